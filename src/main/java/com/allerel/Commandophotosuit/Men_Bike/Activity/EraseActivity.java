/*
 * Erases parts of the editor's picture: the activity copies EditActivity.Edit_bit into a mutable
 * ARGB bitmap, shows it, and on each touch after the first draws a round-capped CLEAR stroke from
 * the previous point to the current one, which makes those pixels transparent. Touch points are
 * carried from view coordinates to bitmap pixels through the inverse of the ImageView's image
 * matrix. Edit_bit is only replaced when done is pressed; leaving any other way keeps the picture
 * it had.
 */
package com.allerel.Commandophotosuit.Men_Bike.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.allerel.Commandophotosuit.R;

/**
 * Erases the photo to transparent along the finger's path; done hands it back through
 * EditActivity.Edit_bit.
 */
public class EraseActivity extends AppCompatActivity {

    private Bitmap bitmap;
    private Canvas canvas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase);
        // ARGB_8888 gives the copy an alpha channel for CLEAR to zero, and the copy must be
        // mutable for the Canvas to draw on it.
        bitmap = EditActivity.Edit_bit.copy(Bitmap.Config.ARGB_8888, true);
        // Drawn at its own pixel size, so the image matrix maps straight onto the bitmap.
        bitmap.setDensity(Bitmap.DENSITY_NONE);
        canvas = new Canvas(bitmap);
        // CLEAR ignores the paint's colour and sets every covered pixel to fully transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The width is in bitmap pixels, one twentieth of the longer side; a 100 x 100 photo gets
        // a 5 px stroke.
        paint.setStrokeWidth(Math.max(bitmap.getWidth(), bitmap.getHeight()) / 20f);

        final ImageView erase_img = findViewById(R.id.erase_img);
        erase_img.setImageBitmap(bitmap);
        erase_img.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The inverse is built again on every event, because layout can change the image
                // matrix.
                Matrix inverse = new Matrix();
                erase_img.getImageMatrix().invert(inverse);
                // The image matrix applies inside the padding, so the padding is taken off before
                // mapping back.
                float[] point = {event.getX() - erase_img.getPaddingLeft(), event.getY() - erase_img.getPaddingTop()};
                inverse.mapPoints(point);
                // A down only records the starting point; a move or an up draws the segment from
                // the last point.
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    canvas.drawLine(lastX, lastY, point[0], point[1], paint);
                    erase_img.invalidate();
                }
                lastX = point[0];
                lastY = point[1];
                // Returning true keeps the later move events of the gesture coming to this
                // listener.
                return true;
            }
        });
        findViewById(R.id.erase_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditActivity.Edit_bit = bitmap;
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
