/*
 * A FragmentStatePagerAdapter base that repeats groupSize real pages over 10000 virtual ones.
 * getItem folds the virtual position with toRealPosition and asks the subclass's createFragment
 * for that real index, so subclasses only deal with 0..groupSize-1.
 */
package com.fenlavan.spicyvideocall.livecallchat.autoViiiewpagerrrrr;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public abstract class InfinitePagerFragmentAdapter extends FragmentStatePagerAdapter implements InfinitePager {
    protected int groupSize;

    public InfinitePagerFragmentAdapter(FragmentManager fragmentManager, int groupSize) {
        super(fragmentManager);
        this.groupSize = groupSize;
    }

    // Maps a virtual position onto the real page range.
    @Override
    public int toRealPosition(int position) {
        // With groupSize 6, position 4999 maps to 4999 % 6 = 1. A groupSize of 0 makes the modulo
        // throw.
        return position % this.groupSize;
    }

    @Override
    public int getLastGroupStart() {
        int virtualCount = getVirtualCount();
        // Rounds getVirtualCount down to a group boundary: 5000 with groupSize 6 gives 5000 - 2 =
        // 4998.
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
    public final Fragment getItem(int position) {
        return createFragment(toRealPosition(position));
    }

    @Override
    public int getCount() {
        return MAX_COUNT;
    }

    public abstract Fragment createFragment(int position);
}
