/*
 * Holds direct references to the views of one video list row. The constructor looks each one up by
 * id once, so binding and callbacks need no further searches. BaseVideoItem stores the holder as
 * the row view's tag and uses player, cover and imagePlay. VideoListItem fills the text, image and
 * call-button fields.
 */
package com.fenlavan.spicyvideocall.livecallchat.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlavan.spicyvideocall.livecallchat.R;
import com.volokh.danylo.video_player_manager.ui.VideoPlayerView;

public class VideoViewHolder extends RecyclerView.ViewHolder {

    /**
     * Its click and event listeners are installed in BaseVideoItem.createView.
     */
    public final VideoPlayerView player;
    public final ImageView cover;
    public final ImageView imagePlay;
    public final RelativeLayout mediaContainer;
    public final TextView tvNext;
    public final TextView tvUserName;
    public final ImageView profileImage;
    public final TextView tvLocation;
    public final TextView tvLike;
    public final TextView tvCallPrice;
    /**
     * Gets a new click listener on every bind, which starts the call flow.
     */
    public final LinearLayout callGoddess;
    public final TextView tvGoddessState;

    /**
     * Each cast assumes the layout's view type for that id: a mismatch throws ClassCastException,
     * and a missing id leaves the field null.
     */
    public VideoViewHolder(View itemView) {
        super(itemView);

        player = (VideoPlayerView) itemView.findViewById(R.id.player);
        cover = (ImageView) itemView.findViewById(R.id.cover);
        imagePlay = (ImageView) itemView.findViewById(R.id.image_play);
        mediaContainer = (RelativeLayout) itemView.findViewById(R.id.media_container);
        tvNext = (TextView) itemView.findViewById(R.id.tv_next);
        tvUserName = (TextView) itemView.findViewById(R.id.txtUserName);
        profileImage = (ImageView) itemView.findViewById(R.id.profile_image);
        tvLocation = (TextView) itemView.findViewById(R.id.tv_location);
        tvLike = (TextView) itemView.findViewById(R.id.tv_like);
        tvCallPrice = (TextView) itemView.findViewById(R.id.tv_call_price);
        callGoddess = (LinearLayout) itemView.findViewById(R.id.call_goddess);
        tvGoddessState = (TextView) itemView.findViewById(R.id.tv_goddess_state);
    }
}
