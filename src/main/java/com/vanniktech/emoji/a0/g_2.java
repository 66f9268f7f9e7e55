/*
 * Callback interface with a single method that takes a string resource id for the empty-recent
 * text.
 */
package com.vanniktech.emoji.a0;

import androidx.annotation.StringRes;

public interface g_2 {

    void a(@StringRes int emptyRecentText);
}
