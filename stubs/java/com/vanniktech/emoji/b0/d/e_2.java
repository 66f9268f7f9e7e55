// Stands in for the Twitter emoji set's objects category (not served): a few real emojis of the group, one per row of sheet 5.
package com.vanniktech.emoji.b0.d;

import com.fenlavan.spicyvideocall.livecallchat.R;
import com.vanniktech.emoji.b0.b_2;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.EmojiCategory;

public final class e_2 implements EmojiCategory {

    private static final Emoji[] EMOJIS = {
            new b_2(new int[]{0x231A}, 5, 0, false), // watch
            new b_2(new int[]{0x1F4F1}, 5, 1, false), // mobile phone
            new b_2(new int[]{0x1F4BB}, 5, 2, false), // laptop
            new b_2(new int[]{0x1F4F7}, 5, 3, false), // camera
            new b_2(new int[]{0x1F4A1}, 5, 4, false), // light bulb
            new b_2(new int[]{0x1F4DA}, 5, 5, false), // books
            new b_2(new int[]{0x1F511}, 5, 6, false), // key
            new b_2(new int[]{0x1F381}, 5, 7, false), // wrapped gift
    };

    @Override
    public Emoji[] getEmojis() {
        return EMOJIS;
    }

    @Override
    public int getIcon() {
        return R.drawable.emoji_twitter_category_objects;
    }
}
