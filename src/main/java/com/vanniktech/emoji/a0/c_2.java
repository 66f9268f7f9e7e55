package com.vanniktech.emoji.a0;

import androidx.annotation.i0;

import com.vanniktech.emoji.EmojiImageView;

/**
 * Same signature as b_2, but a distinct type, so the two cannot be passed for one another.
 */
public interface c_2 {

    void a(@i0 EmojiImageView emojiImageView,
           @i0 com.vanniktech.emoji.z.b_2 emoji);
}
