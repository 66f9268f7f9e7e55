package com.fenlavan.spicyvideocall.livecallchat.autoViiiewpagerrrrr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A pager whose page scrolls run through a DurationScroller, so they take longer than the
 * platform's; paging by finger and animated page changes can each be turned off.
 */
public class DurationViewPager extends ViewPager {
    /**
     * The pager's own quintic ease-out, kept so the slower scrolls ease the same way.
     */
    private static final Interpolator INTERPOLATOR = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            // At t=0 this gives 0 and at t=1 it gives 1. For t=0.5: (-0.5)^5+1 = 0.96875, so most
            // of the move happens early.
            return t * t * t * t * t + 1.0f;
        }
    };

    protected DurationScroller scroller;
    private boolean swipe = true;
    private boolean ani = true;

    public DurationViewPager(Context context) {
        super(context);
        initScroller();
    }

    public DurationViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initScroller();
    }

    /**
     * ViewPager keeps its scroller in a private field, so it is swapped in by reflection.
     */
    private void initScroller() {
        scroller = new DurationScroller(getContext(), INTERPOLATOR);
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            // If the field cannot be set, the pager keeps its own scroller, though scroller is
            // still created and read by getScrollDuration.
            field.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Length in ms of the last page scroll; 0 when page changes do not animate.
     */
    public int getScrollDuration() {
        return ani ? scroller.getDuration() : 0;
    }

    public void setSwipe(boolean swipe) {
        this.swipe = swipe;
    }

    /**
     * With animation on, page changes scroll; off, they jump straight to the new page.
     */
    public void setAni(boolean ani) {
        this.ani = ani;
    }

    @Override
    public void setCurrentItem(int item) {
        // Every setCurrentItem(int) follows ani. The two-argument form is not overridden and takes
        // its own flag.
        super.setCurrentItem(item, ani);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With swipe off, the pager neither intercepts nor handles touches, so they go to its
        // children and parents.
        return swipe && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipe && super.onTouchEvent(ev);
    }
}
