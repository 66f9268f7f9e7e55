/*
 * The View-based counterpart of InfinitePagerFragmentAdapter. It reports 10000 pages, and
 * instantiateItem folds each virtual position into 0..groupSize-1 before the subclass's createView
 * builds the page. The object createView returns serves as the page key, so it must be the View it
 * added to the container: destroyItem removes it and isViewFromObject compares it by identity.
 */
package com.fenlavan.spicyvideocall.livecallchat.autoViiiewpagerrrrr;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class InfinitePagerViewAdapter extends PagerAdapter implements InfinitePager {
    protected int groupSize;

    public InfinitePagerViewAdapter(int groupSize) {
        this.groupSize = groupSize;
    }

    // Maps a virtual position onto the real page range.
    @Override
    public int toRealPosition(int position) {
        // groupSize must be above zero, or the modulo throws.
        return position % this.groupSize;
    }

    @Override
    public int getLastGroupStart() {
        int virtualCount = getVirtualCount();
        // With groupSize 3, 5000 % 3 = 2, so the last full group starts at 4998.
        return virtualCount - (virtualCount % this.groupSize);
    }

    @Override
    public int getGroupSize() {
        return this.groupSize;
    }

    @Override
    public int getVirtualCount() {
        return 5000;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        return createView(container, toRealPosition(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return MAX_COUNT;
    }

    public abstract Object createView(ViewGroup container, int position);
}
