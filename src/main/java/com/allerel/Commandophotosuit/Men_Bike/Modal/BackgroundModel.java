package com.allerel.Commandophotosuit.Men_Bike.Modal;

/**
 * A background choice: the thumbnail shown in the list and the frame drawable it sets.
 */
public class BackgroundModel {

    /**
     * Both are drawable resource ids, fixed at construction.
     */
    private final int thumb;
    private final int frame;

    public BackgroundModel(int thumb, int frame) {
        this.thumb = thumb;
        this.frame = frame;
    }

    public int getThumb() {
        return thumb;
    }

    public int getFrame() {
        return frame;
    }
}
