// Stands in for the Twitter emoji set's food category (not served): a few real emojis of the group, one per row of sheet 2.
package com.vanniktech.emoji.b0.d;

import com.fenlavan.spicyvideocall.livecallchat.R;
import com.vanniktech.emoji.b0.b_2;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.EmojiCategory;

public final class d_2 implements EmojiCategory {

    private static final Emoji[] EMOJIS = {
            new b_2(new int[]{0x1F34E}, 2, 0, false), // red apple
            new b_2(new int[]{0x1F34C}, 2, 1, false), // banana
            new b_2(new int[]{0x1F347}, 2, 2, false), // grapes
            new b_2(new int[]{0x1F355}, 2, 3, false), // pizza
            new b_2(new int[]{0x1F354}, 2, 4, false), // hamburger
            new b_2(new int[]{0x1F370}, 2, 5, false), // shortcake
            new b_2(new int[]{0x2615}, 2, 6, false), // hot beverage
            new b_2(new int[]{0x1F37A}, 2, 7, false), // beer mug
    };

    @Override
    public Emoji[] getEmojis() {
        return EMOJIS;
    }

    @Override
    public int getIcon() {
        return R.drawable.emoji_twitter_category_food;
    }
}
