/*
 * Exercises the app's pagers, page transformers, custom views and small helpers under Robolectric,
 * stepping the paused main looper by hand with idle so timed behaviour such as auto-paging and
 * typing can be checked at exact moments. Helpers build touch gestures, report which real page a
 * pager shows, and turn rendered pixels into letter strings, so each test states its expectation
 * as plain values. Some controls are taken from screens the app opens, and others are built
 * directly from attribute sets or with children added by hand. The static ParallaxView.decoder
 * hook is swapped only while two views are built and is restored before they are used.
 */
package com.fenlavan.spicyvideocall.livecallchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.fenlavan.spicyvideocall.livecallchat.Activity.Register_SvcG_Screen;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.BitmapDecoder;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.HomeKeyWatcher;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.LocationService;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.ParallaxView;
import com.fenlavan.spicyvideocall.livecallchat.adapters.SlidingImageAdapter;
import com.fenlavan.spicyvideocall.livecallchat.autoViiiewpagerrrrr.BannerPagerAdapter;
import com.fenlavan.spicyvideocall.livecallchat.autoViiiewpagerrrrr.InfinitePagerViewAdapter;
import com.fenlavan.spicyvideocall.livecallchat.autoViiiewpagerrrrr.PageTransformer;
import com.fenlavan.spicyvideocall.livecallchat.autoViiiewpagerrrrr.PageTransformer.TransformType;
import com.fenlavan.spicyvideocall.livecallchat.autoViiiewpagerrrrr.ZAutoViewPager;
import com.fenlavan.spicyvideocall.livecallchat.widgets.AttentionView;
import com.fenlavan.spicyvideocall.livecallchat.widgets.InsetableLinearlayout;
import com.fenlavan.spicyvideocall.livecallchat.widgets.Typewriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The controls and helpers of job 13, where the app places them, else on their own (unplaced ones). */
public class ControlsTest extends AppTest {

    /**
     * Robolectric's application for the current test; the broadcasts, system services and views
     * below all use it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Advances the paused main looper's clock by millis and runs every task that falls due, so
     * timed code moves only when a test says; idle(0) just runs what is already queued. EmojiTest
     * reuses it, which is why it is static and package-visible.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The real page the pager shows: the position its current fragment was made for. */
    private static int shown(FragmentActivity screen, ViewPager pager) {
        // A fragment pager adapter marks only its primary page menu-visible, so that flag,
        // together with a view parented directly by this pager, picks the page on screen out of
        // its neighbours and out of fragments of other pagers; -1 means none matched.
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page.isMenuVisible() && page.getView() != null && page.getView().getParent() == pager) {
                return page.getArguments().getInt("position");
            }
        }
        return -1;
    }

    /**
     * Sends a horizontal swipe at y 10: a down at fromX, three moves at a quarter, half and three
     * quarters of the way 10 ms apart, and an up at toX 40 ms in. From width − 10 to width − 130
     * the moves land 30, 60 and 90 px left of the start, and the assertions expect that to reach
     * the next page.
     */
    private static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        for (int i = 1; i <= 3; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    @Test
    public void loginPagersLoopTheirImagesTimedByDurationAndScrollWrapAndPauseWhileHeld() throws Exception {
        FragmentActivity login = (FragmentActivity) startApp();
        ZAutoViewPager pager = login.findViewById(R.id.view_pager1); // Login: 3 images, 1000 ms
        assertEquals(4998, pager.getCurrentItem()); // 5000 - 5000 % 3, a group's first page
        assertEquals(0, shown(login, pager));
        // Waits in 10 ms steps, up to 4 s, for the first timed step, so the test does not depend
        // on exactly when the timer was armed during startup.
        for (int i = 0; i < 400 && pager.getCurrentItem() == 4998; i++) {
            idle(10);
        }
        assertEquals(4999, pager.getCurrentItem());
        assertEquals(1, shown(login, pager));
        assertEquals(600, pager.getScrollDuration()); // a one-page scroll, 200 ms x 3
        idle(1300); // the next step: duration + scroll later
        assertEquals(4999, pager.getCurrentItem());
        // The second step is due about 1000 + 600 = 1600 ms after the first was seen; 1300 ms is
        // short of it and 1750 ms is past it even with the 10 ms slack of the wait loop, so page 2
        // must show now.
        idle(450);
        assertEquals(2, shown(login, pager));

        // Jumping without animation to item 9999 leaves the next timed step to run past the end;
        // within 2000 ms the pager must start over at item 0 rather than stay put or go further.
        pager.setCurrentItem(9999, false);
        idle(2000);
        assertEquals(0, pager.getCurrentItem()); // past the last page: back to 0
        assertEquals(0, shown(login, pager));

        // A down with no up, held for 5000 ms, spans several 1000 ms steps, yet the item must not
        // change while the finger is down.
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle(5000);
        assertEquals(0, pager.getCurrentItem()); // held: no steps
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_UP, 10, 10, 0));
        // A 120 px leftward drag moves one page forward by touch, and the next timed step must
        // land between 800 and 1100 ms after it.
        drag(pager, pager.getWidth() - 10, pager.getWidth() - 130);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(360, pager.getScrollDuration()); // a swipe settles in the fixed 360 ms
        idle(800);
        assertEquals(1, pager.getCurrentItem());
        idle(300);
        assertEquals(2, pager.getCurrentItem()); // steps again duration after the release
    }

    /**
     * Builds a 200 × 100 page, applies the transformer at position and checks scale on both axes,
     * alpha and horizontal shift to within 1e-4; the type in each message names the failing case.
     * Shifts are in pixels, so they scale with the 200 px width.
     */
    private static void transform(TransformType type, float position, float scale, float alpha, float shift) {
        View page = new View(RuntimeEnvironment.getApplication());
        page.layout(0, 0, 200, 100);
        new PageTransformer(type).transformPage(page, position);
        assertEquals(type + " scale", scale, page.getScaleX(), 1e-4);
        assertEquals(type + " scale", scale, page.getScaleY(), 1e-4);
        assertEquals(type + " alpha", alpha, page.getAlpha(), 1e-4);
        assertEquals(type + " shift", shift, page.getTranslationX(), 1e-4);
    }

    @Test
    public void pageTransformerTypesAtTheirPositions() { // placed only by setAni, written this session
        // FLOW is checked without the helper because only its Y rotation is asserted: -15 degrees
        // at position 0.5.
        View page = new View(app);
        new PageTransformer(TransformType.FLOW).transformPage(page, 0.5f);
        assertEquals(-15, page.getRotationY(), 0);
        // DEPTH at 0.5 expects scale 0.875 = 0.75 + 0.25 × (1 − 0.5), alpha 1 − 0.5, and shift
        // −100 = 200 × −0.5, which holds the page in place while the pager moves it; at −0.5 the
        // page is left untouched.
        transform(TransformType.DEPTH, 0.5f, 0.875f, 0.5f, -100);
        transform(TransformType.DEPTH, -0.5f, 1, 1, 0);
        // SLIDE_OVER on the left side: scale 1 − 0.15 × |position| gives 0.925 and 0.865, and the
        // shift is 200 × |position|, 100 and 180 px.
        transform(TransformType.SLIDE_OVER, -0.5f, 0.925f, 0.5f, 100);
        transform(TransformType.SLIDE_OVER, -0.9f, 0.865f, 0.35f, 180);
        // ZOOM at −0.1: scale 1 − 0.1 = 0.9, alpha (0.9 − 0.85) / 0.15 = 1/3, shift 200 × 0.1 / 2
        // − 100 × 0.1 / 4 = 7.5. At 0.5 the scale stops at 0.85, alpha drops to 0 and the shift is
        // −200 × 0.15 / 2 + 100 × 0.15 / 4 = −11.25; at 1.5, off screen, nothing changes.
        transform(TransformType.ZOOM, -0.1f, 0.9f, 1 / 3f, 7.5f);
        transform(TransformType.ZOOM, 0.5f, 0.85f, 0, -11.25f);
        transform(TransformType.ZOOM, 1.5f, 1, 1, 0);
    }

    @Test
    public void unplacedPagerAdaptersMapVirtualPagesOntoRealOnes() {
        // A bare host whose pager gets an id of its own, since the fragments BannerPagerAdapter
        // adds are attached to the pager by its id.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        List<Integer> made = new ArrayList<>();
        // The adapter passes the real index 0 to 2; createView adds its view to the pager and
        // returns it as the page key, and the list records each index in the order pages are made.
        pager.setAdapter(new InfinitePagerViewAdapter(3) {
            @Override
            public Object createView(ViewGroup group, int i) {
                made.add(i);
                View view = new View(host);
                group.addView(view);
                return view;
            }
        });
        // ViewPager builds the current page first, then the one on its left and the one on its
        // right (default offscreen limit 1): 4999, 4998 and 5000 are 1, 0 and 2 modulo 3.
        pager.setCurrentItem(4999, false);
        idle(100);
        assertEquals(Arrays.asList(1, 0, 2), made); // 4999, 4998, 5000
        BannerPagerAdapter banners = new BannerPagerAdapter(host.getSupportFragmentManager());
        pager.setAdapter(banners);
        // 4998 + 5 = 5003 must map to banner position 5.
        pager.setCurrentItem(banners.getLastGroupStart() + 5, false);
        idle(100);
        assertEquals(4998, banners.getLastGroupStart());
        assertEquals(5, shown(host, pager)); // the sixth banner
        // A new adapter restarts the pager at item 0 and builds pages 0 and 1 of the four images;
        // the jump to 3 keeps only 2 and 3 within the offscreen limit, so the adapter has to
        // remove the views of the pages it destroys.
        pager.setAdapter(new SlidingImageAdapter(host, new Integer[] {R.drawable.b1, R.drawable.b2, R.drawable.b3, R.drawable.c1}, null));
        pager.setCurrentItem(3, false);
        idle(100);
        assertEquals(2, pager.getChildCount()); // pages 0 and 1 removed again
    }

    @Test
    public void circleImageViewClipsToTheCircleInItsSquare() throws Exception {
        View avatar = open(Register_SvcG_Screen.class).findViewById(R.id.iv_icon1); // grey background, 96dp
        Bitmap shot = Bitmap.createBitmap(avatar.getWidth(), avatar.getHeight(), Bitmap.Config.ARGB_8888);
        avatar.draw(new Canvas(shot));
        // r is half the square's width. The corner points (4, 4) and (2r − 5, 2r − 5) lie at least
        // √2 × (r − 5) from the centre, which is outside the circle for any r above 18 px, while
        // points 3 px in from the edge midpoints lie inside it.
        int r = shot.getWidth() / 2;
        assertEquals(0, Color.alpha(shot.getPixel(4, 4))); // corners cut
        assertEquals(0, Color.alpha(shot.getPixel(2 * r - 5, 2 * r - 5)));
        assertEquals(255, Color.alpha(shot.getPixel(r, 3))); // the circle reaches the edges
        assertEquals(255, Color.alpha(shot.getPixel(3, r)));
        assertEquals(255, Color.alpha(shot.getPixel(r, r)));
    }

    /**
     * Broadcasts the system-dialog close intent with the given reason extra, then runs the main
     * looper so the receiver has handled it before the next one is sent.
     */
    private void closeSystemDialogs(String reason) {
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        idle(0);
    }

    @Test
    public void homeKeyWatcherTellsHomeKeyFromRecentApps() {
        List<String> heard = new ArrayList<>();
        HomeKeyWatcher watcher = new HomeKeyWatcher(app);
        watcher.setListener(new HomeKeyWatcher.HomeKeyListener() {
            @Override
            public void onRecentAppsPressed() {
                heard.add("recent");
            }

            @Override
            public void onHomeKeyPressed() {
                heard.add("home");
            }
        });
        watcher.start();
        // The assertion allows only "homekey" and "recentapps" to be reported; "globalactions", a
        // missing reason and anything sent after stop must all be ignored, which leaves exactly
        // two entries.
        for (String reason : new String[] {"homekey", "recentapps", "globalactions", null}) {
            closeSystemDialogs(reason);
        }
        watcher.stop();
        closeSystemDialogs("homekey");
        assertEquals(Arrays.asList("home", "recent"), heard);
    }

    @Test
    public void swipeTakesTheLongerAxisPastDistance() {
        StringBuilder seen = new StringBuilder();
        View view = new View(app);
        view.setOnTouchListener(new SwipeTouchListener(app) {
            @Override
            public void onSwipeRight() {
                seen.append('R');
            }

            @Override
            public void onSwipeLeft() {
                seen.append('L');
            }

            @Override
            public void onSwipeUp() {
                seen.append('U');
            }

            @Override
            public void onSwipeDown() {
                seen.append('D');
            }
        });
        // Each pair is the finger's total move in px from (400, 400), with y growing downwards.
        // The diagonals pick the longer axis: 200 across against 150 down gives R, and 150 across
        // against 200 down gives D; the 80 px moves fall short of the distance and fire nothing.
        float[][] moves = {{300, 0}, {-300, 0}, {0, -300}, {200, 150}, {150, 200}, {80, 0}, {0, -80}};
        for (float[] move : moves) {
            long t = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 400, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 400 + move[0] / 2, 400 + move[1] / 2, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 400 + move[0], 400 + move[1], 0));
            idle(100);
        }
        assertEquals("RLURD", seen.toString()); // under 100 px: nothing
    }

    @Test
    public void typewriterAddsACharacterEachTickAndRestartsCleanly() {
        // At 100 ms per character, 250 ms into "xyz" part of it has been typed; restarting with
        // "ab" must clear it, and the readings that stay "ab" show that no tick left over from the
        // first run appends to the new text.
        Typewriter writer = new Typewriter(app);
        writer.setCharacterDelay(100);
        writer.animateText("xyz");
        idle(250);
        writer.animateText("ab");
        StringBuilder ticks = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            idle(100);
            ticks.append('[').append(writer.getText()).append(']');
        }
        assertEquals("[][a][ab][ab][ab]", ticks.toString());
    }

    @Test
    public void parallaxTilesItsFrameScrollsBySpeedAndMirrorsBackwards() {
        // Left half red, right half blue in a 100 × 40 frame, so each 50 px band of a tiled row
        // has one colour and the sampled letters show where frames start.
        int[] pixels = new int[100 * 40];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = i % 100 < 50 ? Color.RED : Color.BLUE;
        }
        Bitmap frame = Bitmap.createBitmap(pixels, 100, 40, Bitmap.Config.ARGB_8888);
        // The stub returns this frame for any resource only while the two views are built; since
        // the original decoder is back before any drawing, the frames must be decoded during
        // construction.
        BitmapDecoder decoder = ParallaxView.decoder;
        ParallaxView.decoder = (context, id) -> frame;
        ParallaxView strip = new ParallaxView(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.parallaxFrames, "@drawable/b1").addAttribute(R.attr.parallaxSpeed, "30px").build());
        // an array of three frames: the order cycles over those three
        ParallaxView three = new ParallaxView(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.parallaxFrames, "@array/intro_array").addAttribute(R.attr.parallaxSpeed, "100px").build());
        ParallaxView.decoder = decoder;
        // At 100 px per draw the offset moves one whole frame width each time, so four draws in a
        // row give the same pattern; all three array frames are the same stubbed bitmap.
        three.layout(0, 0, 250, 40);
        for (int i = 0; i < 4; i++) {
            assertEquals("RBRBR", colours(three));
        }
        // A height spec of 0 is UNSPECIFIED, which leaves the view to choose its own height.
        strip.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY), 0);
        assertEquals(40, strip.getMeasuredHeight()); // the frame's height
        strip.layout(0, 0, 250, 40);
        assertEquals("RBRBR", colours(strip)); // frames from x 0, 100, 200
        // Each draw advances the offset by the speed: with frames now at −30, 70 and 170, x 25
        // falls 55 px into a frame (blue) and x 75 falls 5 px into the next one (red).
        assertEquals("BRBRB", colours(strip)); // 30 px further left
        strip.setSpeed(-30);
        assertEquals("RBRBR", colours(strip)); // 60 px on, drawn from the right edge
    }

    /**
     * Draws the view once into a 250 × 40 bitmap and samples the middle of each 50 px band at
     * mid-height, giving R, B, or ? for any other colour. Each call is a draw, so for the parallax
     * views it also moves them on.
     */
    private static String colours(View view) {
        Bitmap shot = Bitmap.createBitmap(250, 40, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        StringBuilder seen = new StringBuilder();
        for (int x = 25; x < 250; x += 50) {
            seen.append(shot.getPixel(x, 20) == Color.RED ? 'R' : shot.getPixel(x, 20) == Color.BLUE ? 'B' : '?');
        }
        return seen.toString();
    }

    /**
     * The longitude is half the latitude, so the longitude read back shows which fix a service
     * used: 20 gives 10.
     */
    private static Location fix(String provider, double latitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(latitude / 2);
        return location;
    }

    @Test
    public void locationServiceTakesTheNetworkFixBeforeGps() {
        // Only the network provider is enabled here, yet with no network fix yet the GPS fix of 10
        // is what the first service returns.
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 10));
        assertEquals(10, new LocationService(app).getLatitude(), 0); // no network fix: GPS
        shadowOf(manager).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 20));
        LocationService service = new LocationService(app);
        assertEquals(20, service.getLatitude(), 0);
        assertEquals(10, service.getLongitude(), 0);
        // With both providers off, the service must report that it cannot locate and give 0 for
        // latitude.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        service = new LocationService(app);
        assertFalse(service.canGetLocation());
        assertEquals(0, service.getLatitude(), 0);
    }

    @Test
    public void unplacedWidgetsInsetOverTheirOwnPaddingAndShowLoading() {
        // Top padding starts at 8 px. Applying a 24 px top inset twice must give 32, not 56, so
        // each inset is added to the original padding rather than to padding that was already
        // changed.
        InsetableLinearlayout bar = new InsetableLinearlayout(app, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.paddingTop, "8px").build());
        bar.applyInsets(0, 24, 0, 0);
        bar.applyInsets(0, 24, 0, 0);
        assertEquals(32, bar.getPaddingTop());

        // Built in code rather than inflated, so the message and icon children are added with
        // their ids first and onFinishInflate is called by hand once both are in place.
        AttentionView note = new AttentionView(app);
        TextView message = new TextView(app);
        message.setId(R.id.tv_message);
        ImageView icon = new ImageView(app);
        icon.setId(R.id.iv_icon);
        note.addView(message);
        note.addView(icon);
        note.onFinishInflate();
        note.setVisibility(View.GONE);
        // showMessage must make a GONE view visible again and load the icon from the drawable id
        // and the text from the string id, here the app name.
        note.showMessage(R.drawable.ic_coin, R.string.app_name);
        assertEquals(View.VISIBLE, note.getVisibility());
        assertEquals(R.drawable.ic_coin, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("Live Call Chat", message.getText().toString());
        // Loading starts an endlessly repeating animation on the icon; turning it off clears the
        // animation and hides the icon.
        note.setLoading(true);
        assertEquals(Animation.INFINITE, icon.getAnimation().getRepeatCount());
        note.setLoading(false);
        assertNull(icon.getAnimation());
        assertEquals(View.GONE, icon.getVisibility());
    }
}
