package com.vanniktech.emoji.a0;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * On touch down the listener fires at once. While the touch lasts, it fires again after the
 * initial delay and then every repeat interval.
 */
public final class h_2 implements View.OnTouchListener {
    final Handler n;
    private final long o;
    final long l;
    final View.OnClickListener m;
    View p;
    private final Runnable q = new Runnable() {
        @Override
        public void run() {
            // Clear anything queued under p before queueing the next repeat, so only one repeat is
            // pending.
            if (p != null) {
                n.removeCallbacksAndMessages(p);
                n.postAtTime(this,
                        p,
                        SystemClock.uptimeMillis() + l);
                m.onClick(p);
            }

        }
    };

    /**
     * A null listener or a negative delay throws IllegalArgumentException. Zero is accepted.
     */
    public h_2(long initialDelay, long repeatInterval, View.OnClickListener clickListener) {
        this.n = new Handler();
        if (clickListener == null) {
            throw new IllegalArgumentException("null runnable");
        } else if (initialDelay >= 0L && repeatInterval >= 0L) {
            this.o = initialDelay;
            this.l = repeatInterval;
            this.m = clickListener;
        } else {
            throw new IllegalArgumentException("negative interval");
        }
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                n.removeCallbacks(q);
                n.postAtTime(q, p, SystemClock.uptimeMillis() + o);
                p = view;
                p.setPressed(true);

                // The first click comes on touch down itself, not after the delay.
                m.onClick(view);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                n.removeCallbacksAndMessages(p);
                p.setPressed(false);
                p = null;
                return true;
            default:
                return false;
        }
    }
}
