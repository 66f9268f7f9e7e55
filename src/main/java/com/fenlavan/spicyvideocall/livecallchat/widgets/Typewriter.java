/*
 * A TextView that reveals a given text one character at a time. A runnable on a Handler reposts
 * itself every characterDelay milliseconds (500 by default) until the whole text is shown.
 */
package com.fenlavan.spicyvideocall.livecallchat.widgets;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

public class Typewriter extends TextView {
    private CharSequence text;
    private int index;
    private long characterDelay = 500L;

    private Handler handler = new Handler();
    private Runnable typeRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick shows the prefix of length index and then increments index. For "ab" the
            // ticks show "", then "a", then "ab", and the run stops once index reaches 3.
            setText(text.subSequence(0, index++));
            if (index <= text.length()) {
                handler.postDelayed(typeRunnable, characterDelay);
            }
        }
    };

    public Typewriter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Typewriter(Context context) {
        super(context);
    }

    public void setCharacterDelay(long millis) {
        this.characterDelay = millis;
    }

    public void animateText(CharSequence charSequence) {
        this.text = charSequence;
        this.index = 0;
        setText("");
        // Removing pending ticks first stops an earlier animation from running interleaved with
        // the new one.
        this.handler.removeCallbacks(this.typeRunnable);
        this.handler.postDelayed(this.typeRunnable, this.characterDelay);
    }
}
