/*
 * Builds list items. create passes its arguments straight to a new VideoListItem and swaps only
 * the listener and activity to match that constructor's order, so callers receive a BaseVideoItem.
 */
package com.fenlavan.spicyvideocall.livecallchat.adapter;

import android.app.Activity;

import f.f.a.a.h.d_2;
import f.f.a.a.i.b_2;

public class VideoItemFactory {

    /**
     * Nothing is checked here. onlineState must be non-null, because binding calls equals on it.
     */
    public static BaseVideoItem create(String title,
                                       String coverUrl,
                                       String profileImageUrl,
                                       String userName,
                                       String likeCount,
                                       String location,
                                       String videoId,
                                       Activity activity,
                                       d_2<b_2> listener,
                                       String onlineState) {

        return new VideoListItem(title,
                coverUrl,
                profileImageUrl,
                userName,
                likeCount,
                location,
                videoId,
                listener,
                activity,
                onlineState);
    }
}
