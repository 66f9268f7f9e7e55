/*
 * Callback interface with a single method that receives a View.
 */
package com.vanniktech.emoji.a0;

import android.view.View;

public interface a {

    void a(View view);
}
