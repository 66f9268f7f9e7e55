/*
 * A LinearLayout that records its starting padding once and adds incoming insets on top of it, so
 * the padding from attributes is kept.
 */
package com.fenlavan.spicyvideocall.livecallchat.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class InsetableLinearlayout extends LinearLayout implements Insetable {

    /**
     * Base padding captured in each constructor, after super has already applied any padding given
     * by attributes.
     */
    private Rect paddingRect;

    public InsetableLinearlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.paddingRect = new Rect();
        captureInsets();
    }

    public InsetableLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paddingRect = new Rect();
        captureInsets();
    }

    public InsetableLinearlayout(Context context) {
        super(context);
        this.paddingRect = new Rect();
        captureInsets();
    }

    private void captureInsets() {
        this.paddingRect.set(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    public final boolean isInsetEnabled() {
        return true;
    }

    @Override
    public final void applyInsets(int left, int top, int right, int bottom) {
        // Adds the insets to the captured base, not to the current padding, so repeated calls do
        // not accumulate. For example, a base top of 16 with a top inset of 24 gives 40 on every
        // call.
        setPadding(this.paddingRect.left + left, this.paddingRect.top + top, this.paddingRect.right + right, this.paddingRect.bottom + bottom);
    }
}
