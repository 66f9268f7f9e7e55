package com.fenlavan.spicyvideocall.livecallchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlavan.spicyvideocall.livecallchat.Activity.Home_SvcG_Screen;
import com.fenlavan.spicyvideocall.livecallchat.Activity.Video_SvcG_ChatViewActivity;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.AppPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import host.Host;
import io.agora.rtc.RtcEngine;

/** Job 6: the random video call from Home's start button to the chat screen, its charging, dialogs and rematch. */
public class VideoChatTest extends AppTest {

    /** Start as a seeded user, wait for Home's user data (balance, prices), pick a gender in the filter. */
    private static Home_SvcG_Screen home(String user, int genderButton) throws Exception {
        Home_SvcG_Screen home = (Home_SvcG_Screen) startAppAs(user);
        // filterDialog exists only once Home's user data has loaded; clicking the filter earlier
        // would fail.
        assertTrue(waitFor(() -> home.filterDialog != null));
        // Drops the paywall Home starts on its own, so Host.next later sees only the chat.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        home.findViewById(R.id.text_left).performClick();
        home.filterDialog.findViewById(genderButton).performClick();
        return home;
    }

    /** The chat as Home and the video list start it; the system drives it through the controller. */
    private static ActivityController<Video_SvcG_ChatViewActivity> start(String screen, String id) {
        // Builds the chat directly with the extras Home or the video list passes; setup runs it up
        // to resumed.
        return Robolectric.buildActivity(Video_SvcG_ChatViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                Video_SvcG_ChatViewActivity.class).putExtra("Screen", screen).putExtra("id", id)).setup();
    }

    private static Video_SvcG_ChatViewActivity chat(String screen, String id) {
        return start(screen, id).get();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static boolean balance(String user, int coins) {
        // Both the server and the local balance must reach the value.
        return waitFor(() -> BackendServer.balance(user) == coins) && waitFor(() -> AppPrefs.getBalance() == coins);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> calls() {
        return (List<Map<String, Object>>) BackendServer.state("calls");
    }

    /** Clicks Start and reads the intro dialog's texts as they change every 3 s. */
    private static List<String> intro(Home_SvcG_Screen home) {
        home.findViewById(R.id.but_home).performClick();
        List<String> texts = new ArrayList<>();
        // Three texts, 3 s each. After 9 s the intro must have closed.
        for (int i = 0; i < 3; i++) {
            texts.add(text(home.introDialog, R.id.txtIntroText));
            idle(3);
        }
        assertFalse(home.introDialog.isShowing());
        return texts;
    }

    @Test
    public void startShowsPaywallUntilDemoBoughtThenMatchesAndJoinsForFree() throws Exception {
        Home_SvcG_Screen home = home("1", R.id.btn_gender_all);
        List<String> texts = Arrays.asList(home.getResources().getStringArray(R.array.intro_array));
        assertEquals(texts, intro(home));
        // the config's purchase "1": the paywall, no call
        assertTrue(home.findViewById(R.id.inparchase_layout).isShown());
        // No screen starts within 100 ms: the paywall blocks the call.
        assertNull(Host.next(100));

        Host.store.setNextPurchaseSucceeds(true);
        home.findViewById(R.id.ll_continues).performClick();
        ShadowActivity.IntentSenderRequest req = shadowOf(home).getLastIntentSenderRequest();
        Intent store = shadowOf(((RoboIntentSender) req.intentSender).getPendingIntent()).getSavedIntent();
        // Same delivery as StoreTest.deliver, using the extra names directly.
        ReflectionHelpers.callInstanceMethod(home, "onActivityResult", ClassParameter.from(int.class, req.requestCode),
                ClassParameter.from(int.class, store.getIntExtra("RESULT_CODE", 0)),
                ClassParameter.from(Intent.class, store.getParcelableExtra("RESULT_DATA")));
        assertTrue(waitFor(() -> "Success".equals(AppPrefs.getInAppPurchaseScreen())));

        // a user who bought: the intro leads to the call
        assertEquals(texts, intro(home));
        Video_SvcG_ChatViewActivity chat = (Video_SvcG_ChatViewActivity) Host.next(1000);
        assertEquals("HomeScreen", chat.getIntent().getStringExtra("Screen"));
        // both genders: the first partner, free as the filter shows
        assertTrue(waitFor(() -> "Sofia".equals(((TextView) chat.findViewById(R.id.txtUserName)).getText().toString())));
        assertEquals("Sofia", text(chat.loadingDialog, R.id.txtUserName));
        assertEquals(1, calls().size());
        // A call from Home is recorded with call_status "1"; from the video list it is "2".
        assertEquals("1", calls().get(0).get("call_status"));
        ViewGroup remote = chat.findViewById(R.id.remote_video_view_container);
        assertEquals(1, remote.getChildCount());

        chat.findViewById(R.id.btn_mute).performClick();
        // The mute state is only visible through the private field.
        assertTrue((Boolean) ReflectionHelpers.getField(chat, "audioMuted"));
        assertTrue(chat.findViewById(R.id.btn_switch_camera).performClick());
        // back -> leave dialog -> continue with the partner still there: the free call's charges stop, her call's
        // end is reported, then home
        assertTrue(waitFor(() -> ReflectionHelpers.getField(chat, "chargeRunnable") != null));
        chat.onBackPressed();
        chat.backDialog.findViewById(R.id.continue1).performClick();
        assertTrue(Host.next(1000) instanceof Home_SvcG_Screen);
        assertTrue(waitFor(() -> "false".equals(calls().get(0).get("open"))));
        // A free call leaves the 120 untouched.
        assertEquals(120, BackendServer.balance("1"));
    }

    @Test
    public void maleCallChargedEachMinuteWhileBalanceAbovePriceAndNoRematchAtThePrice() throws Exception {
        home("2", R.id.btn_gender_male);
        Video_SvcG_ChatViewActivity chat = chat("HomeScreen", null);
        // The male price 10 comes off at the match and then each minute: 30, 20, 10.
        assertTrue(balance("2", 30));
        assertEquals("Omar", ((TextView) chat.findViewById(R.id.txtUserName)).getText().toString());
        idle(60);
        assertTrue(balance("2", 20));
        idle(60);
        assertTrue(balance("2", 10));
        // 10 is not more than the male price 10: no charge, the insufficient dialog
        idle(60);
        assertTrue(chat.insufficientDialog.isShowing());
        assertEquals("\"Insufficient balance. Please recharge.\"", text(chat.insufficientDialog, R.id.text_dis));
        chat.insufficientDialog.findViewById(R.id.btnCancel).performClick();

        // the partner leaves: "Connecting...", the call-end report, then the balance rule refuses a new partner
        RtcEngine.partnerLeaves();
        assertTrue(waitFor(() -> chat.loadingDialog.isShowing()));
        assertEquals("Connecting...", text(chat.loadingDialog, R.id.connect_status));
        idle(3);
        assertTrue(waitFor(() -> "false".equals(calls().get(0).get("open"))));
        assertTrue(chat.insufficientDialog.isShowing());
        // Still one call: no new partner was matched.
        assertEquals(1, calls().size());
        assertEquals(10, BackendServer.balance("2"));
    }

    @Test
    public void femalePartnersLeaveEachReportedAndRematchedThenEndStopsAndCallAgainRejoins() throws Exception {
        home("1", R.id.btn_gender_female);
        Video_SvcG_ChatViewActivity chat = chat("HomeScreen", null);
        ViewGroup remote = chat.findViewById(R.id.remote_video_view_container);
        // The female price 20 comes off at each match: 120 becomes 100, then 80 and 60 after the
        // rematches.
        assertTrue(balance("1", 100));
        assertEquals("Sofia", ((TextView) chat.findViewById(R.id.txtUserName)).getText().toString());
        // the partner's card closes 2 s after the match; later the partner hangs up
        idle(2);
        assertFalse(chat.loadingDialog.isShowing());
        RtcEngine.partnerLeaves();
        assertTrue(waitFor(() -> chat.loadingDialog.isShowing()));
        // The rematch follows 3 s after "Connecting...".
        idle(3);
        assertTrue(balance("1", 80));
        assertEquals("Lina", ((TextView) chat.findViewById(R.id.txtUserName)).getText().toString());
        // The first call is closed and the rematch's call is open.
        assertEquals(2, calls().size());
        assertTrue(waitFor(() -> "false".equals(calls().get(0).get("open"))));
        assertEquals("true", calls().get(1).get("open"));
        // the second partner leaves too: her call is reported ended as well
        idle(2);
        RtcEngine.partnerLeaves();
        assertTrue(waitFor(() -> chat.loadingDialog.isShowing()));
        idle(3);
        assertTrue(balance("1", 60));
        assertTrue(waitFor(() -> "false".equals(calls().get(1).get("open"))));
        // END: both videos removed, her call's end reported, no more charges
        Object partner = remote.getChildAt(0).getTag();
        chat.findViewById(R.id.btn_call).performClick();
        assertEquals(0, remote.getChildCount());
        assertEquals(0, ((ViewGroup) chat.findViewById(R.id.local_video_view_container)).getChildCount());
        // After two rematches this is the third call, index 2.
        assertTrue(waitFor(() -> "false".equals(calls().get(2).get("open"))));
        idle(60);
        // For 2 s after a minute's idle the balance must not move from 60.
        assertFalse(Host.waitFor(2000, () -> BackendServer.balance("1") != 60));
        // calling again rejoins her channel: her video is back and charged; END stops it again
        chat.findViewById(R.id.btn_call).performClick();
        // Rejoining charges 20 again: 60 becomes 40.
        assertTrue(balance("1", 40));
        assertEquals(partner, remote.getChildAt(0).getTag());
        chat.findViewById(R.id.btn_call).performClick();
    }

    @Test
    public void destroyedChatNeitherChargesNorRematches() throws Exception {
        home("1", R.id.btn_gender_female);
        // destroyed mid-call, as a rotation does: no charge a minute later
        ActivityController<Video_SvcG_ChatViewActivity> chat = start("HomeScreen", null);
        assertTrue(balance("1", 100));
        // Destroying it the way a rotation would; pending charges must not run afterwards.
        chat.pause().stop().destroy();
        idle(60);
        assertFalse(Host.waitFor(2000, () -> BackendServer.balance("1") != 100));
        // destroyed while the next partner is sought: no rematch
        ActivityController<Video_SvcG_ChatViewActivity> again = start("HomeScreen", null);
        // The new chat's match charges 20: 100 becomes 80.
        assertTrue(balance("1", 80));
        idle(2);
        RtcEngine.partnerLeaves();
        assertTrue(waitFor(() -> again.get().loadingDialog.isShowing()));
        again.pause().stop().destroy();
        idle(3);
        // Still two calls: the destroyed chat must not rematch.
        assertFalse(Host.waitFor(2000, () -> calls().size() != 2));
    }

    @Test
    public void videoListCallChargesTheGirlPriceAndAsksForCoinsBelowIt() throws Exception {
        home("2", R.id.btn_gender_all);
        Video_SvcG_ChatViewActivity chat = chat("PlayVideoList", "11");
        // One charge of 30 brings user "2" from 40 to 10.
        assertTrue(balance("2", 10));
        assertEquals("2", calls().get(0).get("call_status"));
        // the partner hangs up: the video goes, no rematch from the list
        RtcEngine.partnerLeaves();
        ViewGroup remote = chat.findViewById(R.id.remote_video_view_container);
        // From the list there is no rematch; only the partner's video goes.
        assertTrue(waitFor(() -> remote.getChildCount() == 0));
        // 10 is not more than 30: no charge, the purchase dialog
        idle(60);
        assertTrue(chat.purchaseDialog.isShowing());
        assertTrue(text(chat.purchaseDialog, R.id.text_dis).contains("30/Min"));
        chat.purchaseDialog.findViewById(R.id.btnCancel).performClick();
        assertTrue(Host.next(1000) instanceof Home_SvcG_Screen);
        assertEquals(10, BackendServer.balance("2"));
        // cancel left the channel with no partner marked: the call-end report closed the call
        assertTrue(waitFor(() -> "false".equals(calls().get(0).get("open"))));

        // a new call from the list at this balance: the purchase dialog at once, no call
        Video_SvcG_ChatViewActivity again = chat("PlayVideoList", "13");
        assertTrue(again.purchaseDialog.isShowing());
        assertEquals(1, calls().size());
    }
}
