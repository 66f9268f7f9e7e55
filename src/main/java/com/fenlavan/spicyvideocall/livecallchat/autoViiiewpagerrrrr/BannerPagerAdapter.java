/*
 * Drives the endless banner pager with BannerFragment pages; the base class wraps each virtual
 * position into 0..5 before createFragment builds the page.
 */
package com.fenlavan.spicyvideocall.livecallchat.autoViiiewpagerrrrr;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class BannerPagerAdapter extends InfinitePagerFragmentAdapter {
    public static final int PAGE_COUNT = 6;

    public BannerPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, PAGE_COUNT);
    }

    @Override
    public Fragment createFragment(int position) {
        return BannerFragment.newInstance(position);
    }
}
