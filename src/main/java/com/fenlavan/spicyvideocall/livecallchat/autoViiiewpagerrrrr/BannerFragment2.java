/*
 * Shows one drawable from an array of resource ids inside a page. newInstance puts the position
 * and the array into the arguments, and onCreate reads them back. onCreateView then inflates the
 * page and has Glide load the drawable at that position into its image view.
 */
package com.fenlavan.spicyvideocall.livecallchat.autoViiiewpagerrrrr;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlavan.spicyvideocall.livecallchat.R;

public class BannerFragment2 extends Fragment {

    private View rootView;
    private ImageView bannerImage;
    private int position;
/**
 * Resource ids, one per page; the position argument indexes into it.
 */
int[]imageIds;

    /**
     * The array is in the arguments bundle too, so a fragment the system recreates through the
     * no-argument constructor gets it back in onCreate.
     */
    public BannerFragment2() {
    }

    public BannerFragment2(int[] imageIds) {
        this.imageIds = imageIds;
    }

    public static BannerFragment2 newInstance(int position, int[] imageIds) {
        BannerFragment2 fragment = new BannerFragment2(imageIds);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putIntArray("imageIds", imageIds);
        fragment.setArguments(bundle);
        return fragment;
    }

    public int getPosition() {
        return this.position;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the page falls back to position 0 and keeps the array from the
        // constructor.
        this.position = getArguments() != null ? getArguments().getInt("position") : 0;
        this.imageIds = getArguments() != null ? getArguments().getIntArray("imageIds") : this.imageIds;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.layout_fragment, container, false);
        this.bannerImage = (ImageView) this.rootView.findViewById(R.id.fragment_im_banner);
        // Needs a non-null array with an entry at the position, else this line throws; boxing the
        // id picks Glide's resource-id load, and RESOURCE caches only the decoded result on disk.
        RequestBuilder<Drawable> request = Glide.with(getContext()).load(Integer.valueOf(this.imageIds[getPosition()])).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        request.into(this.bannerImage);
        return this.rootView;
    }
}
