package com.allerel.Commandophotosuit.Men_Bike.Activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The horizontal, scrolling list of the editor's bottom panel.
 */
public class HorizontalListView extends Gallery {

    /**
     * This constructor lets the list be inflated from a layout.
     */
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
