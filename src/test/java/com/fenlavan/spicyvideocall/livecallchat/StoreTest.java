package com.fenlavan.spicyvideocall.livecallchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.StoreStandIn;
import com.fenlavan.spicyvideocall.livecallchat.Activity.InAppPurchase_SvcG_Activity;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.AppPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Map;

import backend.BackendServer;
import cn.jzvd.JzvdStd;
import host.Host;

/** Jobs 8 (coins) and 9 (paywall): store prices, buying through the store, what is credited and recorded. */
public class StoreTest extends AppTest {

    /** The screen Home opens with this view, after the paywall Home starts on its own is set aside. */
    static Activity openFromHome(Activity home, int viewId) throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // The loop above drains every started activity, including the paywall Home opens, so
        // Host.next returns the screen this click opens.
        home.findViewById(viewId).performClick();
        return Host.next(20000);
    }

    /** Delivers the store screen's outcome of the last buy intent to the screen, as the phone does; the SKU shown. */
    static String deliver(Activity screen) {
        // Idling lets the buy flow posted by the click reach the IntentSender request read next.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentSenderRequest request = shadowOf(screen).getLastIntentSenderRequest();
        Intent store = shadowOf(((RoboIntentSender) request.intentSender).getPendingIntent()).getSavedIntent();
        // Activity.onActivityResult is protected, so it is called by reflection with the request
        // code the screen itself used.
        ReflectionHelpers.callInstanceMethod(screen, "onActivityResult", ClassParameter.from(int.class, request.requestCode),
                ClassParameter.from(int.class, store.getIntExtra(StoreStandIn.EXTRA_RESULT_CODE, 0)),
                ClassParameter.from(Intent.class, store.getParcelableExtra(StoreStandIn.EXTRA_RESULT_DATA)));
        return store.getStringExtra("productId");
    }

    /** Buys the demo on the paywall screen, the purchase set to succeed by the test's own call; the SKU bought. */
    static String buyDemo(Activity paywall) {
        // Set just before the click, so this single purchase succeeds.
        Host.store.setNextPurchaseSucceeds(true);
        paywall.findViewById(R.id.ll_continues).performClick();
        String sku = deliver(paywall);
        // On a successful unlock the paywall finishes.
        assertTrue(waitFor(paywall::isFinishing));
        return sku;
    }

    private static RecyclerView coins() throws Exception {
        // Seeded user "1" starts with 120 coins; waiting for that keeps Home's balance load from
        // overwriting later checks.
        Activity home = startAppAs("1");
        waitFor(() -> AppPrefs.getBalance() == 120);
        RecyclerView list = openFromHome(home, R.id.card_left).findViewById(R.id.recyclerView);
        // The coin screen lists three packages: rows 0 to 2 are coins_100, coins_500 and
        // coins_1200.
        assertTrue(waitFor(() -> list.getChildCount() == 3));
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Null until a paywall purchase for user "1" is recorded; afterwards a map of pushed entries.
     */
    private static Object purchaseDates() {
        return BackendServer.node("RendomVideoCall_Jordan_Purchase/1");
    }

    @Test
    public void boughtPackageIsVerifiedWithServerAndRaisesBalance() throws Exception {
        RecyclerView list = coins();
        View row = list.getChildAt(1);
        // Row 1 is the 500-coin pack labelled Popular at Rs 350.00.
        assertEquals("500 Popular Rs 350.00", text(row, R.id.tv_coin) + " " + text(row, R.id.txt_off) + " " + text(row, R.id.tv_price));
        Host.store.setNextPurchaseSucceeds(true);
        row.performClick();
        assertEquals("coins_500", deliver((Activity) list.getContext()));
        // 120 + 500 = 620, in AppPrefs and in the backend.
        assertTrue(waitFor(() -> AppPrefs.getBalance() == 620));
        assertEquals(620, BackendServer.balance("1"));
    }

    @Test
    public void pricesMatchPackagesBySkuAndUnpaidPurchaseCreditsNothing() throws Exception {
        Map<String, String> prices = BackendServer.storePrices();
        prices.remove("coins_100");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "InAppBillingService"), Host.store = new StoreStandIn(prices));
        RecyclerView list = coins();
        // The unpriced SKU shows an empty price while rows 1 and 2 keep theirs, so prices match
        // packages by SKU.
        assertEquals("", text(list.getChildAt(0), R.id.tv_price));
        assertEquals("Rs 350.00", text(list.getChildAt(1), R.id.tv_price));
        assertEquals("Rs 700.00", text(list.getChildAt(2), R.id.tv_price));
        // No setNextPurchaseSucceeds call, so this purchase is unpaid.
        list.getChildAt(2).performClick();
        assertEquals("coins_1200", deliver((Activity) list.getContext()));
        // A predicate that never holds, so this waits 300 units for any background credit before
        // the checks.
        Host.waitFor(300, () -> false);
        assertEquals(120, BackendServer.balance("1"));
        assertEquals(120, AppPrefs.getBalance());
        // No purchase was recorded in the backend either.
        assertTrue(((Map<?, ?>) BackendServer.state("purchases")).isEmpty());
    }

    @Test
    public void paywallBoughtRecordsDateAndMarksSuccess() throws Exception {
        startAppAs("1");
        // For user "1" Home opens the paywall on its own, and Host.next returns it.
        Activity paywall = Host.next(20000);
        assertTrue(paywall instanceof InAppPurchase_SvcG_Activity);
        // The player plays the demo video URL from the config.
        assertEquals(AppPrefs.getDemoVideo(), ((JzvdStd) paywall.findViewById(R.id.jz_video)).jzDataSource.getCurrentUrl());
        assertTrue(AppPrefs.getDemoVideo().endsWith("/media/demo.mp4"));
        assertEquals("demo_video_unlock", buyDemo(paywall));
        assertTrue(waitFor(() -> purchaseDates() != null));
        assertEquals("Success", AppPrefs.getInAppPurchaseScreen());
        Map<?, ?> pushed = (Map<?, ?>) ((Map<?, ?>) purchaseDates()).values().iterator().next();
        // The single pushed entry holds today's date in dd-MMM-yyyy form.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date()), pushed.get("date"));
    }

    @Test
    public void unpaidPaywallStaysAndItsCloseDialogOffersTheDemoAgain() throws Exception {
        startAppAs("1");
        Activity paywall = Host.next(20000);
        paywall.onBackPressed();
        // After back, the close button opens the offer dialog; its exit button dismisses it and
        // starts another demo purchase.
        paywall.findViewById(R.id.ll_close).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.ll_exit).performClick();
        assertFalse(offer.isShowing());
        // The store was not set to succeed, so the offer's purchase is unpaid.
        assertEquals("demo_video_unlock", deliver(paywall));
        Host.waitFor(300, () -> false);
        assertFalse(paywall.isFinishing());
        // The screen flag stays empty and no date is recorded.
        assertEquals("", AppPrefs.getInAppPurchaseScreen());
        assertNull(purchaseDates());
    }

    @Test
    public void homeInlinePaywallOpensAfterIntroAndHidesOnlyWhenBought() throws Exception {
        Activity home = startAppAs("1");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // The loop above drains Home's own paywall launch; Start then runs the intro, and 10 s of
        // main-looper time lets it end before the inline paywall shows.
        home.findViewById(R.id.but_home).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        View paywall = home.findViewById(R.id.inparchase_layout);
        assertEquals(View.VISIBLE, paywall.getVisibility());
        home.findViewById(R.id.ll_continues).performClick();
        // The first attempt is unpaid, so the inline paywall stays visible.
        deliver(home);
        Host.waitFor(300, () -> false);
        assertEquals(View.VISIBLE, paywall.getVisibility());
        Host.store.setNextPurchaseSucceeds(true);
        home.findViewById(R.id.ll_continues).performClick();
        assertEquals("demo_video_unlock", deliver(home));
        // After a paid purchase the layout hides and the date is recorded.
        assertTrue(waitFor(() -> paywall.getVisibility() == View.GONE && purchaseDates() != null));
        assertEquals("Success", AppPrefs.getInAppPurchaseScreen());
    }
}
