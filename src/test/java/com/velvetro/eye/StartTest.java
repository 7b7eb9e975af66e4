/*
 * Drives the app's launch screens under Robolectric and checks which activity each one starts
 * next. A signed-out first launch goes from WelcomeActivity to AppIntroActivity. Paging through
 * the intro clears the first-start flag and opens LoginActivity, and a later launch skips the
 * intro. A signed-in user whose stored flags say camera mode goes straight to CameraActivity. Both
 * tests share the app's "DataStorage" preferences and the FirebaseAuth singleton, and read the
 * next started activity through one polling helper.
 */
package com.velvetro.eye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.velvetro.eye.authentication.LoginActivity;
import com.velvetro.eye.monitoring.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The start: the intro on a first start, then the sign-in, or the signed-in user's mode. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The preferences file holding the start flags, used by the tests both to set flags and to
     * check what the screens wrote.
     */
    private static SharedPreferences dataStorage() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("DataStorage", Context.MODE_PRIVATE);
    }

    /** Runs the main looper until the activity starts another one (the session check may pass a worker thread). */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        // Up to 300 passes with a 10 ms sleep, about three seconds, draining main-thread work each
        // time. It returns null on timeout, so callers either assert non-null or fail on
        // getComponent.
        for (int i = 0; i < 300; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent next = Shadows.shadowOf(activity).peekNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void firstStartShowsTheIntroOnceThenSignIn() throws Exception {
        FirebaseAuth.getInstance().signOut();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(AppIntroActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());

        AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        // One click per title; together the clicks must reach the end of the intro, which is what
        // writes the flag and opens sign-in.
        for (int page = 0; page < intro.titles.length; page++) {
            intro.nextButton.performClick();
        }
        // Lets the posted work from the last click run before the flag is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dataStorage().getBoolean("first_time_app_start", true));
        assertEquals(LoginActivity.class.getName(), nextStarted(intro).getComponent().getClassName());

        // The flag is now false, so this second launch must skip the intro and go to sign-in.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = nextStarted(again);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedInCameraGoesStraightToCameraMode() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // Neither auth task is awaited here; the welcome screen's next start is polled below
        // instead.
        auth.createUserWithEmailAndPassword("cam@example.com", "secret-pass-1");
        auth.signInWithEmailAndPassword("cam@example.com", "secret-pass-1");
        // commit writes synchronously, so both flags are stored before the welcome screen reads
        // them.
        dataStorage().edit().putBoolean("first_time_app_start", false).putBoolean("cameraMode", true).commit();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = nextStarted(welcome);
        assertNotNull(next);
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
    }
}
