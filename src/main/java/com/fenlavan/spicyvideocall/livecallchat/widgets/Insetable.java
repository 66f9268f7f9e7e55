/*
 * Lets a view report whether it takes insets and receive four edge insets.
 */
package com.fenlavan.spicyvideocall.livecallchat.widgets;

public interface Insetable {
    boolean isInsetEnabled();

    void applyInsets(int left, int top, int right, int bottom);
}
