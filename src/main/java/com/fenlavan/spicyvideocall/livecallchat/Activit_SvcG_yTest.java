/*
 * Inflates a layout with two buttons and brings the first to the front of its parent's drawing
 * order, so it is drawn above its siblings where they overlap.
 */
package com.fenlavan.spicyvideocall.livecallchat;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class Activit_SvcG_yTest extends AppCompatActivity {

    Button firstButton;
    Button secondButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__lxjk_test);

        firstButton = (Button) findViewById(R.id.btn1);
        secondButton = (Button) findViewById(R.id.btn2);

        firstButton.bringToFront();
    }
}
