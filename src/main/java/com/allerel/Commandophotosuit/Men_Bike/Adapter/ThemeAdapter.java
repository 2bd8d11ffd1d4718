/*
 * Lists drawable resource ids: getView makes a new padded ImageView for each position and paints
 * its backdrop yellow when the position equals the last value given to selectedPosition.
 */
package com.allerel.Commandophotosuit.Men_Bike.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows each item's picture; the selected one on a yellow backdrop that frames it.
 */
public class ThemeAdapter extends BaseAdapter {

    private final Context context;
    final ArrayList<Integer> list;
    /**
     * -1 matches no position, since positions start at 0.
     */
    private int selected = -1;

    public ThemeAdapter(Context context, ArrayList<Integer> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only the field changes here; rows already shown keep their colour until the list redraws
     * them.
     */
    public void selectedPosition(int position) {
        selected = position;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call makes a new view.
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(list.get(position));
        // The 6 px padding leaves a band of backdrop visible around the picture.
        imageView.setPadding(6, 6, 6, 6);
        imageView.setBackgroundColor(position == selected ? Color.YELLOW : Color.TRANSPARENT);
        return imageView;
    }
}
