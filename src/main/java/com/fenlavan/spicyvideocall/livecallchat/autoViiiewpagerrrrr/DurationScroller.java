/*
 * A Scroller whose scrolls run either for a set time or stretched by a factor. When fixedDuration
 * is true every scroll lasts 360 ms; otherwise the requested duration is multiplied by
 * durationFactor, which is 3.0 unless setDurationFactor changes it.
 */
package com.fenlavan.spicyvideocall.livecallchat.autoViiiewpagerrrrr;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {
    private double durationFactor = 3.0d;
    /**
     * Public so a pager can switch it during a touch; it is read on every startScroll call.
     */
    public boolean fixedDuration = false;

    public DurationScroller(Context context) {
        super(context);
    }

    public void setDurationFactor(double durationFactor) {
        this.durationFactor = durationFactor;
    }

    // Uses a fixed duration when requested, otherwise scales the given one.
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        int scrollDuration;
        if (this.fixedDuration) {
            scrollDuration = 360;
        } else {
            // For example, a requested 250 ms with the default factor 3.0 becomes 750 ms; the cast
            // drops any fraction.
            scrollDuration = (int) (((double) duration) * this.durationFactor);
        }
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }
}
