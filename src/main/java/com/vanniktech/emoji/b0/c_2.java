/*
 * Emoji provider that lists its categories. Each call builds a new array of eight new category
 * instances, and the order in the array is the order shown here.
 */
package com.vanniktech.emoji.b0;

import androidx.annotation.NonNull;

import com.vanniktech.emoji.b0.d.d_2;
import com.vanniktech.emoji.b0.d.e_2;
import com.vanniktech.emoji.b0.d.f_2;
import com.vanniktech.emoji.b0.d.g_2;
import com.vanniktech.emoji.b0.d.h_2;
import com.vanniktech.emoji.EmojiProvider;

public final class c_2 implements EmojiProvider {

  @NonNull
  @Override
  public com.vanniktech.emoji.emoji.EmojiCategory[] getCategories() {
    return new com.vanniktech.emoji.emoji.EmojiCategory[] {
        new f_2(), new com.vanniktech.emoji.b0.d.b_2(), new d_2(), new com.vanniktech.emoji.b0.d.a(), new h_2(), new e_2(), new g_2(), new com.vanniktech.emoji.b0.d.c_2()
    };
  }
}
