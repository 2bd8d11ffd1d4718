/*
 * Draws one bitmap through a private matrix and edits that matrix from touches. A down on a corner
 * control or on the picture sets the mode; moves then either translate, or scale and rotate about
 * the picture's centre; any other action ends the mode. The matrix is set to a centred fit on the
 * first size change, so a bitmap must be set before layout. Delete, bring-to-front and selection
 * are reported through OperationListener, which must be set before the first touch, since it is
 * called without a null check.
 */
package com.allerel.Commandophotosuit.Men_Bike.stickerviewNew;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One picture on the frame, placed by its own matrix. In edit it has a border with three corner
 * controls: delete (top left), bring to front (top right) and a handle that turns and resizes it
 * (bottom right). Dragging the picture moves it.
 */
public class StickerView extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * DRAG moves the picture and TURN scales and rotates it; NONE ignores moves until the next
     * down.
     */
    private static final int NONE = 0, DRAG = 1, TURN = 2;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Radius of each corner control and size of its label: 12 dp in pixels, 36 px at density 3.
     */
    private final float control;
    private Bitmap bitmap;
    private boolean inEdit;
    private int mode;
    private float lastX, lastY;
    private OperationListener operationListener;

    public StickerView(Context context) {
        super(context);
        control = 12 * getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(control);
        paint.setStrokeWidth(2);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /** The picture's corners on the view: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        // The corners are mapped through the matrix, so after a turn they follow the rotated
        // picture rather than an upright box.
        float[] corners = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(corners);
        return corners;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the first layout, coming from a 0 x 0 size, sets the matrix, so later resizes keep
        // where the user put the picture.
        if (oldw == 0 && oldh == 0) {
            // Centred at first, shrunk to fit if it is larger than the frame.
            float scale = Math.min(1, 0.8f * Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight()));
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bitmap is drawn first so the border and controls lie over it.
        canvas.drawBitmap(bitmap, matrix, paint);
        if (inEdit) {
            float[] c = corners();
            paint.setColor(Color.WHITE);
            // Pairs of corners give the four edges, the last closing back to the top left.
            canvas.drawLines(new float[]{c[0], c[1], c[2], c[3], c[2], c[3], c[4], c[5],
                    c[4], c[5], c[6], c[7], c[6], c[7], c[0], c[1]}, paint);
            drawControl(canvas, c[0], c[1], Color.RED, "X");
            drawControl(canvas, c[2], c[3], Color.BLUE, "T");
            drawControl(canvas, c[4], c[5], 0xFF2E7D32, "R");
        }
    }

    private void drawControl(Canvas canvas, float x, float y, int color, String label) {
        paint.setColor(color);
        canvas.drawCircle(x, y, control, paint);
        paint.setColor(Color.WHITE);
        // Text is drawn from its baseline, so a third of the radius below the centre puts the
        // label near the middle of the circle; CENTER alignment centres it across.
        canvas.drawText(label, x, y + control / 3, paint);
    }

    private boolean near(float x, float y, float controlX, float controlY) {
        return Math.hypot(x - controlX, y - controlY) <= control;
    }

    /**
     * The touch is mapped back into bitmap space and tested against the bitmap's bounds, so the
     * test is right for turned and scaled pictures too.
     */
    private boolean onPicture(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] < bitmap.getWidth() && point[1] < bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        float[] c = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Controls are tested before the picture and only while in edit, so a sticker
                // without a border can't be deleted, raised or turned by its corners.
                if (inEdit && near(x, y, c[0], c[1])) {
                    operationListener.onDeleteClick();
                    return true;
                } else if (inEdit && near(x, y, c[2], c[3])) {
                    // Raising it in its parent makes it drawn last and the first to be offered
                    // later touches.
                    bringToFront();
                    operationListener.onTop(this);
                    return true;
                } else if (inEdit && near(x, y, c[4], c[5])) {
                    mode = TURN;
                } else if (onPicture(x, y)) {
                    mode = DRAG;
                    if (!inEdit) {
                        operationListener.onEdit(this);
                    }
                } else {
                    // Returning false lets the parent offer the touch to the views beneath, which
                    // is how a covered sticker can still be reached.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The middle of the top-left to bottom-right diagonal is the centre at any scale
                // or rotation.
                float centerX = (c[0] + c[4]) / 2, centerY = (c[1] + c[5]) / 2;
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == TURN) {
                    // Scale is the ratio of the finger's distances from the centre, 50 to 60 px
                    // giving 1.2, and the turn is the change in its angle; moving from straight
                    // right of the centre to straight below it turns the picture by 90 degrees,
                    // clockwise on screen.
                    float scale = (float) (Math.hypot(x - centerX, y - centerY) / Math.hypot(lastX - centerX, lastY - centerY));
                    matrix.postScale(scale, scale, centerX, centerY);
                    matrix.postRotate((float) Math.toDegrees(Math.atan2(y - centerY, x - centerX)
                            - Math.atan2(lastY - centerY, lastX - centerX)), centerX, centerY);
                }
                invalidate();
                break;
            default:
                // Up, cancel and any extra pointer end the mode, so moves that follow without a
                // new down do nothing.
                mode = NONE;
        }
        // Kept for every handled event, down included, so the first move is measured from the down
        // point.
        lastX = x;
        lastY = y;
        return true;
    }
}
