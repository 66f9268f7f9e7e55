package host;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: brings the app up in Robolectric from the manifest's launcher activity, follows it
 * from screen to screen, prints each screen it reaches and saves its screenshot under
 * target/screens/. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.setUp();
        Context app = RuntimeEnvironment.getApplication();
        Activity screen = Host.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Host.next gives null once no screen of the app starts within 10 s, and that ends the
        // walk.
        while (screen != null) {
            String name = screen.getClass().getSimpleName();
            System.out.println("Screen: " + name);
            // The condition never holds, so this always waits the full 1.5 s.
            Host.waitFor(1500, () -> false); // let the screen settle: images load on Glide's threads
            Host.screenshot(screen, new File("target/screens/" + name + ".png"));
            screen = Host.next(10000);
        }
    }
}
