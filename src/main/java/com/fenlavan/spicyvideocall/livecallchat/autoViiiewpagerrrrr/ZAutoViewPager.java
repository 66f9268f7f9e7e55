/*
 * A ViewPager that steps to the next page on a timer by posting MSG_SCROLL to its own handler. The
 * handler moves one item on and reposts itself after duration plus getScrollDuration().
 * Construction creates the handler and schedules the first step after 3000 ms, so scrolling begins
 * with no start call. The running flag guards startAutoScroll and stopAutoScroll, and
 * stopWhenTouch decides whether touches interrupt the cycle.
 */
package com.fenlavan.spicyvideocall.livecallchat.autoViiiewpagerrrrr;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;

import java.lang.ref.WeakReference;

public class ZAutoViewPager extends DurationViewPager {
    public static final int DEFAULT_DURATION = 3000;
    public static final int MSG_SCROLL = 0;
    private long duration = DEFAULT_DURATION;
    private Handler handler;
    private boolean pausedByTouch = false;
    private boolean running = false;
    private boolean stopWhenTouch = true;

    private static class ScrollHandler extends Handler {
        /**
         * Weak, so queued messages do not keep a discarded pager alive; once the reference is
         * cleared, the next message ends the cycle.
         */
        private final WeakReference<ZAutoViewPager> pagerRef;

        public ScrollHandler(ZAutoViewPager zAutoViewPager) {
            this.pagerRef = new WeakReference<>(zAutoViewPager);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == MSG_SCROLL) {
                ZAutoViewPager zAutoViewPager = this.pagerRef.get();
                if (zAutoViewPager == null) {
                    return;
                }
                int currentItem = zAutoViewPager.getCurrentItem();
                // Wraps back to the first page after the last one.
                int nextItem = currentItem >= zAutoViewPager.getAdapter().getCount() - 1 ? 0 : currentItem + 1;
                if (nextItem == 0) {
                    zAutoViewPager.setCurrentItem(nextItem, false);
                } else {
                    zAutoViewPager.setCurrentItem(nextItem);
                }
                // Each step schedules the next, so the cycle continues until stopAutoScroll
                // removes the pending message.
                zAutoViewPager.sendDelayedMessage(zAutoViewPager.duration + zAutoViewPager.getScrollDuration());
            }
        }
    }

    public ZAutoViewPager(Context context) {
        super(context);
        initHandler();
    }

    private void sendDelayedMessage(long delay) {
        // Removing first keeps at most one step pending, so repeated calls do not make the pager
        // step faster.
        this.handler.removeMessages(MSG_SCROLL);
        this.handler.sendEmptyMessageDelayed(MSG_SCROLL, delay);
    }

    private void initHandler() {
        this.handler = new ScrollHandler(this);
        // Starts the cycle from the constructor, so no start call is needed.
        startAutoScrollDelayed(this.duration);
    }

    private void sendMessageNow() {
        this.handler.removeMessages(MSG_SCROLL);
        this.handler.sendEmptyMessage(MSG_SCROLL);
    }

    // Pauses auto scrolling while the pager is touched and resumes it afterwards.
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        int action = MotionEventCompat.getActionMasked(motionEvent);
        if (this.stopWhenTouch) {
            // A press while running stops the cycle and marks it as paused by touch. Until the
            // finger lifts, scrolls started by the scroller take the fixed 360 ms.
            if (action == MotionEvent.ACTION_DOWN && this.running) {
                this.pausedByTouch = true;
                scroller.fixedDuration = true;
                stopAutoScroll();
            } else if ((motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) && this.pausedByTouch) {
                this.pausedByTouch = false;
                // Resumes only a cycle that this touch paused, after a full duration.
                startAutoScrollDelayed(this.duration);
            }
        }
        // Withdraws any earlier request, so parent views may intercept this gesture again.
        getParent().requestDisallowInterceptTouchEvent(false);
        boolean handled = super.dispatchTouchEvent(motionEvent);
        // Cleared only once the release has started the settling scroll, so that scroll is the fixed one.
        scroller.fixedDuration = this.pausedByTouch;
        return handled;
    }

    public long getDuration() {
        return this.duration;
    }

    public boolean isStopWhenTouch() {
        return this.stopWhenTouch;
    }

    public void startAutoScroll() {
        // Does nothing when already running; otherwise the first step happens at once rather than
        // after a delay.
        if (!this.running) {
            this.running = true;
            sendMessageNow();
        }
    }

    public void stopAutoScroll() {
        // Leaves pausedByTouch as it is, so lifting a finger afterwards still restarts scrolling.
        if (this.running) {
            this.running = false;
            this.handler.removeMessages(MSG_SCROLL);
        }
    }

    /**
     * Starts auto scrolling for true and stops it for false.
     */
    public void setAutoScroll(boolean autoScroll) {
        if (autoScroll) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    public void setDuration(long duration) {
        // Takes effect when the next step is scheduled; a step already pending keeps its delay.
        this.duration = duration;
    }

    public void setStopWhenTouch(boolean stopWhenTouch) {
        this.stopWhenTouch = stopWhenTouch;
    }

    public void startAutoScrollDelayed(long delay) {
        // Sets running without checking it, so this also reschedules a cycle that is already
        // running.
        this.running = true;
        sendDelayedMessage(delay);
    }

    public ZAutoViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initHandler();
    }
}
