/*
 * Drives the home screen end to end against the backend: each test seeds a user, starts the app as
 * that user and waits until Home has loaded its data, then acts through clicks, swipes and
 * dialogs. Results are read from Home's views and dialogs, from AppPrefs, and from the backend's
 * users map, which tests also edit before startup to set a balance. The main looper is paused, so
 * clicks idle it, drawer slides need frames drawn, and typed text needs time to pass. Activities
 * started during loading are drained, so each test sees only the ones it triggers.
 */
package com.fenlavan.spicyvideocall.livecallchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.fenlavan.spicyvideocall.livecallchat.Activity.Coin_SvcG_Activity;
import com.fenlavan.spicyvideocall.livecallchat.Activity.Customer_srv_Chat_SvcG_Activity;
import com.fenlavan.spicyvideocall.livecallchat.Activity.EditProfile_SvcG_Activity;
import com.fenlavan.spicyvideocall.livecallchat.Activity.FAQ_SvcG_Activity;
import com.fenlavan.spicyvideocall.livecallchat.Activity.Home_SvcG_Screen;
import com.fenlavan.spicyvideocall.livecallchat.Activity.Login_SvcG_Screen;
import com.fenlavan.spicyvideocall.livecallchat.Activity.Play_SvcG_VideoList;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.AppPrefs;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.CommonUtils;
import com.fenlavan.spicyvideocall.livecallchat.View.CameraPreview;
import com.fenlavan.spicyvideocall.livecallchat.View.Came_SvcG_raView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import backend.BackendServer;
import host.Host;

public class HomeTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The screen under test, set by home() and reopen() and read by every helper below.
     */
    private Home_SvcG_Screen home;

    /** Home for a seeded user as Login leaves it (name and age stored), once GetData has answered. */
    private Home_SvcG_Screen home(String userId) throws Exception {
        AppPrefs.setName("Karan");
        AppPrefs.setAge("31");
        CommonUtils.loadingState = "show"; // a new process: Home has not yet offered the reward
        home = (Home_SvcG_Screen) startAppAs(userId);
        return loaded();
    }

    /** Home opened again in this process (balance and prices read anew). */
    private Home_SvcG_Screen reopen() throws Exception {
        // Prefs and backend state are kept, so Home reads whatever the test changed since the last
        // start.
        home = open(Home_SvcG_Screen.class);
        return loaded();
    }

    private Home_SvcG_Screen loaded() {
        // A non-null filter dialog is the sign that the data has arrived; draining the
        // started-activity queue afterwards leaves started() to report only what the test causes.
        assertTrue(waitFor(() -> home.filterDialog != null));
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the paywall screen Home opens; the paywall's own tests cover it
        }
        return home;
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        // Idles after the click so that any work the click posts to the main looper has run before
        // the test checks.
        home.findViewById(id).performClick();
        idle(0);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs and draws the screen's frames for 1.5 s, as the display does (the drawers slide on them). */
    private void frames() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 15; frame++) {
            idle(100);
            // DrawerLayout moves its drawers while the view tree draws, so idling alone would
            // leave them part way; 15 draws 100 ms apart give them time to settle.
            home.getWindow().getDecorView().draw(canvas);
        }
    }

    private Class<?> started() throws Exception {
        // Fails with a NullPointerException if nothing was started, so call it only after an
        // action that should open a screen.
        return Class.forName(shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> user(String id) {
        // Returns the backend's record itself, so values put here change what the server answers.
        return (Map<String, Object>) ((Map<String, Object>) BackendServer.state("users")).get(id);
    }

    @Test
    public void homeShowsUserDataFromTheServerWithLocationAndTheFrontCamera() throws Exception {
        // The device has a fix at 48.85, 2.35, but the location permissions start denied, so Home
        // first stores 0.0 as the longitude.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.85);
        here.setLongitude(2.35);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        shadowOf(app).denyPermissions(location);
        home("2");
        assertEquals("0.0", user("2").get("long"));
        // the user allows the permissions Home asked for
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        shadowOf(app).grantPermissions(location);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[5]); // all granted
        // Once the permissions are granted, Home sends the fix to the server; waitFor covers the
        // round trip before the stored fields are read.
        assertTrue(waitFor(() -> "2.35".equals(user("2").get("long"))));
        assertEquals("48.85", user("2").get("lat"));
        // The balance of 40 and the random call price of 30 come from the server's answer; name
        // and age come from the prefs seeded in home().
        assertEquals("40", text(R.id.card_name));
        assertEquals(40, AppPrefs.getBalance());
        assertEquals("30", AppPrefs.getRendomGirlCall());
        assertEquals("Karan", text(R.id.tv_name1));
        assertEquals("31", text(R.id.tv_age_gender));
        assertEquals("Both", text(R.id.but_gender));
        assertTrue(((Came_SvcG_raView) home.findViewById(R.id.camera_view)).getChildAt(0) instanceof CameraPreview);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        click(R.id.text_left);
        assertTrue(home.filterDialog.isShowing());
        // The filter dialog shows each gender's price (10 male, 20 female) beside the balance of
        // 40.
        assertEquals("10", text(home.filterDialog, R.id.txtMaleCoin));
        assertEquals("20", text(home.filterDialog, R.id.txtFemaleCoin));
        assertEquals("40", text(home.filterDialog, R.id.tv_gold_sum));
    }

    /**
     * Swipes horizontally across the camera view at y 300 in 40 ms, then draws frames so that any
     * drawer it opens finishes sliding.
     */
    private void swipe(float fromX, float toX) {
        View camera = home.findViewById(R.id.camera_view);
        long t = SystemClock.uptimeMillis();
        camera.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        camera.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        camera.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 300, 0));
        frames();
    }

    @Test
    public void drawersOpenBySwipeAndButtonsAndTheStartTapClosesThemFirst() throws Exception {
        home("2");
        DrawerLayout drawers = home.findViewById(R.id.main_drawer_layout);
        // A rightward swipe opens the left drawer; the message and personal buttons switch which
        // drawer is open, and the home button closes it.
        swipe(100, 500);
        assertTrue(drawers.isDrawerOpen(Gravity.LEFT));
        click(R.id.but_message);
        frames();
        assertFalse(drawers.isDrawerOpen(Gravity.LEFT));
        assertTrue(drawers.isDrawerOpen(Gravity.RIGHT));
        click(R.id.but_personal);
        frames();
        assertTrue(drawers.isDrawerOpen(Gravity.LEFT) && !drawers.isDrawerOpen(Gravity.RIGHT));
        click(R.id.but_home);
        frames();
        assertFalse(drawers.isDrawerOpen(Gravity.LEFT));
        // Closing the drawers with the home button does not bring up the intro; the click-anywhere
        // tap does, and the intro starts with the first string of intro_array.
        assertNull(home.introDialog);
        // A leftward swipe opens the right drawer.
        swipe(500, 100);
        assertTrue(drawers.isDrawerOpen(Gravity.RIGHT));
        click(R.id.but_home);
        frames();
        click(R.id.txtClickAnywhere);
        assertTrue(home.introDialog.isShowing());
        assertEquals(home.getResources().getStringArray(R.array.intro_array)[0], text(home.introDialog, R.id.txtIntroText));
    }

    @Test
    public void filterChargesEachGenderItsPriceAndNeedsMoreThanIt() throws Exception {
        user("2").put("balance", "20"); // the female price: not enough, the rule is strictly greater
        home("2");
        click(R.id.text_left);
        // The refused pick leaves the gender at "0" and shows the insufficient-balance dialog.
        home.filterDialog.findViewById(R.id.btn_gender_female).performClick();
        assertEquals("0", AppPrefs.getSelectGender());
        Dialog refusal = home.insufficientBalanceDialog;
        assertTrue(refusal.isShowing());
        assertEquals("\"Insufficient balance. Please recharge.\"", text(refusal, R.id.text_dis));
        // Buy opens the coin screen and dismisses both the refusal and the filter.
        refusal.findViewById(R.id.btnBuy).performClick();
        assertEquals(Coin_SvcG_Activity.class, started());
        assertFalse(refusal.isShowing() || home.filterDialog.isShowing());

        user("2").put("balance", "40");
        // Reopened so that Home reads the new balance of 40, which is above both prices.
        reopen();
        // The same filter dialog is used from here on; each pick below closes it, and the next
        // click on text_left shows it again.
        Dialog filter = home.filterDialog;
        click(R.id.text_left);
        // Each accepted pick stores the gender code (1 male, 2 female, 0 both), stores the picked
        // gender's call price for male and female, and updates the header label.
        filter.findViewById(R.id.btn_gender_male).performClick();
        assertEquals("1", AppPrefs.getSelectGender());
        assertEquals("10", AppPrefs.getMaleCall());
        assertEquals("Male", text(R.id.but_gender));
        assertFalse(filter.isShowing());
        click(R.id.text_left);
        filter.findViewById(R.id.btn_gender_female).performClick();
        assertEquals("2", AppPrefs.getSelectGender());
        assertEquals("20", AppPrefs.getFemaleCall());
        click(R.id.text_left);
        filter.findViewById(R.id.btn_gender_all).performClick();
        assertEquals("0", AppPrefs.getSelectGender());
        assertEquals("Both", text(R.id.but_gender));
    }

    @Test
    public void newUserClaimsTheRewardOnceAndSeesRechargeTyped() throws Exception {
        // Marks the user as newly registered, which makes Home offer the reward dialog on load.
        AppPrefs.setRagister("YES");
        home("2");
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward.isShowing());
        // Claiming closes the reward, records the claim, and opens the recharge dialog, whose text
        // is typed out over time.
        reward.findViewById(R.id.ll_clime).performClick();
        assertFalse(reward.isShowing());
        assertEquals("YES", AppPrefs.getNewUserRewardClaim());
        Dialog recharge = ShadowDialog.getLatestDialog();
        // After 1 s only the first word is there (compared trimmed); by 2.5 s the whole line has
        // been typed, and by 4.1 s the dialog has closed on its own.
        idle(1000);
        assertEquals("Recharge", text(recharge, R.id.typewriter).trim());
        idle(1500);
        assertEquals("Recharge Successfull!", text(recharge, R.id.typewriter));
        idle(1600);
        assertFalse(recharge.isShowing());

        // With loadingState reset, Home would offer the reward again on load, yet the latest
        // dialog lacks the claim button, so a claimed reward is not offered twice.
        CommonUtils.loadingState = "show";
        reopen();
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.ll_clime));
    }

    @Test
    public void menuItemsReachTheirTargets() throws Exception {
        home("2");
        // Pairs of a clicked view and the screen it must open; the coin screen is reached from two
        // places.
        Object[][] screens = {{R.id.faq, FAQ_SvcG_Activity.class}, {R.id.tv_name1, EditProfile_SvcG_Activity.class},
                {R.id.card_left, Coin_SvcG_Activity.class}, {R.id.goddess_price, Coin_SvcG_Activity.class},
                {R.id.rl_customer_service, Customer_srv_Chat_SvcG_Activity.class}, {R.id.rl_cute_videos, Play_SvcG_VideoList.class}};
        for (Object[] screen : screens) {
            click((Integer) screen[0]);
            assertEquals(screen[1], started());
        }
        // Both policy links must open the same policy page in a viewer.
        for (int policy : new int[] {R.id.termsof, R.id.pp}) {
            click(policy);
            Intent view = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertTrue(view.getDataString().endsWith("/media/policy.html")); // the config's policy page
        }
        click(R.id.share);
        // Share goes through a chooser, so the shared text sits in the chooser's wrapped intent
        // and must carry a store link with the app's package name.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + Host.PACKAGE));
        click(R.id.feedback);
        // Feedback sends mail to the address in the app's strings, with the subject Feedback.
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(home.getString(R.string.email_lxjk_id), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void logoutAsksFirstAndThenSignsOut() throws Exception {
        home("2");
        click(R.id.logout);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling must leave Home running and start nothing.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(confirm.isShowing() || home.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        click(R.id.logout);
        // Confirming opens Login, finishes Home and clears the stored user id.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(Login_SvcG_Screen.class, started());
        assertTrue(home.isFinishing());
        assertEquals("", AppPrefs.getUserId()); // the next start (Splash routes by it) signs in again
    }
}
