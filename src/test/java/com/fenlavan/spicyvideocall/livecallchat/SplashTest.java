/*
 * Tests of the launch screen on three paths. A fresh install copies each key of the backend's
 * RendomVideoCall_Jordan config into AppPrefs, posts the install once, and goes to Login no sooner
 * than two seconds. A known user goes to Home. An offline backend sends the app on to Login at
 * once with nothing stored.
 */
package com.fenlavan.spicyvideocall.livecallchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.fenlavan.spicyvideocall.livecallchat.Activity.Home_SvcG_Screen;
import com.fenlavan.spicyvideocall.livecallchat.Activity.Login_SvcG_Screen;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.AppPrefs;

import org.junit.Test;

import java.util.Map;

import backend.BackendServer;

public class SplashTest extends AppTest {

    @Test
    public void newInstallStoresConfigPostsInstallOnceAndGoesToLoginAfterTwoSeconds() throws Exception {
        // SystemClock under Robolectric is the test's clock, so the elapsed time measures the
        // splash's own delay.
        long start = SystemClock.uptimeMillis();
        assertTrue(startApp() instanceof Login_SvcG_Screen);
        // At least 2000 ms must pass before Login is shown.
        assertTrue(SystemClock.uptimeMillis() - start >= 2000);
        Map<?, ?> config = (Map<?, ?>) BackendServer.node("RendomVideoCall_Jordan");
        String[] keys = {"url", "data_url", "authentication", "register", "GetData", "GetBuyCoin", "JoinCall",
                "GetRendomCall", "JoinRendomCall", "StartVideoCall", "ChatList", "AddFeedback", "ProfileUpdate",
                "DisconnectCall", "policy", "fb_native_banner", "fb_full_New", "fb_native", "demo_sku",
                "demo_video_thumb", "demo_video", "event_url", "Install", "AddPageEvent", "event_app_id", "purchase"};
        // stored[i] must pair with keys[i]; for example, index 13 pairs "DisconnectCall" with
        // getDisconnectCallVideoCall, and index 16 pairs "fb_full_New" with getFbFull. Both arrays
        // have 26 entries.
        String[] stored = {AppPrefs.getUrl(), AppPrefs.getDataUrl(), AppPrefs.getAuth(), AppPrefs.getRegister(),
                AppPrefs.getGetData(), AppPrefs.getGetBuyCoin(), AppPrefs.getJoinCall(), AppPrefs.getGetRendomCall(),
                AppPrefs.getJoinRendomCall(), AppPrefs.getStartVideoCall(), AppPrefs.getChatList(),
                AppPrefs.getAddFeedback(), AppPrefs.getProfileUpdate(), AppPrefs.getDisconnectCallVideoCall(),
                AppPrefs.getPolicy(), AppPrefs.getFbNativeBanner(), AppPrefs.getFbFull(), AppPrefs.getFbNative(),
                AppPrefs.getDemoSku(), AppPrefs.getDemoVideoThumb(), AppPrefs.getDemoVideo(), AppPrefs.getEventUrl(),
                AppPrefs.getInstallRecord(), AppPrefs.getAddPageEvent(), AppPrefs.getEventAppId(), AppPrefs.getPurchase()};
        for (int i = 0; i < keys.length; i++) {
            // The key is the assert's message, so a failure names the config entry that did not
            // match.
            assertEquals(keys[i], config.get(keys[i]), stored[i]);
        }
        // The flag turns "1" once the install post is done, which may come after Login is shown.
        assertTrue(waitFor(() -> "1".equals(AppPrefs.getInstallFlag())));
        // A second launch must not post the install again: the count for the app id stays 1.
        startApp();
        assertEquals(1L, ((Map<?, ?>) BackendServer.state("installs")).get(AppPrefs.getEventAppId()));
    }

    @Test
    public void knownUserGoesHome() throws Exception {
        assertTrue(startAppAs("1") instanceof Home_SvcG_Screen);
    }

    @Test
    public void cancelledReadGoesOnAtOnceStoringNothing() throws Exception {
        // With the backend offline the config read is cancelled; Login follows in under 2000 ms
        // and the URL stays empty.
        BackendServer.setOffline(true);
        long start = SystemClock.uptimeMillis();
        assertTrue(startApp() instanceof Login_SvcG_Screen);
        assertTrue(SystemClock.uptimeMillis() - start < 2000);
        assertEquals("", AppPrefs.getUrl());
    }
}
