/*
 * Moves, scales and rotates the touched view through its translation, scale and rotation
 * properties. Each event maps the pointers into the parent's coordinates, compares them with the
 * previous event's values held in the fields, and applies the difference. These fields make the
 * listener stateful, so one instance suits one view at a time.
 */
package com.allerel.Commandophotosuit.Men_Bike.MyTouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger drags the view; two fingers pinch to scale it and twist to turn it.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private float lastX, lastY, lastDistance, lastAngle;

    /** Pointer i in the parent's coordinates, which the view's own moves don't shift. */
    private static float[] point(View view, MotionEvent event, int i) {
        float[] point = {event.getX(i), event.getY(i)};
        // The view's matrix holds its own translation, scale and rotation, so the mapped point
        // stays put as the view moves under the finger, with no feedback from the view's own
        // motion.
        view.getMatrix().mapPoints(point);
        return point;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        float[] first = point(view, event, 0);
        if (event.getPointerCount() > 1) {
            float[] second = point(view, event, 1);
            float dx = second[0] - first[0], dy = second[1] - first[1];
            float distance = (float) Math.hypot(dx, dy);
            float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
            // The scale is the ratio of finger spreads: if the spread grows from 50 to 100 px, the
            // scale doubles. The first two-finger event, with lastDistance at 0, only records
            // values.
            if (action == MotionEvent.ACTION_MOVE && lastDistance > 0) {
                float scale = view.getScaleX() * distance / lastDistance;
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setRotation(view.getRotation() + angle - lastAngle);
            }
            lastDistance = distance;
            lastAngle = angle;
            // When the first finger lifts, the second becomes the anchor, so the next one-finger
            // move is measured from the finger that stays down and the view doesn't jump.
            if (action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0) {
                first = second;
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            // One finger moves the view by the change in parent coordinates since the last event.
            view.setTranslationX(view.getTranslationX() + first[0] - lastX);
            view.setTranslationY(view.getTranslationY() + first[1] - lastY);
        }
        lastX = first[0];
        lastY = first[1];
        return true;
    }
}
