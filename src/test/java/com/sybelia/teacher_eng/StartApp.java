package com.sybelia.teacher_eng;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sybelia.teacher_eng.activity.WelcomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start (README): the launcher under Robolectric, with the local server running; prints where it leads. */
public class StartApp extends AppTestBase {
    @Test
    public void start() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        System.out.println("WelcomeActivity -> " + (next == null ? "nothing" : next.getComponent().getClassName()));
    }
}
