/*
 * Tests the emoji categories that c_2 returns, and the touch handler h_2, on their own under
 * Robolectric. The first test decodes each category's sheet itself and compares it pixel by pixel
 * with the drawable each emoji cuts from it. The second feeds raw down and up events to h_2 and
 * counts clicks, with ControlsTest.idle advancing the main looper.
 */
package com.fenlavan.spicyvideocall.livecallchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.vanniktech.emoji.a0.h_2;
import com.vanniktech.emoji.b0.c_2;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.EmojiCategory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The emoji pieces; nothing in the app places them, so they are used on their own. */
public class EmojiTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void providerCategoriesCutTheirEmojisFromTheirOwnSheetRowByRow() {
        EmojiCategory[] categories = new c_2().getCategories();
        assertEquals(8, categories.length);
        Resources res = app.getResources();
        for (int s = 0; s < categories.length; s++) {
            Bitmap sheet = BitmapFactory.decodeResource(res, res.getIdentifier("emoji_twitter_sheet_" + s, "drawable", app.getPackageName()));
            Emoji[] emojis = categories[s].getEmojis();
            for (int row = 0; row < emojis.length; row++) {
                Bitmap cell = ((BitmapDrawable) emojis[row].getDrawable(app)).getBitmap();
                assertEquals(64, cell.getWidth());
                assertEquals(64, cell.getHeight());
                // Cell centre (32, 32) must match sheet pixel (33, 1 + 66 × row + 32): each emoji
                // is the 64 px square at x 1 and y 1 + 66 × row of its category's sheet, one per
                // row, with 66 px between row starts.
                assertEquals("sheet " + s, sheet.getPixel(33, 1 + 66 * row + 32), cell.getPixel(32, 32));
            }
        }
        Emoji emoji = categories[7].getEmojis()[7];
        emoji.destroy(); // sheets freed: the next cut reads the sheet again
        assertEquals(64, ((BitmapDrawable) emoji.getDrawable(app)).getBitmap().getWidth());
    }

    private static void touch(h_2 repeat, View key, int action) {
        long t = SystemClock.uptimeMillis();
        repeat.onTouch(key, MotionEvent.obtain(t, t, action, 0, 0, 0));
    }

    @Test
    public void repeatListenerClicksOnDownAfterTheDelayThenEachIntervalUntilUp() {
        // A one-element array, so the lambda can count clicks.
        int[] clicks = {0};
        h_2 repeat = new h_2(500, 100, v -> clicks[0]++);
        View key = new View(app);
        touch(repeat, key, MotionEvent.ACTION_DOWN);
        assertTrue(key.isPressed());
        assertEquals(1, clicks[0]);
        // With 500 and 100, the expected clicks are one on down, a second at 500 ms, then one
        // every 100 ms; 499 ms is one short of the first repeat.
        ControlsTest.idle(499);
        assertEquals(1, clicks[0]);
        ControlsTest.idle(1);
        assertEquals(2, clicks[0]);
        ControlsTest.idle(250);
        assertEquals(4, clicks[0]); // at 600 and 700
        touch(repeat, key, MotionEvent.ACTION_UP);
        assertFalse(key.isPressed());
        ControlsTest.idle(1000);
        assertEquals(4, clicks[0]);
        touch(repeat, key, MotionEvent.ACTION_DOWN); // let go before the delay: one click
        touch(repeat, key, MotionEvent.ACTION_UP);
        ControlsTest.idle(1000);
        assertEquals(5, clicks[0]);
    }
}
