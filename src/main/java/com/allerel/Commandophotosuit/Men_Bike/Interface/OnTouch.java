/*
 * Declares the single no-argument callback removeBorder.
 */
package com.allerel.Commandophotosuit.Men_Bike.Interface;

public interface OnTouch {
    void removeBorder();
}
