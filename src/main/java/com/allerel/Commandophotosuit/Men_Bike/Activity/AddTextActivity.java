/*
 * Renders the typed line as a picture: the trimmed text is drawn in white with a dark shadow onto
 * a new transparent ARGB bitmap, which is stored in the static textBitmap before the screen
 * finishes with RESULT_OK. Empty input only shows a toast and leaves the screen open. Whatever
 * handles the result reads textBitmap, so the field must be filled before setResult and finish
 * run.
 */
package com.allerel.Commandophotosuit.Men_Bike.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.allerel.Commandophotosuit.R;

/**
 * Takes a line of text and hands it to the editor as a picture in textBitmap.
 */
public class AddTextActivity extends AppCompatActivity {

    /**
     * Static and shared, so it outlives this screen and keeps the previous text until the next
     * successful done replaces it.
     */
    public static Bitmap textBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        final EditText et_text = findViewById(R.id.et_text);
        findViewById(R.id.text_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = et_text.getText().toString().trim();
                // The text is trimmed first, so input made only of spaces counts as empty too.
                if (text.isEmpty()) {
                    Toast.makeText(AddTextActivity.this, "Type some text first", Toast.LENGTH_SHORT).show();
                    return;
                }
                // White with a dark shadow, so it reads on light and dark photos alike.
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.WHITE);
                paint.setShadowLayer(4, 2, 2, Color.BLACK);
                // 32 sp is turned into pixels with the display's scaling; for example, density 2
                // at normal font scale gives 64 px.
                paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, getResources().getDisplayMetrics()));
                Paint.FontMetrics metrics = paint.getFontMetrics();
                // Width and height are the text's measured extent plus 12, a 6 px margin on each
                // side that leaves room for the shadow's 2 px offset and 4 px blur; ascent is
                // negative, so descent minus ascent is the full line height.
                textBitmap = Bitmap.createBitmap((int) paint.measureText(text) + 12,
                        (int) (metrics.descent - metrics.ascent) + 12, Bitmap.Config.ARGB_8888);
                // The baseline sits at 6 minus ascent, so the top of the tallest glyph lands 6 px
                // below the edge; an ascent of -30 puts the baseline at y = 36.
                new Canvas(textBitmap).drawText(text, 6, 6 - metrics.ascent, paint);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
