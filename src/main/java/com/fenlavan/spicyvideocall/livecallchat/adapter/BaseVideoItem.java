/*
 * Base for list items sized to a given screen height. createView inflates the item layout, stores
 * a VideoViewHolder as the view's tag, and wires the player's click and event callbacks. The
 * visibility methods later read that holder back from the tag. a(View) measures what percentage of
 * the item is on screen. a(View, int) and b(View, int) pass through to the subclass's a overloads
 * along with the listener given at construction, and subclasses fill the holder in bindViewHolder.
 */
package com.fenlavan.spicyvideocall.livecallchat.adapter;

import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.fenlavan.spicyvideocall.livecallchat.R;
import com.fenlavan.spicyvideocall.livecallchat.viewholder.VideoViewHolder;
import com.volokh.danylo.video_player_manager.ui.a.g_2;

import f.f.a.a.h.d_2;
import f.f.a.a.i.b_2;

public abstract class BaseVideoItem implements f.f.a.a.h.c_2, f.f.a.b.b.a {

    private static final boolean VERBOSE = false;
    private static final String TAG = "b";

    /**
     * Every a(View) call reuses this Rect rather than allocating a new one, so it holds the bounds
     * from the last measurement.
     */
    @NonNull
    private final Rect visibleRect = new Rect();

    /**
     * Set once in the constructor and passed on unchanged by a(View, int) and b(View, int).
     */
    @NonNull
    private final d_2<b_2> visibilityListener;

    protected BaseVideoItem(@NonNull d_2<b_2> listener) {
        visibilityListener = listener;
    }

    public View createView(final ViewGroup parent, int screenHeight, final int position) {
        // Inflating with the parent but attachToRoot false gives the view layout params from that
        // parent, so getLayoutParams below is not null.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_play_lxjk__list, parent, false);
        int viewMaxHeight = screenHeight;
        // Fixes the item's height to screenHeight pixels, whatever the layout's own height is.
        view.getLayoutParams().height = viewMaxHeight;
        final VideoViewHolder holder = new VideoViewHolder(view);
        // a(View), a(View, int) and logVisibility find the holder through this tag; a view that
        // lacks it would make their casts fail.
        view.setTag(holder);
        Log.d("CheckTest", ""+view.getTag());
        // A one-element array lets both anonymous classes below read and change the same flag,
        // because captured locals must be effectively final; c() also resets it.
        final boolean[] playing = {false};
        // Each tap flips the flag. From false it sets true, calls j() and shows imagePlay; from
        // true it clears the flag, calls n() and hides imagePlay.
        holder.player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               try {
                   if (!playing[0]) {
                       playing[0] = true;
                       holder.player.j();
                       holder.imagePlay.setVisibility(View.VISIBLE);
                   } else {
                       playing[0] = false;
                       holder.player.n();
                       holder.imagePlay.setVisibility(View.GONE);
                   }
               }catch (Exception e)
               {e.printStackTrace();
               }
            }
        });

        holder.player.a(new g_2() {
            @Override
            public void a(int percent) {
                Log.d("Playar_Mathod", "onBufferingUpdateMainThread");
            }

            @Override
            public void b(int what, int extra) {

                Log.d("Playar_Mathod", "onErrorMainThread");
            }

            // Shows the cover again, resets the tap flag so the next tap takes the first branch,
            // and hides imagePlay.
            @Override
            public void c() {
                Log.d("Playar_Mathod", "onVideoStoppedMainThread");
                holder.cover.setVisibility(View.VISIBLE);
                playing[0] = false;
                holder.imagePlay.setVisibility(View.GONE);
            }

            // Hides the cover with INVISIBLE, which keeps its space in the layout.
            @Override
            public void a(int width, int height) {
                Log.d("Playar_Mathod", "onVideoSizeChangedMainThread");
                holder.cover.setVisibility(View.INVISIBLE);
            }

            // Calls n() on the player; unlike c(), it leaves the cover and the tap flag unchanged.
            @Override
            public void b() {
                holder.player.n();
                Log.d("Playar_Mathod", "onVideoCompletionMainThread");
            }

            // Hides the cover in the same way as the two-int a callback.
            @Override
            public void a() {
                holder.cover.setVisibility(View.INVISIBLE);
                Log.d("Playar_Mathod", "onVideoPreparedMainThread");
            }
        });

        return view;
    }

    // Percentage of the item's height currently visible on screen
    @Override
    public int a(@NonNull View view) {
        // Fills visibleRect with the visible part in the view's own coordinates. A top greater
        // than 0 means the top is cut off, and a bottom below the height means the bottom is.
        view.getLocalVisibleRect(visibleRect);
        int visibilityPercents = 100;
        int viewHeight = view.getHeight();
        // Example with a height of 1000: top 250 gives (1000-250)*100/1000 = 75; otherwise bottom
        // 400 gives 40; a fully visible view keeps 100. Integer division truncates, so 999 visible
        // pixels gives 99.
        if (isTopClipped()) {
            int viewVisibleHeight = viewHeight - visibleRect.top;
            visibilityPercents = viewVisibleHeight * 100 / viewHeight;
        } else if (isBottomEdgeVisible(viewHeight)) {
            int viewVisibleHeight = visibleRect.bottom;
            visibilityPercents = viewVisibleHeight * 100 / viewHeight;
        }
        logVisibility(view, visibilityPercents);
        return visibilityPercents;
    }

    private void logVisibility(View view, int visibilityPercents) {
        // The tag lookup and cast run on every call, but the message is built only when VERBOSE is
        // true.
        VideoViewHolder holder = (VideoViewHolder) view.getTag();
        if (VERBOSE) Log.v(TAG, "Visibility percents: " + visibilityPercents + " holder: " + holder.toString());
    }

    private boolean isBottomEdgeVisible(int viewHeight) {
        // Only a bottom strictly between 0 and the height counts as a clipped lower part; a bottom
        // equal to the height means fully visible.
        return visibleRect.bottom > 0 && visibleRect.bottom < viewHeight;
    }

    private boolean isTopClipped() {
        return visibleRect.top > 0;
    }

    @Override
    public void a(@NonNull View view, int position) {
        // Packs the position and view into a metadata object, then hands it, the holder's player
        // and the construction-time listener to the three-argument a.
        VideoViewHolder holder = (VideoViewHolder) view.getTag();
        b_2 currentItemMetaData = new f.f.a.a.i.a(position, view);
        a(currentItemMetaData, holder.player, visibilityListener);
    }

    @Override
    public void b(@NonNull View view, int position) {
        // Hands only the construction-time listener to the one-argument a.
        a(visibilityListener);
    }

    /**
     * VideoListItem implements this, filling the holder's images, texts and call-button handling
     * for the given position.
     */
    public abstract void bindViewHolder(int position, final VideoViewHolder holder, d_2 visibilityUtils);

}
