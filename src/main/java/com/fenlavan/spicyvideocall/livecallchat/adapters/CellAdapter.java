/*
 * A RecyclerView adapter that lets each BaseVideoItem build and bind its own row. Because
 * getItemViewType returns the position, onCreateViewHolder receives the position as viewType and
 * asks that item to create a view sized from the screen height. onBindViewHolder then passes the
 * holder and the stored d_2 to the item at that position.
 */
package com.fenlavan.spicyvideocall.livecallchat.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlavan.spicyvideocall.livecallchat.adapter.BaseVideoItem;
import com.fenlavan.spicyvideocall.livecallchat.viewholder.VideoViewHolder;

import java.util.List;

import f.f.a.a.h.d_2;

public class CellAdapter extends RecyclerView.Adapter<VideoViewHolder> {
    private final Activity activity;
    private final List<BaseVideoItem> items;
    private final d_2 requestManager;

    public CellAdapter(d_2 requestManager, List<BaseVideoItem> items, Activity activity) {
        this.requestManager = requestManager;
        this.items = items;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        Log.d("LoadData_ddd", "90");
        this.items.get(position).bindViewHolder(position, holder, this.requestManager);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a recycled holder is only reused for the same
        // position, and each row gets a freshly created view the first time it appears.
        return position;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d("LoadData_ddd", "77");
        // The view type is used as the index of the item that builds the view.
        return new VideoViewHolder(this.items.get(viewType).createView(parent, this.activity.getResources().getDisplayMetrics().heightPixels, viewType));
    }
}
