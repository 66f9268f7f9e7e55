/*
 * Drives the cute-videos list end to end against the in-memory backend. list() logs in as a user
 * and optionally buys the demo. It then waits until the app's stored balance equals the server's,
 * opens the list from Home's menu and waits for the first item. The first test checks that one
 * item fills the screen and that scrolling hides the cover of the current item while showing it on
 * the one left behind. It also checks that the call button starts the video chat, which records a
 * live-user call on the server. The second test checks the call button's order: paywall first, and
 * once the demo is bought, a dialog offering coins.
 */
package com.fenlavan.spicyvideocall.livecallchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlavan.spicyvideocall.livecallchat.Activity.Coin_SvcG_Activity;
import com.fenlavan.spicyvideocall.livecallchat.Activity.InAppPurchase_SvcG_Activity;
import com.fenlavan.spicyvideocall.livecallchat.Activity.Play_SvcG_VideoList;
import com.fenlavan.spicyvideocall.livecallchat.Activity.Video_SvcG_ChatViewActivity;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.AppPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import backend.BackendServer;
import host.Host;

/** Job 7: the cute videos list opened from Home's menu, its playing item and its call button's rule. */
public class VideoListTest extends AppTest {

    private static RecyclerView list(String userId, boolean buyDemo) throws Exception {
        Activity home = startAppAs(userId);
        if (buyDemo) {
            StoreTest.buyDemo(Host.next(20000)); // the paywall Home opens on its own
        }
        // The wait's result is not asserted, so if the balances never match the test goes on and a
        // later assertion fails instead.
        waitFor(() -> AppPrefs.getBalance() == BackendServer.balance(userId));
        Activity screen = StoreTest.openFromHome(home, R.id.rl_cute_videos);
        assertTrue(screen instanceof Play_SvcG_VideoList);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Items come from a network answer on another thread, so the list stays empty until this
        // wait sees its first child.
        assertTrue(waitFor(() -> list.getChildCount() > 0));
        return list;
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /**
     * Pops the oldest activity intent the application started and not yet handed out, or null when
     * none is left, so each call consumes one.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void visibleLiveUserPlaysFullScreenAndCallOpensVideoChat() throws Exception {
        RecyclerView list = list("1", true);
        View first = list.getChildAt(0);
        // With the next check, the item is as tall as the display and as the list itself, so only
        // one item is visible at a time.
        assertEquals(list.getResources().getDisplayMetrics().heightPixels, first.getHeight());
        assertEquals(list.getHeight(), first.getHeight()); // full screen: the item is all the list shows
        assertEquals("Aria Online 30", text(first, R.id.txtUserName) + " " + text(first, R.id.tv_goddess_state)
                + " " + text(first, R.id.tv_call_price));
        // Polled rather than read once, since the cover is hidden only after the item's video gets
        // going on the looper.
        assertTrue(waitFor(() -> first.findViewById(R.id.cover).getVisibility() == View.INVISIBLE));

        list.smoothScrollToPosition(1);
        // The scroll is done when exactly one child remains, that child is the adapter's second
        // item, and its cover is hidden.
        assertTrue(waitFor(() -> list.getChildCount() == 1 && list.getChildAdapterPosition(list.getChildAt(0)) == 1
                && list.getChildAt(0).findViewById(R.id.cover).getVisibility() == View.INVISIBLE));
        View second = list.getChildAt(0);
        assertEquals("Mila Offline", text(second, R.id.txtUserName) + " " + text(second, R.id.tv_goddess_state));
        // The first item's view, now scrolled away, shows its cover again.
        assertEquals(View.VISIBLE, first.findViewById(R.id.cover).getVisibility());

        second.findViewById(R.id.call_goddess).performClick();
        Intent call = started();
        assertEquals(Video_SvcG_ChatViewActivity.class.getName(), call.getComponent().getClassName());
        // The intent carries the source screen's tag and the chosen user's id, 12, which the chat
        // screen passes on to the server.
        assertEquals("PlayVideoList 12", call.getStringExtra("Screen") + " " + call.getStringExtra("id"));
        Host.launch(call);
        // The server's live list of calls, so the wait below sees the chat screen's request add to
        // it.
        List<?> calls = (List<?>) BackendServer.state("calls");
        assertTrue(waitFor(() -> !calls.isEmpty()));
        // Call status 2 is what the server's JoinRendomCall records, so Mila was joined from the
        // live users and not from the random partner pool.
        assertEquals("Mila 2", ((Map<?, ?>) calls.get(0)).get("partner") + " " + ((Map<?, ?>) calls.get(0)).get("call_status"));
    }

    @Test
    public void callNeedsPaywallThenBalanceAbovePriceElseOffersCoins() throws Exception {
        // Sets user 2's server-side balance to 30 before the app is started as that user.
        @SuppressWarnings("unchecked")
        Map<String, Object> karan = (Map<String, Object>) ((Map<String, Object>) BackendServer.state("users")).get("2");
        karan.put("balance", "30");
        RecyclerView list = list("2", false);
        View call = list.getChildAt(0).findViewById(R.id.call_goddess);
        call.performClick();
        // Without the demo bought, the call button opens the paywall instead of calling.
        Intent paywall = started();
        assertEquals(InAppPurchase_SvcG_Activity.class.getName(), paywall.getComponent().getClassName());

        StoreTest.buyDemo(Host.launch(paywall));
        while (started() != null) ; // the store's screen, closed
        // With the demo bought, a second click starts no screen and shows a dialog instead.
        call.performClick();
        assertNull(started());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's text names the per-minute price of 30.
        assertTrue(text(dialog.findViewById(android.R.id.content), R.id.text_dis).contains("30/Min"));
        dialog.findViewById(R.id.btnBuy).performClick();
        // Its buy button leads to the coin store.
        assertEquals(Coin_SvcG_Activity.class.getName(), started().getComponent().getClassName());
    }
}
