package com.allerel.Commandophotosuit.Splash_Exit.parser;

import android.graphics.Bitmap;

/**
 * Static fields live as long as the process and are shared by every screen.
 */
public class Globals {
    // The photo that the editor opens with.
    public static Bitmap bitmap;
    // Folder on external storage that saved pictures go into.
    public static String Edit_Folder_name = "CommandoPhotoSuit";
}
