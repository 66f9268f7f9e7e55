// Stands in for the Twitter emoji set's symbols category (not served): a few real emojis of the group, one per row of sheet 6.
package com.vanniktech.emoji.b0.d;

import com.fenlavan.spicyvideocall.livecallchat.R;
import com.vanniktech.emoji.b0.b_2;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.EmojiCategory;

public final class g_2 implements EmojiCategory {

    private static final Emoji[] EMOJIS = {
            new b_2(new int[]{0x2764, 0xFE0F}, 6, 0, false), // red heart
            new b_2(new int[]{0x1F494}, 6, 1, false), // broken heart
            new b_2(new int[]{0x2705}, 6, 2, false), // check mark button
            new b_2(new int[]{0x274C}, 6, 3, false), // cross mark
            new b_2(new int[]{0x2B50}, 6, 4, false), // star
            new b_2(new int[]{0x1F4AF}, 6, 5, false), // hundred points
            new b_2(new int[]{0x1F534}, 6, 6, false), // red circle
            new b_2(new int[]{0x2753}, 6, 7, false), // question mark
    };

    @Override
    public Emoji[] getEmojis() {
        return EMOJIS;
    }

    @Override
    public int getIcon() {
        return R.drawable.emoji_twitter_category_symbols;
    }
}
