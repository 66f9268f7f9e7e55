/*
 * Robolectric base for app tests on a fixed 360 by 640 dp screen. Before each test, the host is
 * set up and the backend server's state is reset, so tests do not see each other's data. The
 * helpers start the app from its splash screen or open one screen directly. One fakes a gallery
 * pick by serving a copied photo through a content provider and handing the result back to the
 * screen. Every wait is capped at 20000 ms.
 */
package com.fenlavan.spicyvideocall.livecallchat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.fenlavan.spicyvideocall.livecallchat.Activity.Splash_SvcG_Screen;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.AppPrefs;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import host.Host;

/** Shared set-up: the host's part, a fresh server state, and the app's own start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    /**
     * Runs before each test.
     */
    @Before
    public void setUpHost() {
        Host.setUp();
        BackendServer.reset();
    }

    /** Starts the app from its launcher screen; returns the screen the splash routes to. */
    protected static Activity startApp() throws Exception {
        Host.launch(new Intent(RuntimeEnvironment.getApplication(), Splash_SvcG_Screen.class));
        // Waits up to 20000 ms for the screen that the splash moves on to.
        return Host.next(20000);
    }

    /** The seeded user with this id, stored as Login stores a known user, after the config is read. */
    protected static Activity startAppAs(String userId) throws Exception {
        // Stored before launch, so the splash already finds the id when it routes.
        AppPrefs.setUserId(userId);
        return startApp();
    }

    protected static <T extends Activity> T open(Class<T> screen) throws Exception {
        // The cast fails at once if the host returns another kind of screen.
        return screen.cast(Host.launch(new Intent(RuntimeEnvironment.getApplication(), screen)));
    }

    /** Picks a photo with the screen's photo button; the phone's gallery answers with the file's path, or none. */
    protected static File pickPhoto(Activity screen, boolean withPath) throws Exception {
        // REPLACE_EXISTING lets a test pick more than once and overwrite the earlier copy.
        File photo = new File(screen.getCacheDir(), "picked.png");
        Files.copy(AppTest.class.getClassLoader().getResourceAsStream("backend/media/avatar.png"), photo.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // Registered under the authority "media", the same one as the URI handed back below, so
        // the screen's path query reaches this provider.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                MatrixCursor rows = new MatrixCursor(columns);
                // One row answers any query; without a path its value is null, which the screen
                // treats as no usable photo.
                rows.addRow(new Object[] {withPath ? photo.getPath() : null});
                return rows;
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String where, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
        // The click starts the pick request; Robolectric records it instead of opening a gallery.
        screen.findViewById(R.id.iv_icon1).performClick();
        ShadowActivity shadow = shadowOf(screen);
        // The result goes back with the recorded request, so its request code is the one the
        // screen used.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        return photo;
    }

    protected static boolean waitFor(BooleanSupplier done) {
        // Polls up to 20000 ms and returns the host's answer.
        return Host.waitFor(20000, done);
    }
}
