/*
 * Runs the trust-circle screen under Robolectric against a local backend that is started fresh
 * before each test and stopped after it. The first test signs in an owner, adds a person through
 * the screen's form, then checks that a second screen loads that person from the backend and can
 * remove them. The second test stops the backend before the screen opens and expects an error text
 * in place of the loading state. Both tests poll the screen through await, which runs queued
 * main-thread work between checks.
 */
package com.velvetro.eye.trustcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.velvetro.eye.R;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import backend.LocalServers;

/** The trust circle of this camera: a person is added through the form, listed from the backend, removed. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TrustCircleSetupTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = LocalServers.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void personIsAddedListedAndRemoved() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // Firebase signs in a newly created user, so the friend account is signed out before the
        // owner's account is created and signed in.
        auth.createUserWithEmailAndPassword("friend@example.com", "friend-pass-1");
        auth.signOut();
        auth.createUserWithEmailAndPassword("owner@example.com", "owner-pass-1");
        auth.signInWithEmailAndPassword("owner@example.com", "owner-pass-1");
        // Sets the device's ANDROID_ID, so every screen built in this test reads the same value.
        Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "camera-1");

        TrustCircleSetup first = Robolectric.buildActivity(TrustCircleSetup.class).setup().get();
        first.findViewById(R.id.materialCardView).performClick();
        // Runs the work the click posted to the main looper before the form's inputs are filled.
        shadowOf(Looper.getMainLooper()).idle();
        first.emailInput.setText("friend@example.com");
        first.nameInput.setText("Friend");
        first.findViewById(R.id.save).performClick();
        assertTrue(await(() -> first.persons.size() == 1));
        assertEquals("friend@example.com", ((TrustCirclePerson) first.persons.get(0)).email);

        // A new screen lists the person from the backend; the row's remove button takes them out there.
        TrustCircleSetup second = Robolectric.buildActivity(TrustCircleSetup.class).setup().get();
        assertTrue(await(() -> second.persons.size() == 1));
        RecyclerView list = second.findViewById(R.id.list);
        // The list has no size under Robolectric until it is measured and laid out, and
        // findViewHolderForAdapterPosition returns null while no rows are bound.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row goes only once the backend answers that it removed the person.
        assertTrue(await(() -> second.persons.isEmpty()));
    }

    @Test
    public void unreachableBackendShowsErrorInsteadOfLoadingForever() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("owner@example.com", "owner-pass-1");
        auth.signInWithEmailAndPassword("owner@example.com", "owner-pass-1");
        Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "camera-1");
        backend.stop(); // the backend cannot be reached

        TrustCircleSetup screen = Robolectric.buildActivity(TrustCircleSetup.class).setup().get();
        TextView status = screen.findViewById(R.id.status);
        View progress = screen.findViewById(R.id.progressbar);
        // The loading text gives way to the error, and the progress bar goes away.
        await(() -> status.getText().toString().startsWith("ERROR: "));
        assertTrue("still showing: " + status.getText(), status.getText().toString().startsWith("ERROR: "));
        assertEquals(View.VISIBLE, status.getVisibility());
        assertTrue("progress bar still shown", await(() -> progress.getVisibility() != View.VISIBLE));
    }

    private static boolean await(BooleanSupplier check) throws InterruptedException {
        // Polls every 20 ms for up to 30 seconds; on timeout it returns false instead of throwing,
        // so each caller decides whether that fails the test.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            // Idling the main looper before each check runs the callbacks that background work
            // posted, which the screen's state waits on.
            shadowOf(Looper.getMainLooper()).idle();
            if (check.getAsBoolean()) return true;
        }
        return false;
    }
}
