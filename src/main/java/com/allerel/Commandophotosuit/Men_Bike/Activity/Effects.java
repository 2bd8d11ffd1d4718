/*
 * Gives each entry of the effects list one colour matrix that replaces the ImageView's filter, so
 * a new look overrides the last instead of stacking, and applyEffectNone removes the filter
 * altogether. Most looks go through tint, which builds a saturation matrix and then multiplies its
 * output channel by channel; the negative look sets a raw 4x5 matrix instead. Pixels stay
 * untouched, since only the view's drawing is filtered.
 */
package com.allerel.Commandophotosuit.Men_Bike.Activity;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The looks of the effects list, each a colour filter on the photo.
 */
public class Effects {

    /** Sets the saturation, then scales the red, green and blue channels. */
    private static void tint(ImageView imageView, float saturation, float red, float green, float blue) {
        // Saturation 0 turns every pixel grey, 1 leaves colours as they are, and 2 doubles each
        // channel's distance from grey; the channel scales below then act on that result.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        ColorMatrix scale = new ColorMatrix();
        scale.setScale(red, green, blue, 1);
        // postConcat runs the scale after the saturation, so grey looks can still be tinted: sepia
        // turns a grey value g into 1.2g, g and 0.8g.
        matrix.postConcat(scale);
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    public static void applyEffectNone(ImageView imageView) {
        imageView.clearColorFilter();
    }

    // grey
    public static void applyEffect1(ImageView imageView) {
        tint(imageView, 0, 1, 1, 1);
    }

    // sepia
    public static void applyEffect2(ImageView imageView) {
        tint(imageView, 0, 1.2f, 1f, 0.8f);
    }

    // negative
    public static void applyEffect4(ImageView imageView) {
        // Each colour channel becomes 255 minus itself while alpha is kept; (100, 150, 200) turns
        // into (155, 105, 55).
        imageView.setColorFilter(new ColorMatrixColorFilter(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0}));
    }

    // warm
    public static void applyEffect5(ImageView imageView) {
        // With saturation 1 only the channel scales act: red 100 becomes 120 and blue 200 becomes
        // 160.
        tint(imageView, 1, 1.2f, 1f, 0.8f);
    }

    // cool
    public static void applyEffect6(ImageView imageView) {
        tint(imageView, 1, 0.8f, 1f, 1.2f);
    }

    // vivid
    public static void applyEffect7(ImageView imageView) {
        tint(imageView, 2, 1, 1, 1);
    }

    // faded
    public static void applyEffect9(ImageView imageView) {
        tint(imageView, 0.4f, 1, 1, 1);
    }

    // red
    public static void applyEffect10(ImageView imageView) {
        tint(imageView, 1, 1.4f, 0.8f, 0.8f);
    }

    // green
    public static void applyEffect12(ImageView imageView) {
        tint(imageView, 1, 0.8f, 1.4f, 0.8f);
    }

    // blue
    public static void applyEffect14(ImageView imageView) {
        tint(imageView, 1, 0.8f, 0.8f, 1.4f);
    }

    // purple
    public static void applyEffect15(ImageView imageView) {
        tint(imageView, 1, 1.2f, 0.8f, 1.2f);
    }

    // yellow
    public static void applyEffect16(ImageView imageView) {
        tint(imageView, 1, 1.2f, 1.2f, 0.7f);
    }

    // cyan
    public static void applyEffect17(ImageView imageView) {
        tint(imageView, 1, 0.7f, 1.2f, 1.2f);
    }

    // dark
    public static void applyEffect18(ImageView imageView) {
        tint(imageView, 1, 0.6f, 0.6f, 0.6f);
    }

    // bright
    public static void applyEffect19(ImageView imageView) {
        // Results are clamped to 255, so a channel of 200 becomes 280 and is cut to 255; bright
        // parts lose detail.
        tint(imageView, 1, 1.4f, 1.4f, 1.4f);
    }

    // cold grey
    public static void applyEffect20(ImageView imageView) {
        // Grey first, then a bluish cast: a grey value of 100 comes out as (80, 90, 120).
        tint(imageView, 0, 0.8f, 0.9f, 1.2f);
    }

    // green grey
    public static void applyEffect21(ImageView imageView) {
        tint(imageView, 0, 0.8f, 1.2f, 0.8f);
    }

    // vivid warm
    public static void applyEffect22(ImageView imageView) {
        tint(imageView, 1.6f, 1.2f, 1f, 0.8f);
    }
}
