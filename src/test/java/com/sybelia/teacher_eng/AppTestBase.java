/*
 * Base class for Robolectric tests that run the app against a LocalServer listening on the port of
 * ConnectToServer.BASE_URL. Before each test the server is started on that port and reset, and
 * after each test the main looper is drained. waitFor is the shared polling loop that nextStarted
 * and the subclasses' helpers build on, because server replies come back on background threads.
 * login drives the real login screen and waits for the next screen, so later requests in the test
 * carry that session.
 */
package com.sybelia.teacher_eng;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.sybelia.teacher_eng.api.ConnectToServer;
import com.sybelia.teacher_eng.set.Activity.LoginActivity;

import java.net.URL;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Runs each test against the local server replacement, reset to its data file. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Subclasses that stop and restart the server during a test assign the new instance here.
     */
    protected LocalServer server;

    @Before
    public void startServer() throws Exception {
        // The port is taken from the app's own base URL, so the app's requests reach this server;
        // reset runs before every test so that no test sees data written by an earlier one.
        server = LocalServer.start(new URL(ConnectToServer.BASE_URL).getPort());
        server.reset();
    }

    @After
    public void idleAfter() {
        // Runs main-thread work still queued at the end of a test, so it does not spill into the
        // next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (work posted from background threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline uses wall-clock time because the condition depends on real background
        // threads, not on the looper's paused clock.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            // This check runs before every idle, so a condition that never holds fails with "timed
            // out" after 15 s instead of hanging.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A short real sleep gives background threads time to post their results before
                // the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the activity to start another one and returns that intent. */
    protected static Intent nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so the lambda keeps it in this
        // one-element array instead of calling again.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup drives create, start, resume and visible, so the returned activity has its views
        // inflated and listeners set.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        return controller.setup().get();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through the login screen, as a user does. */
    protected static void login(String username) {
        // Each call builds a fresh login screen; 123456 is the password that the good-login test
        // also uses.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.bt_login).performClick();
        // Blocks until the login screen starts its next screen, and throws that intent away; a
        // refused login fails here by timeout.
        nextStarted(login);
    }
}
