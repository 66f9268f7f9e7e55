package com.vanniktech.emoji.a0;

import androidx.annotation.i0;

import com.vanniktech.emoji.EmojiImageView;

/**
 * Takes an EmojiImageView together with a z.b_2 emoji. It has a single method, so a lambda works.
 */
public interface b_2 {

    void a(@i0 EmojiImageView emojiImageView,
           @i0 com.vanniktech.emoji.z.b_2 emoji);
}
