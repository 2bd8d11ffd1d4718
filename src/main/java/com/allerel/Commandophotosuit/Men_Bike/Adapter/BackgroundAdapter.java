/*
 * Feeds background thumbnails to ThemeAdapter by copying each model's thumb id into a new list, in
 * order.
 */
package com.allerel.Commandophotosuit.Men_Bike.Adapter;

import android.content.Context;

import com.allerel.Commandophotosuit.Men_Bike.Modal.BackgroundModel;

import java.util.ArrayList;

/**
 * Shows the thumbnail of each background.
 */
public class BackgroundAdapter extends ThemeAdapter {

    public BackgroundAdapter(Context context, ArrayList<BackgroundModel> backgrounds) {
        // Built once here, so later changes to backgrounds aren't seen.
        super(context, new ArrayList<Integer>());
        for (BackgroundModel background : backgrounds) {
            list.add(background.getThumb());
        }
    }
}
