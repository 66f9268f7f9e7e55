/*
 * A LinearLayout that shows an icon beside a message text and can play a looping animation on the
 * icon while something is pending. Each constructor loads the animation, and onFinishInflate then
 * binds the two child views by id. showMessage and setLoading both go through those child
 * references, so they may only be called after inflation has finished.
 */
package com.fenlavan.spicyvideocall.livecallchat.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlavan.spicyvideocall.livecallchat.R;

public class AttentionView extends LinearLayout {

    private TextView message;
    private ImageView icon;
    private Animation animation;

    public AttentionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimation(context);
    }

    public AttentionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimation(context);
    }

    public AttentionView(Context context) {
        super(context);
        initAnimation(context);
    }

    /**
     * All three constructors call this. INFINITE with RESTART makes the loaded animation replay
     * from its start until setLoading(false) cancels it.
     */
    private void initAnimation(Context context) {
        this.animation = AnimationUtils.loadAnimation(context, R.anim.anim_message_sending);
        this.animation.setRepeatCount(Animation.INFINITE);
        this.animation.setRepeatMode(Animation.RESTART);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain tv_message and iv_icon. Otherwise these fields stay
        // null and both setters throw.
        this.message = findViewById(R.id.tv_message);
        this.icon = findViewById(R.id.iv_icon);
    }

    public final void showMessage(int iconRes, int strResId) {
        this.message.setText(strResId);
        this.icon.setImageResource(iconRes);
        setVisibility(VISIBLE);
    }

    /**
     * When loading is true, the animation is attached to the icon and then started. When it is
     * false, the animation is cancelled, detached, and the icon is removed from layout with GONE.
     */
    public final void setLoading(boolean loading) {
        if (loading) {
            this.icon.setVisibility(VISIBLE);
            this.icon.setAnimation(this.animation);
            this.icon.startAnimation(this.animation);
            return;
        }
        this.animation.cancel();
        this.icon.setAnimation(null);
        this.icon.setVisibility(GONE);
    }
}
