/*
 * Starts the program with no layout of its own: on first creation it opens the system picker for
 * any image type, decodes the result into Globals.bitmap, opens EditActivity and finishes in every
 * case. A cancel, missing data or failed decode leaves Globals.bitmap as it was and shows a toast
 * instead of opening the editor.
 */
package com.allerel.Commandophotosuit.Splash_Exit.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.allerel.Commandophotosuit.Men_Bike.Activity.EditActivity;
import com.allerel.Commandophotosuit.Splash_Exit.parser.Globals;

import java.io.InputStream;

/**
 * The launcher: asks the system picker for a photo and opens the editor with it.
 */
public class StartActivity extends AppCompatActivity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only when there is no saved state, so a recreated activity doesn't start a second
        // picker.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = null;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                // decodeStream gives null for data that isn't an image, which falls through to the
                // toast; any failure to open the stream also leaves bitmap null.
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bitmap == null) {
            Toast.makeText(this, "No photo was picked", Toast.LENGTH_SHORT).show();
        } else {
            // Static hand-off to the editor, set before the editor starts.
            Globals.bitmap = bitmap;
            startActivity(new Intent(this, EditActivity.class));
        }
        finish();
    }
}
