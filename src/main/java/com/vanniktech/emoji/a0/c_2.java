/*
 * Callback interface with a single method that receives a non-null EmojiImageView and a non-null
 * Emoji.
 */
package com.vanniktech.emoji.a0;

import androidx.annotation.NonNull;

import com.vanniktech.emoji.EmojiImageView;

public interface c_2 {

    void a(@NonNull EmojiImageView emojiImageView,
           @NonNull com.vanniktech.emoji.emoji.Emoji emoji);
}
