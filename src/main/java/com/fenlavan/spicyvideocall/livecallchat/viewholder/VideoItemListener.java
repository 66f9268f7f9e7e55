/*
 * Declares one callback, onRefresh, which takes no arguments and returns nothing.
 */
package com.fenlavan.spicyvideocall.livecallchat.viewholder;

public interface VideoItemListener {
    void onRefresh();
}
