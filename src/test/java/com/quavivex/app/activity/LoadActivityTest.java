/*
 * Runs the splash screen twice in one test to check where it leads after two seconds of looper
 * time, first with empty preferences and then with an account and password saved.
 */
package com.quavivex.app.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import lib.core.android.util.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {

    @Test
    public void splashOpensLoginWhenNothingIsSavedElseMain() {
        // Robolectric gives each test fresh preferences, so nothing is saved on this first run.
        assertEquals(LoginActivity.class.getName(), openedAfterTwoSeconds());

        PrefsUtils.put("account", "teacher01");
        PrefsUtils.put("password", "campus123");
        assertEquals(MainActivity.class.getName(), openedAfterTwoSeconds());
    }

    private String openedAfterTwoSeconds() {
        LoadActivity activity = Robolectric.buildActivity(LoadActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
        // getNextStartedActivity is null when nothing started, and the test then fails with a
        // NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
