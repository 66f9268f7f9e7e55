package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import backend.BackendServer;
import com.android.vending.billing.StoreStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part, what a phone gives the app and Robolectric does not: the backend it reaches,
 * a signed install, the Play store's billing service bound for its intent, a front camera, granted permissions and
 * a media player that knows the server's media. Used by the start and by the tests alike.
 */
public final class Host {

    public static final String PACKAGE = "com.fenlavan.spicyvideocall.livecallchat";

    /** The Play store the app binds to; a test's own call may set its next purchase to succeed. */
    public static StoreStandIn store;

    private Host() {
    }

    /**
     * Each call makes a new store object, so a purchase set up on an earlier one is lost. Later
     * calls find the server already running.
     */
    public static void setUp() {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Binding reaches the store only when the app's intent matches this action and package.
        Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(billing,
                new ComponentName("com.android.vending", "InAppBillingService"), store = new StoreStandIn(BackendServer.storePrices()));
        // an installed app is signed: a placeholder certificate for this one
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(PACKAGE).signatures =
                new Signature[] {new Signature("30820122")};
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Camera 0 reports the front facing, so code that asks for the front camera finds one.
        ShadowCamera.addCameraInfo(0, front);
        // Every media source reports a 60 s length and prepares after 10 ms, whatever its URL.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 10));
    }

    /** Starts an activity as the system does for this intent and brings it to the resumed state. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        // The intent must name a component; an implicit intent throws a NullPointerException here.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lets the app run until it starts one of its own screens, then starts it; null when none came. */
    public static Activity next(long millis) throws ClassNotFoundException {
        // The array lets the lambda hand back the intent it found.
        Intent[] started = new Intent[1];
        waitFor(millis, () -> {
            Intent intent;
            // Starts of other packages are taken off the queue and dropped. Only the first of this
            // app's starts is kept, and later ones stay queued.
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && PACKAGE.equals(intent.getComponent().getPackageName())) {
                    started[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return started[0] == null ? null : launch(started[0]);
    }

    /** Runs the main looper in step with real time (network answers arrive on other threads). */
    public static boolean waitFor(long millis, BooleanSupplier done) {
        // Each 50 ms round moves the looper's clock by 50 ms and sleeps 50 ms of real time, so
        // both clocks advance together. A 1500 ms wait makes 30 rounds.
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                // An interrupt ends the wait as unmet and keeps the thread's flag set.
                return false;
            }
        }
        // One last check once the time is up.
        return done.getAsBoolean();
    }

    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A view not yet laid out measures 0, which createBitmap rejects; the 1 by 1 minimum keeps
        // it from throwing.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
