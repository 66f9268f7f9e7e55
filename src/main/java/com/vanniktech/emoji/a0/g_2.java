package com.vanniktech.emoji.a0;

import androidx.annotation.l0;

/**
 * Single-method interface taking one int, so a lambda can implement it.
 */
public interface g_2 {

    void a(@l0 int emptyRecentText);
}
