// Stand-in for the colour picker library, which no registry here serves: a small working replacement.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A wheel of colours: hue goes round it and saturation out from the centre, each in density
 * steps. Touching it chooses the colour under the finger.
 */
public class ColorPickerView extends View {

    public enum WHEEL_TYPE {FLOWER}

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int density = 10;
    public int selectedColor;
    public OnColorSelectedListener listener;

    public ColorPickerView(Context context) {
        super(context);
    }

    /** The colour of the step under a point, or 0 off the wheel. */
    int colorAt(float x, float y) {
        float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
        float r = (float) Math.hypot(dx, dy) / (getWidth() / 2f);
        if (r > 1) {
            return 0;
        }
        int ring = Math.min((int) (r * density), density - 1);
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360;
        int sector = (int) (angle * density * 2 / 360);
        return Color.HSVToColor(new float[]{sector * 180f / density, (ring + 1f) / density, 1f});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getWidth() / 2f, dot = radius / density / 2f;
        for (int ring = 0; ring < density; ring++) {
            for (int sector = 0; sector < density * 2; sector++) {
                double angle = Math.toRadians((sector + 0.5) * 180 / density);
                float distance = (ring + 0.5f) * radius / density;
                float x = radius + (float) (distance * Math.cos(angle)), y = radius + (float) (distance * Math.sin(angle));
                paint.setColor(colorAt(x, y));
                canvas.drawCircle(x, y, dot, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int color = colorAt(event.getX(), event.getY());
        if (color != 0) {
            selectedColor = color;
            if (listener != null) {
                listener.onColorSelected(color);
            }
        }
        return true;
    }
}
