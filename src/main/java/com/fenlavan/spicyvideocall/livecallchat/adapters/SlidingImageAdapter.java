/*
 * A plain PagerAdapter that shows one image per page from imageIds. instantiateItem inflates the
 * sliding_image layout, sets the image as the ImageView's background, adds the page to the
 * container and returns the page itself as its key. isViewFromObject compares that key by
 * identity, and destroyItem removes it again.
 */
package com.fenlavan.spicyvideocall.livecallchat.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.fenlavan.spicyvideocall.livecallchat.R;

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
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = this.activity.getLayoutInflater().inflate(R.layout.sliding_image, container, false);
        ((ImageView) page.findViewById(R.id.imageView)).setBackgroundResource(this.imageIds[position].intValue());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.imageIds.length;
    }
}
