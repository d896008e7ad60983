/*
 * Builds SplashScreen and advances three seconds of main-looper time so its delayed launch fires.
 * It then builds whatever activity the splash started, from that same intent, and prints both
 * class names.
 */
package in.lantatix.com.luminous;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app in Robolectric, its host here, with the backend stand-in serving, and prints the screen it reaches. */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestSupport {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        System.out.println("Started: " + splash.getClass().getSimpleName());
        // Three seconds is the splash delay. With less, next would be null and the getComponent
        // call below would throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The target class is loaded from the intent's component name. Any screen the splash
        // chooses is built with its original extras.
        Class<? extends Activity> reached = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(reached, next).setup().get();
        System.out.println("Reached: " + screen.getClass().getSimpleName());
    }
}
