// Stands in for the Twitter emoji set's activity category (not served): a few real emojis of the group, one per row of sheet 3.
package com.vanniktech.emoji.b0.d;

import com.fenlavan.spicyvideocall.livecallchat.R;
import com.vanniktech.emoji.b0.b_2;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.EmojiCategory;

public final class a implements EmojiCategory {

    private static final Emoji[] EMOJIS = {
            new b_2(new int[]{0x26BD}, 3, 0, false), // soccer ball
            new b_2(new int[]{0x1F3C0}, 3, 1, false), // basketball
            new b_2(new int[]{0x1F3BE}, 3, 2, false), // tennis
            new b_2(new int[]{0x1F3AE}, 3, 3, false), // video game
            new b_2(new int[]{0x1F3A8}, 3, 4, false), // artist palette
            new b_2(new int[]{0x1F3B8}, 3, 5, false), // guitar
            new b_2(new int[]{0x1F3C6}, 3, 6, false), // trophy
            new b_2(new int[]{0x1F3AF}, 3, 7, false), // direct hit
    };

    @Override
    public Emoji[] getEmojis() {
        return EMOJIS;
    }

    @Override
    public int getIcon() {
        return R.drawable.emoji_twitter_category_activity;
    }
}
