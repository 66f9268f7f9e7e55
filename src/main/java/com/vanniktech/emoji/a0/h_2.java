/*
 * A touch listener that turns a press into repeated clicks. It clicks once immediately on
 * ACTION_DOWN, then repeats after initialDelay and every repeatInterval after that, until the
 * finger lifts or the gesture is cancelled. The shared state is the view currently held down, and
 * a self-reposting runnable on a Handler drives the repeats. The view's pressed state follows the
 * gesture.
 */
package com.vanniktech.emoji.a0;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public final class h_2 implements View.OnTouchListener {
    final Handler handler;
    private final long initialDelay;
    final long repeatInterval;
    final View.OnClickListener clickListener;
    /**
     * Non-null only while a press is in progress. The repeat runnable checks it and does nothing
     * once it is null, which ends the chain.
     */
    View downView;
    private final Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            // Clear anything queued under downView before queueing the next repeat, so only one is
            // pending.
            if (downView != null) {
                handler.removeCallbacksAndMessages(downView);
                handler.postAtTime(this,
                        downView,
                        SystemClock.uptimeMillis() + repeatInterval);
                // The next repeat's time is fixed before the click runs, so the interval is
                // measured from tick to tick rather than from the end of the click.
                clickListener.onClick(downView);
            }

        }
    };

    public h_2(long initialDelay, long repeatInterval, View.OnClickListener clickListener) {
        // The Handler posts to the looper of the thread that constructs this listener.
        this.handler = new Handler();
        // A null listener or any negative delay is rejected with IllegalArgumentException. Zero
        // delays are accepted.
        if (clickListener == null) {
            throw new IllegalArgumentException("null runnable");
        } else if (initialDelay >= 0L && repeatInterval >= 0L) {
            this.initialDelay = initialDelay;
            this.repeatInterval = repeatInterval;
            this.clickListener = clickListener;
        } else {
            throw new IllegalArgumentException("negative interval");
        }
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // removeCallbacks drops every pending post of this runnable, so a new press never
                // leaves two repeat chains running.
                handler.removeCallbacks(repeatRunnable);
                handler.postAtTime(repeatRunnable, downView, SystemClock.uptimeMillis() + initialDelay);
                downView = view;
                downView.setPressed(true);

                clickListener.onClick(view);
                // Returning true claims the gesture, so the later up and cancel events also reach
                // this listener.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                handler.removeCallbacksAndMessages(downView);
                downView.setPressed(false);
                downView = null;
                return true;
            default:
                // Other actions, such as moves, are left unhandled.
                return false;
        }
    }
}
