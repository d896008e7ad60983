package in.lantatix.com.luminous;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import in.lantatix.com.luminous.util.Methods;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import standin.BackendServer;

/** Starts the backend stand-in with its seed data and lets the app's AsyncTasks finish between steps. */
public abstract class AppTestSupport {

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
    }

    @After
    public void finishTasks() throws InterruptedException {
        settle();
    }

    /** Waits for every AsyncTask started so far, and for what their results start in turn. */
    static void settle() throws InterruptedException {
        for (int round = 0; round < 3; round++) {
            CountDownLatch done = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            assertTrue("AsyncTasks still running", done.await(20, TimeUnit.SECONDS));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Idles the main looper until the condition holds (Picasso's loads run on their own threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A saved login, as LoginOTPclass leaves it. */
    static Context logIn(String id, String name, String userType) {
        Context context = RuntimeEnvironment.getApplication();
        Methods.saveDID(context, id);
        Methods.saveNAME(context, name);
        Methods.saveUSERTYPE(context, userType);
        return context;
    }
}
