/*
 * Tests the launch and login path. The welcome screen jumps after a delay to the login screen, or
 * to the main screen when a session is stored, and pausing it cancels a pending jump. The login
 * tests fill in the account and password fields and click the button, then check which screen was
 * started, the toasts, and the preferences that the app saves.
 */
package com.sybelia.teacher_eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.sybelia.teacher_eng.activity.MainActivity2;
import com.sybelia.teacher_eng.activity.WelcomeActivity;
import com.sybelia.teacher_eng.application.PreferencesManager;
import com.sybelia.teacher_eng.application.SharePMString;
import com.sybelia.teacher_eng.set.Activity.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LaunchTest extends AppTestBase {

    /**
     * Advances the looper 3 s so the welcome screen's delayed jump runs; the screen must have
     * finished itself, and the intent it started is returned, or null if there is none.
     */
    private Intent launch() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(welcome.isFinishing());
        return shadowOf(welcome).getNextStartedActivity();
    }

    private LoginActivity tryLogin(String account, String password) {
        // Unlike AppTestBase.login this does not wait for a next screen, so refusals, where
        // nothing starts, can be tested.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        return login;
    }

    @Test
    public void newUserLaunchReachesLogin() {
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void leavingTheWelcomeScreenEarlyDropsItsJump() {
        ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Pausing before the delay runs out means no jump after 3 s. Resuming schedules it again,
        // so 3 s later one screen starts; the second check shows there is exactly one start,
        // because each get removes the intent it returns.
        c.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        c.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(shadowOf(c.get()).getNextStartedActivity());
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    @Test
    public void goodLoginStoresSessionAndNextLaunchSkipsLogin() {
        LoginActivity login = tryLogin("teacher1", "123456");
        assertEquals(MainActivity2.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        PreferencesManager prefs = PreferencesManager.getInstance();
        // A successful login must store a non-empty session id, and the user id and name that the
        // server returns for teacher1.
        assertTrue(prefs.getString(SharePMString.SESSIONID, "").length() > 0);
        assertEquals("501", prefs.getString(SharePMString.USER_ID, ""));
        assertEquals("王老师", prefs.getString(SharePMString.NAME, ""));
        // A second launch finds the stored session and goes straight to the main screen.
        assertEquals(MainActivity2.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void emptyFieldIsRefusedWithoutRequest() throws Exception {
        LoginActivity login = tryLogin("teacher1", "");
        assertEquals("请输入账号和密码", lastToast());
        // A real sleep and then an idle give any request time to post back, so the checks below
        // would catch a login that went ahead anyway.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", PreferencesManager.getInstance().getString(SharePMString.SESSIONID, ""));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity login = tryLogin("teacher1", "wrong");
        waitFor(() -> "账号或密码错误".equals(lastToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // isExist is read with the default "0", so it must be either unset or still "0" after a
        // refused login.
        assertEquals("0", PreferencesManager.getInstance().getString("isExist", "0"));
    }
}
