package com.fenlavan.spicyvideocall.livecallchat.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.fenlavan.spicyvideocall.livecallchat.R;

/**
 * Pages one image per entry of imageIds; titles are kept but not shown.
 */
public class SlidingImageAdapter extends PagerAdapter {
    private Activity activity;
    private Integer[] imageIds;
    private String[] titles;

    public SlidingImageAdapter(Activity activity, Integer[] imageIds, String[] titles) {
        this.activity = activity;
        this.imageIds = imageIds;
        this.titles = titles;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        View inflate = this.activity.getLayoutInflater().inflate(R.layout.sliding_image, viewGroup, false);
        ((ImageView) inflate.findViewById(R.id.imageView)).setBackgroundResource(this.imageIds[i].intValue());
        viewGroup.addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((View) obj);
    }

    @Override
    public int getCount() {
        return this.imageIds.length;
    }
}
