package com.allerel.Commandophotosuit;

import android.app.Activity;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the program as a user would, answering the picker with the picture named by -Dphoto,
 * and writes a screenshot of the editor to target/editor.png (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Run {

    @Test
    public void start() throws Exception {
        // An unset -Dphoto gives null here, and new File then throws NullPointerException.
        Activity editor = PhotoEditorTest.start(new File(System.getProperty("photo")));
        PhotoEditorTest.idle();
        // Relative to the working directory; a missing target folder makes this throw
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/editor.png")) {
            PhotoEditorTest.shot(editor.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
