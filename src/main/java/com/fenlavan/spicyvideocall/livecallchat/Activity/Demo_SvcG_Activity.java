/*
 * Inflates a static layout and does nothing more.
 */
package com.fenlavan.spicyvideocall.livecallchat.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlavan.spicyvideocall.livecallchat.R;

public class Demo_SvcG_Activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xrvldemo);

    }
}
