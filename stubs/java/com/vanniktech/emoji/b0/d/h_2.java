// Stands in for the Twitter emoji set's travel category (not served): a few real emojis of the group, one per row of sheet 4.
package com.vanniktech.emoji.b0.d;

import com.fenlavan.spicyvideocall.livecallchat.R;
import com.vanniktech.emoji.b0.b_2;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.EmojiCategory;

public final class h_2 implements EmojiCategory {

    private static final Emoji[] EMOJIS = {
            new b_2(new int[]{0x1F697}, 4, 0, false), // automobile
            new b_2(new int[]{0x1F695}, 4, 1, false), // taxi
            new b_2(new int[]{0x1F68C}, 4, 2, false), // bus
            new b_2(new int[]{0x1F6B2}, 4, 3, false), // bicycle
            new b_2(new int[]{0x1F6A2}, 4, 4, false), // ship
            new b_2(new int[]{0x1F680}, 4, 5, false), // rocket
            new b_2(new int[]{0x1F3E0}, 4, 6, false), // house
            new b_2(new int[]{0x1F5FD}, 4, 7, false), // Statue of Liberty
    };

    @Override
    public Emoji[] getEmojis() {
        return EMOJIS;
    }

    @Override
    public int getIcon() {
        return R.drawable.emoji_twitter_category_travel;
    }
}
