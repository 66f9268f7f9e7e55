/*
 * One page of the banner pager, showing one of six built-in drawables. newInstance stores the page
 * index in the fragment's arguments, and onCreate reads it back, using 0 when there are none.
 * onCreateView then inflates the layout and has Glide load the drawable at that index into the
 * ImageView, caching the decoded resource on disk.
 */
package com.fenlavan.spicyvideocall.livecallchat.autoViiiewpagerrrrr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlavan.spicyvideocall.livecallchat.R;

public class BannerFragment extends Fragment {
    /**
     * Indexed by position, so the position must stay within 0..5; BannerPagerAdapter's group of
     * six keeps it in that range.
     */
    private static final int[] BANNER_IMAGES = {R.drawable.a1b, R.drawable.a2b, R.drawable.a3b, R.drawable.b1, R.drawable.b2, R.drawable.b3};
    private int position;
    private View rootView;
    private ImageView bannerView;

    public static BannerFragment newInstance(int position) {
        BannerFragment bannerFragment = new BannerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bannerFragment.setArguments(bundle);
        return bannerFragment;
    }

    public int getPosition() {
        return this.position;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.layout_fragment, container, false);
        this.bannerView = (ImageView) this.rootView.findViewById(R.id.fragment_im_banner);
        com.bumptech.glide.Glide.with(getContext()).load(Integer.valueOf(BANNER_IMAGES[getPosition()])).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(this.bannerView);
        return this.rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the position is set before the image is loaded.
        this.position = getArguments() != null ? getArguments().getInt("position") : 0;
    }
}
