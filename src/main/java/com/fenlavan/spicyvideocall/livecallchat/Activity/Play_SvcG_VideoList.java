/*
 * Loads the live users from the server and shows one item per user in a vertical list that snaps a
 * page at a time, keeping at most one item active. onCreate sets up the list and a scroll
 * listener, then starts loadLiveUsers if there is a connection. The reply fills videoItems, the
 * adapter is built from them, and the first update is posted to run after layout. updateActiveItem
 * and deactivateItem share activePosition and activeView. They run when scrolling stops, on resume
 * and on pause, so only the page on screen is active while the screen is in front.
 */
package com.fenlavan.spicyvideocall.livecallchat.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlavan.spicyvideocall.livecallchat.CommonClass.AppPrefs;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.CommonUtils;
import com.fenlavan.spicyvideocall.livecallchat.R;
import com.fenlavan.spicyvideocall.livecallchat.adapter.BaseVideoItem;
import com.fenlavan.spicyvideocall.livecallchat.adapter.VideoItemFactory;
import com.fenlavan.spicyvideocall.livecallchat.adapters.CellAdapter;
import com.fenlavan.spicyvideocall.livecallchat.api.ServiceFactory;
import com.fenlavan.spicyvideocall.livecallchat.model.LiveUser;
import com.fenlavan.spicyvideocall.livecallchat.response.UserListResponse;

import java.util.ArrayList;
import java.util.List;

import f.f.a.a.h.d_2;
import f.f.a.a.i.b_2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Live users' videos, one full screen item each; the item filling the screen plays.
 */
public class Play_SvcG_VideoList extends AppCompatActivity {
    RecyclerView videoList;
    LinearLayoutManager layoutManager;
    CellAdapter cellAdapter;
    /**
     * Filled once, in the reply handler, and handed to the adapter as is, so an adapter position
     * indexes this list directly.
     */
    final ArrayList<BaseVideoItem> videoItems = new ArrayList<>();
    // One manager for the whole list: starting a video stops the one playing before.
    final d_2<b_2> videoPlayerManager = new d_2<b_2>();
    /**
     * Set together with activeView; NO_POSITION with a null view means no item is active.
     */
    int activePosition = RecyclerView.NO_POSITION;
    View activeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play__lxjk_video_list);
        videoList = findViewById(R.id.recyclerView);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        videoList.setLayoutManager(layoutManager);
        // Each fling settles on one item, so when scrolling stops a single child mostly fills the
        // screen.
        new PagerSnapHelper().attachToRecyclerView(videoList);
        videoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only the idle state counts, so items passing by during a fling are never
                // activated.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    updateActiveItem();
            }
        });

        // With no connection no request is made, the list stays empty and cellAdapter stays null.
        if (CommonUtils.checkInternetConnection(Play_SvcG_VideoList.this, true)) {
            loadLiveUsers();
        }
    }

    void loadLiveUsers() {
        CommonUtils.showProgress(this);
        ServiceFactory.createService(AppPrefs.getUrl()).getAppInfo(AppPrefs.getGetRendomCall(), getPackageName())
                .enqueue(new Callback<UserListResponse>() {
                    @Override
                    public void onResponse(Call<UserListResponse> call, Response<UserListResponse> response) {
                        CommonUtils.hideProgress();
                        // An unsuccessful or empty reply leaves the list empty; the progress is
                        // hidden in every case.
                        if (response.body() != null && response.isSuccessful() && response.body().getData() != null) {
                            List<LiveUser> liveUsers = response.body().getData();
                            for (LiveUser user : liveUsers) {
                                // VideoListItem plays its title, so the title is the video URL.
                                videoItems.add(VideoItemFactory.create(user.getVideoUrl(), user.getThumbUrl(), user.getPImageUrl(),
                                        user.getName(), user.getLike(), user.getCountry(), user.getId(),
                                        Play_SvcG_VideoList.this, videoPlayerManager, user.getLive()));
                            }
                            // Built only after every item is added, so the adapter starts with the
                            // full list.
                            cellAdapter = new CellAdapter(videoPlayerManager, videoItems, Play_SvcG_VideoList.this);
                            videoList.setAdapter(cellAdapter);
                            // Posted so it runs after the list has laid out its children; run at
                            // once, getChildCount would still be 0 and nothing would activate.
                            videoList.post(new Runnable() {
                                @Override
                                public void run() {
                                    updateActiveItem();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<UserListResponse> call, Throwable t) {
                        CommonUtils.hideProgress();
                        // Failures are only logged; the list stays empty.
                        Log.d("SucessApi", "" + t.getMessage());
                    }
                });
    }

    // Activates the most visible item on screen and deactivates the one that was active before.
    void updateActiveItem() {
        // bestPercents starts at 0, so only a child whose a(child) result is above 0 can win, and
        // a later child must beat it strictly. Example: children returning 30 then 70 pick the
        // second; returns of 50 and 50 keep the first.
        int bestPosition = RecyclerView.NO_POSITION;
        int bestPercents = 0;
        View bestView = null;
        for (int i = 0; i < videoList.getChildCount(); i++) {
            View child = videoList.getChildAt(i);
            int position = videoList.getChildAdapterPosition(child);
            // Children not bound to a position, or past the list's end, are passed over.
            if (position == RecyclerView.NO_POSITION || position >= videoItems.size())
                continue;
            int percents = videoItems.get(position).a(child);
            if (percents > bestPercents) {
                bestPercents = percents;
                bestPosition = position;
                bestView = child;
            }
        }
        // The same winner as before changes nothing, so an item is not restarted when the list
        // settles on it again. With no winner and none active, this also returns.
        if (bestPosition == activePosition)
            return;
        // The old item is always let go first, so two items are never active together; when no
        // child wins, the screen is left with none.
        deactivateItem();
        if (bestView != null) {
            videoItems.get(bestPosition).a(bestView, bestPosition);
            activePosition = bestPosition;
            activeView = bestView;
        }
    }

    void deactivateItem() {
        // Both must be set; after onPause or at start they are cleared, and b is not called.
        if (activeView != null && activePosition != RecyclerView.NO_POSITION) {
            videoItems.get(activePosition).b(activeView, activePosition);
        }
        activePosition = RecyclerView.NO_POSITION;
        activeView = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the reply arrives there is no adapter and nothing to pick. After a pause,
        // activePosition is NO_POSITION, so the page on screen is activated again.
        if (cellAdapter != null)
            updateActiveItem();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the active item, which is what lets onResume pick it again.
        deactivateItem();
    }
}
