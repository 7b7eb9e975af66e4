/*
 * Drives EmailRecipientsSetup against a backend started through LocalServers. A recipient added
 * through the add dialog must come back on a new screen, and a second add for an account the
 * backend treats as unpaid must open the upgrade offer instead. Setup signs in an owner and fixes
 * the device's ANDROID_ID. Each step waits on screen state with a polling helper, since backend
 * answers arrive off the main thread. The backend is stopped after each test.
 */
package com.velvetro.eye.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.velvetro.eye.R;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import app.core.Recipient;
import app.core.UpgradePremiumFragment;
import backend.BackendServer;
import backend.LocalServers;

/** A camera's e-mail alert recipients: one is added and kept at the backend; an unpaid account gets no second. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EmailRecipientsSetupTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Started before any screen opens so the first load already reaches it.
        backend = LocalServers.startBackend();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("owner@example.com", "owner-pass-1");
        FirebaseAuth.getInstance().signInWithEmailAndPassword("owner@example.com", "owner-pass-1");
        // Fixed so every run uses the same device identifier.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "camera-1");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void recipientIsAddedAndKeptAtTheBackend() throws Exception {
        addRecipient("alerts@example.com");

        // A new screen starts with no list of its own, so one recipient here means the list was
        // loaded from the backend.
        EmailRecipientsSetup again = Robolectric.buildActivity(EmailRecipientsSetup.class).setup().get();
        assertTrue(await(() -> again.recipients.size() == 1));
        assertEquals("alerts@example.com", ((Recipient) again.recipients.get(0)).address);
    }

    /** The billing stand-in answers unpaid: a second recipient is refused and the upgrade offer opens. */
    @Test
    public void unpaidAccountGetsTheUpgradeOfferForASecondRecipient() throws Exception {
        EmailRecipientsSetup screen = addRecipient("alerts@example.com");

        // The same card that opened the add dialog; with one recipient already on this account it
        // must lead to the offer.
        screen.findViewById(R.id.materialCardView).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The offer is the dialog that shows, not a second add dialog.
        UpgradePremiumFragment offer = (UpgradePremiumFragment) screen.getSupportFragmentManager().findFragmentByTag("upgrade_pro_dialog");
        assertNotNull(offer);
        // The offer's dialog is the latest one shown, so no add dialog appeared after it.
        assertSame(offer.getDialog(), ShadowDialog.getLatestDialog());
        assertEquals(1, screen.recipients.size());
    }

    /** Adds an address through the screen's add dialog and waits until the backend has taken the list. */
    private EmailRecipientsSetup addRecipient(String address) throws Exception {
        EmailRecipientsSetup screen = Robolectric.buildActivity(EmailRecipientsSetup.class).setup().get();
        // Waits for the empty-list status first, so the add starts only after the initial load has
        // finished.
        assertTrue(await(() -> "No email recipients".contentEquals(((TextView) screen.findViewById(R.id.status)).getText())));
        screen.findViewById(R.id.materialCardView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's field is found by walking its views, not by id.
        EditText field = find(dialog.getWindow().getDecorView());
        assertNotNull(field);
        field.setText(address);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test button turning visible and enabled is the screen's sign that the backend
        // accepted the list.
        assertTrue(await(() -> screen.findViewById(R.id.email_test_btn).getVisibility() == View.VISIBLE
                && screen.findViewById(R.id.email_test_btn).isEnabled()));
        return screen;
    }

    /**
     * Depth-first search in child order; returns the first EditText found, or null if the tree has
     * none.
     */
    private static EditText find(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean await(BooleanSupplier check) throws InterruptedException {
        // Polls for up to 30 seconds, sleeping 20 ms between checks and idling the main looper
        // before each; returns false on timeout so callers can assertTrue.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (check.getAsBoolean()) return true;
        }
        return false;
    }
}
