/*
 * Drives the OTP login through Robolectric screens. askOtp types a mobile on MainActivity and taps
 * Get OTP. typeOtp builds LoginOTPclass from the intent MainActivity started, types a code and
 * taps Verify. The success test reads the code the backend sent to SmsGateway, then checks what
 * Methods has stored and which screen opens. Other tests cover refusal toasts and a saved login
 * (logIn) that skips the login screen.
 */
package in.lantatix.com.luminous;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import in.lantatix.com.luminous.util.Methods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.SmsGateway;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {

    private static final String DEALER_MOBILE = "9000000007";

    /**
     * settle() runs after the click and before the return, so every check a caller makes on toasts
     * or started intents comes after it.
     */
    private MainActivity askOtp(String mobile) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.et_mobile)).setText(mobile);
        main.findViewById(R.id.button_get_otp).performClick();
        settle();
        return main;
    }

    /**
     * The intent must be the one MainActivity started, because the screen is built from it and so
     * receives its extras.
     */
    private LoginOTPclass typeOtp(Intent started, String otp) {
        LoginOTPclass screen = Robolectric.buildActivity(LoginOTPclass.class, started).setup().get();
        ((EditText) screen.findViewById(R.id.et_otp)).setText(otp);
        screen.findViewById(R.id.button_verify).performClick();
        return screen;
    }

    /**
     * Gives null when the activity started nothing. getNextStartedActivity removes the intent it
     * returns, so a second call sees the next launch or null.
     */
    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void dealerLogsInWithTheOtpTheServiceSent() throws Exception {
        MainActivity main = askOtp(DEALER_MOBILE);
        // This call consumes MainActivity's launch, so the intent is kept here and passed on to
        // typeOtp.
        Intent otpScreen = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginOTPclass.class.getName(), otpScreen.getComponent().getClassName());

        // The server draws a fresh random six-digit OTP for each request, so the test can only
        // learn it from the message sent to this number.
        LoginOTPclass screen = typeOtp(otpScreen, SmsGateway.lastMessage(DEALER_MOBILE));

        Context context = RuntimeEnvironment.getApplication();
        // These expected values must match the row for 9000000007 in stubs/seed.json, which the
        // login API returns as the user's data.
        assertEquals("7", Methods.getDID(context));
        assertEquals("Ravi Electricals", Methods.getNAME(context));
        assertEquals(DEALER_MOBILE, Methods.getPHONELOGIN(context));
        assertEquals("Dealer", Methods.getUSERTYPE(context));
        assertEquals("5", Methods.getPARRENT(context));
        assertEquals(Dealer_after_login.class.getName(), nextStarted(screen));
        // The OTP screen finishes itself after starting the dealer home, so Back cannot return to
        // it.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusesEmptyAndUnknownMobileAndAWrongOtp() throws Exception {
        // A mobile made only of spaces must be refused like an empty one.
        MainActivity empty = askOtp("  ");
        assertEquals("Please enter your mobile number", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(empty));

        MainActivity unknown = askOtp("9999999999");
        assertEquals("This mobile number is not registered", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(unknown));
        // Null proves no OTP was created or sent for an unregistered number.
        assertNull(SmsGateway.lastMessage("9999999999"));

        MainActivity known = askOtp(DEALER_MOBILE);
        String otp = SmsGateway.lastMessage(DEALER_MOBILE);
        // Picks a code that surely differs from the real one: "000000", or "111111" if the OTP
        // happens to be "000000".
        String wrong = otp.equals("000000") ? "111111" : "000000";
        LoginOTPclass screen = typeOtp(shadowOf(known).getNextStartedActivity(), wrong);
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        // No dealer id is stored after a failed verify.
        assertNull(Methods.getDID(screen));
        assertNull(nextStarted(screen));
    }

    @Test
    public void savedLoginSkipsTheLoginScreen() {
        // The session is saved before MainActivity is built, so the redirect happens during setup
        // with no clicks.
        logIn("7", "Ravi Electricals", "Dealer");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Dealer_after_login.class.getName(), nextStarted(main));
        assertTrue(main.isFinishing());
    }
}
