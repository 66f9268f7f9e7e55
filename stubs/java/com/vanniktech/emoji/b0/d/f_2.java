// Stands in for the Twitter emoji set's people category (not served): a few real emojis of the group, one per row of sheet 0.
package com.vanniktech.emoji.b0.d;

import com.fenlavan.spicyvideocall.livecallchat.R;
import com.vanniktech.emoji.b0.b_2;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.EmojiCategory;

public final class f_2 implements EmojiCategory {

    private static final Emoji[] EMOJIS = {
            new b_2(new int[]{0x1F600}, 0, 0, false), // grinning face
            new b_2(new int[]{0x1F602}, 0, 1, false), // face with tears of joy
            new b_2(new int[]{0x1F60D}, 0, 2, false), // smiling face with heart-eyes
            new b_2(new int[]{0x1F60E}, 0, 3, false), // smiling face with sunglasses
            new b_2(new int[]{0x1F622}, 0, 4, false), // crying face
            new b_2(new int[]{0x1F621}, 0, 5, false), // pouting face
            new b_2(new int[]{0x1F44D}, 0, 6, false), // thumbs up
            new b_2(new int[]{0x1F44B}, 0, 7, false), // waving hand
    };

    @Override
    public Emoji[] getEmojis() {
        return EMOJIS;
    }

    @Override
    public int getIcon() {
        return R.drawable.emoji_twitter_category_people;
    }
}
