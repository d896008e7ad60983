package in.lantatix.com.luminous;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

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
        // Every test starts from the same seed data, so counts such as 4 orders hold in each test.
        BackendServer.start();
    }

    @After
    public void finishTasks() throws InterruptedException {
        settle();
    }

    /** Waits for every AsyncTask started so far, and for what their results start in turn. */
    static void settle() throws InterruptedException {
        // Three rounds cover a task whose result starts another task, and that one's result in
        // turn. Deeper chains are not waited for.
        for (int round = 0; round < 3; round++) {
            drainTasks();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the AsyncTasks' background work, leaving their results queued on the main looper. */
    static void drainTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs one task at a time in order, so this runnable runs only after every
        // task queued before it. Twenty seconds without that fails the test.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue("AsyncTasks still running", done.await(20, TimeUnit.SECONDS));
    }

    /** Keeps AsyncTasks started from now on queued until the returned latch is counted down. */
    static CountDownLatch holdTasks() {
        CountDownLatch hold = new CountDownLatch(1);
        // While this runnable blocks the serial executor, every later task waits behind it.
        // Callers must count down in finally, or each later settle times out.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        return hold;
    }

    /** Idles the main looper until the condition holds (Picasso's loads run on their own threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 20 seconds, idling the main looper each pass so results
        // posted from other threads are delivered.
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The page of this type that the home's pager shows now. */
    static <T extends Fragment> T page(AppCompatActivity home, Class<T> type) {
        // The pager may also hold neighbouring pages, so a page is found by type, not by position.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Row {@code position} of a grid, as the grid's own adapter draws it. */
    static View row(GridView grid, int position) {
        // A null convertView builds the row afresh, as when it scrolls back into view. The row
        // then shows only what the adapter's data keeps.
        return grid.getAdapter().getView(position, null, grid);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The field a dialog asks the user to fill. */
    static EditText editTextIn(Dialog dialog) {
        return editText(dialog.getWindow().getDecorView());
    }

    /**
     * Searches depth first and returns the first EditText found, or null.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A saved login, as LoginOTPclass leaves it. */
    static void logIn(String id, String name, String userType) {
        // Only id, name and type are saved. Code reading any other saved user field gets nothing
        // in tests.
        Context context = RuntimeEnvironment.getApplication();
        Methods.saveDID(context, id);
        Methods.saveNAME(context, name);
        Methods.saveUSERTYPE(context, userType);
    }
}
