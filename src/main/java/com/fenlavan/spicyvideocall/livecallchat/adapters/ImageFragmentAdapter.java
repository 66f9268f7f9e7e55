/*
 * Supplies banner fragments, built from the given image resource ids, to an endlessly repeating
 * pager. The base class folds each virtual position into 0..2, and createFragment hands that index
 * and the ids to BannerFragment2.newInstance.
 */
package com.fenlavan.spicyvideocall.livecallchat.adapters;

import androidx.fragment.app.FragmentManager;

import com.fenlavan.spicyvideocall.livecallchat.autoViiiewpagerrrrr.BannerFragment2;
import com.fenlavan.spicyvideocall.livecallchat.autoViiiewpagerrrrr.InfinitePagerFragmentAdapter;

public class ImageFragmentAdapter extends InfinitePagerFragmentAdapter {
    /**
     * Three real pages, so virtual positions 3, 4 and 5 map back to 0, 1 and 2.
     */
    public static final int PAGE_COUNT = 3;
    int[] imageResIds;

    public ImageFragmentAdapter(FragmentManager fragmentManager, int[] imageResIds) {
        // Must match the number of images BannerFragment2 uses.
        super(fragmentManager, PAGE_COUNT);
        this.imageResIds = imageResIds;
    }

    @Override
    public BannerFragment2 createFragment(int position) {
        return BannerFragment2.newInstance(position, this.imageResIds);
    }
}
