/*
 * Walks the app's start-up chain: it takes the launcher intent from the package manager, fully
 * starts that activity and screenshots its window. It then follows the intent that activity
 * started, and stops at MainActivity.
 */
package host;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program as a device would: the manifest's launcher activity, then each activity it opens by itself,
 * until MainActivity, with a screenshot of each in target/screens/. Run by start.sh.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Host.setUp();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zendaren.magicalvideomaker.videostatusmaker");
        while (true) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            Host.screenshot(activity.getWindow().getDecorView(), type.getSimpleName());
            if (type.getSimpleName().equals("MainActivity")) {
                return;
            }
            // Waits up to 30 s for the next start, so an activity that never opens another fails
            // the test with a timeout.
            intent = Host.nextStarted(activity);
        }
    }
}
