// Stands in for the Twitter emoji set's flags category (not served): a few real emojis of the group, one per row of sheet 7.
package com.vanniktech.emoji.b0.d;

import com.fenlavan.spicyvideocall.livecallchat.R;
import com.vanniktech.emoji.b0.b_2;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.EmojiCategory;

public final class c_2 implements EmojiCategory {

    private static final Emoji[] EMOJIS = {
            new b_2(new int[]{0x1F1FA, 0x1F1F8}, 7, 0, false), // United States
            new b_2(new int[]{0x1F1EC, 0x1F1E7}, 7, 1, false), // United Kingdom
            new b_2(new int[]{0x1F1EE, 0x1F1F3}, 7, 2, false), // India
            new b_2(new int[]{0x1F1EB, 0x1F1F7}, 7, 3, false), // France
            new b_2(new int[]{0x1F1E9, 0x1F1EA}, 7, 4, false), // Germany
            new b_2(new int[]{0x1F1EF, 0x1F1F5}, 7, 5, false), // Japan
            new b_2(new int[]{0x1F1E7, 0x1F1F7}, 7, 6, false), // Brazil
            new b_2(new int[]{0x1F3C1}, 7, 7, false), // chequered flag
    };

    @Override
    public Emoji[] getEmojis() {
        return EMOJIS;
    }

    @Override
    public int getIcon() {
        return R.drawable.emoji_twitter_category_flags;
    }
}
