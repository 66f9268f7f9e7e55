// Stands in for the Twitter emoji set's nature category (not served): a few real emojis of the group, one per row of sheet 1.
package com.vanniktech.emoji.b0.d;

import com.fenlavan.spicyvideocall.livecallchat.R;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.EmojiCategory;

public final class b_2 implements EmojiCategory {

    private static final Emoji[] EMOJIS = {
            new com.vanniktech.emoji.b0.b_2(new int[]{0x1F436}, 1, 0, false), // dog face
            new com.vanniktech.emoji.b0.b_2(new int[]{0x1F431}, 1, 1, false), // cat face
            new com.vanniktech.emoji.b0.b_2(new int[]{0x1F43B}, 1, 2, false), // bear
            new com.vanniktech.emoji.b0.b_2(new int[]{0x1F43C}, 1, 3, false), // panda
            new com.vanniktech.emoji.b0.b_2(new int[]{0x1F338}, 1, 4, false), // cherry blossom
            new com.vanniktech.emoji.b0.b_2(new int[]{0x1F332}, 1, 5, false), // evergreen tree
            new com.vanniktech.emoji.b0.b_2(new int[]{0x1F31E}, 1, 6, false), // sun with face
            new com.vanniktech.emoji.b0.b_2(new int[]{0x1F308}, 1, 7, false), // rainbow
    };

    @Override
    public Emoji[] getEmojis() {
        return EMOJIS;
    }

    @Override
    public int getIcon() {
        return R.drawable.emoji_twitter_category_nature;
    }
}
