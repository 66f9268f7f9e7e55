/*
 * Contract for pagers that repeat a group of real pages over a much larger virtual range of
 * positions.
 */
package com.fenlavan.spicyvideocall.livecallchat.autoViiiewpagerrrrr;

public interface InfinitePager {
    public static final int MAX_COUNT = 10000;

    int getGroupSize();

    int getLastGroupStart();

    int getVirtualCount();

    int toRealPosition(int position);
}
