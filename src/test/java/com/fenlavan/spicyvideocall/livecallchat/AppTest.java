package com.fenlavan.spicyvideocall.livecallchat;

import android.app.Activity;
import android.content.Intent;

import com.fenlavan.spicyvideocall.livecallchat.Activity.Splash_SvcG_Screen;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.AppPrefs;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import backend.BackendServer;
import host.Host;

/** Shared set-up: the host's part, a fresh server state, and the app's own start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    @Before
    public void setUpHost() {
        Host.setUp();
        BackendServer.reset();
    }

    /** Starts the app from its launcher screen; returns the screen the splash routes to. */
    protected static Activity startApp() throws Exception {
        Host.launch(new Intent(RuntimeEnvironment.getApplication(), Splash_SvcG_Screen.class));
        return Host.next(10000);
    }

    /** The seeded user with this id, stored as Login stores a known user, after the config is read. */
    protected static Activity startAppAs(String userId) throws Exception {
        AppPrefs.setUserId(userId);
        return startApp();
    }

    protected static <T extends Activity> T open(Class<T> screen) throws Exception {
        return screen.cast(Host.launch(new Intent(RuntimeEnvironment.getApplication(), screen)));
    }

    protected static boolean waitFor(BooleanSupplier done) {
        return Host.waitFor(10000, done);
    }
}
