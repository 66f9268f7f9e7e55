package com.fenlavan.spicyvideocall.livecallchat.widgets;

/**
 * applyInsets takes left, top, right and bottom amounts, in the order InsetableLinearlayout adds
 * them to its padding.
 */
public interface Insetable {
    boolean isInsetEnabled();

    void applyInsets(int i, int i2, int i3, int i4);
}
