/*
 * Shows sticker drawable ids through ThemeAdapter, keeping the given list as its data.
 */
package com.allerel.Commandophotosuit.Men_Bike.Adapter;

import android.content.Context;

import java.util.ArrayList;

public class StickerAdapter extends ThemeAdapter {

    public StickerAdapter(Context context, ArrayList<Integer> list) {
        super(context, list);
    }
}
