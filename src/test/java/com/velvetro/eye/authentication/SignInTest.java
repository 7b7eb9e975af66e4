/*
 * Exercises the sign-in screens against FirebaseAuth under Robolectric: e-mail sign-in, a wrong
 * password, Google sign-in, sign-up and password reset. Each case is judged by the next activity
 * started, the auth state and values stored in "DataStorage". The @Before step makes sure the
 * fixed account exists and signs out, so every test starts with no current user. Results that
 * arrive off the main thread are awaited by looping over the main looper with short sleeps.
 */
package com.velvetro.eye.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.velvetro.eye.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** Sign-in with e-mail and password reset, through the screens as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private static final String EMAIL = "ann@example.com";
    private static final String PASSWORD = "secret-pass-1";

    @Before
    public void account() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // The stand-in may keep the account from an earlier test; then creating it fails, which is fine.
        auth.createUserWithEmailAndPassword(EMAIL, PASSWORD);
        // Leaves no current user, which the wrong-password test checks with getCurrentUser.
        auth.signOut();
    }

    /** Runs the main looper until the activity starts another one (the sign-in passes a worker thread). */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        // Up to 300 passes of 10 ms, about three seconds; returns null if no activity was started.
        for (int i = 0; i < 300; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent next = Shadows.shadowOf(activity).peekNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(10);
        }
        return null;
    }

    /**
     * Builds a fresh sign-in screen, fills the fixed address and the given password, and clicks
     * without waiting; callers poll for the outcome.
     */
    private static EmailSignInActivity signIn(String password) {
        EmailSignInActivity activity = Robolectric.buildActivity(EmailSignInActivity.class).setup().get();
        activity.emailField.setText(EMAIL);
        activity.passwordField.setText(password);
        activity.signInButton.performClick();
        return activity;
    }

    @Test
    public void signedInWithEmailGoesOnToTheModeChoice() throws Exception {
        EmailSignInActivity activity = signIn(PASSWORD);
        Intent next = nextStarted(activity);
        assertNotNull(next);
        assertEquals(SelectModeActivity.class.getName(), next.getComponent().getClassName());
        // The key named for the e-mail is expected to hold the signed-in user's uid, not the
        // address.
        String uid = FirebaseAuth.getInstance().getUid();
        assertNotNull(uid);
        assertEquals(uid, activity.getSharedPreferences("DataStorage", Context.MODE_PRIVATE).getString("last_signed_in_email", ""));
    }

    @Test
    public void wrongPasswordSaysSoAndStays() throws Exception {
        EmailSignInActivity activity = signIn("wrong-pass-2");
        // Stops as soon as the snackbar field is set and shown, or after about three seconds.
        for (int i = 0; i < 300 && (activity.snackbar == null || !activity.snackbar.isShownOrQueued()); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(activity.snackbar);
        TextView text = activity.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Incorrect email or password", text.getText().toString());
        // A failed sign-in must leave no current user and start no next screen.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(Shadows.shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void googleSignInGoesOnToTheModeChoice() throws Exception {
        // One account of type "com.google" in the shadow AccountManager gives the Google button an
        // account to use.
        Shadows.shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account("carol@example.com", "com.google"));
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.googleButton.performClick();
        // The Google button starts an activity for result with request code 111. The test feeds
        // that same intent back as RESULT_OK data to finish the round trip.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(111, request.requestCode);
        Shadows.shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, request.intent);
        Intent next = nextStarted(activity);
        assertNotNull(next);
        assertEquals(SelectModeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("carol@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }

    @Test
    public void signUpOpensEmailVerification() throws Exception {
        EmailSignUpActivity activity = Robolectric.buildActivity(EmailSignUpActivity.class).setup().get();
        activity.nameField.setText("Bob Builder");
        activity.emailField.setText("bob@example.com");
        activity.passwordField.setText(PASSWORD);
        activity.signUpButton.performClick();
        Intent next = nextStarted(activity);
        assertNotNull(next);
        assertEquals(VerifyEmailActivity.class.getName(), next.getComponent().getClassName());
        // Sign-up also sets the entered name as the new user's display name.
        assertEquals("bob@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals("Bob Builder", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
    }

    @Test
    public void resetLinkIsSentOnceAMinute() throws Exception {
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        reset.emailInput.setText(EMAIL);
        reset.submitButton.performClick();
        Intent next = nextStarted(reset);
        assertNotNull(next);
        assertEquals(ResetPasswordLinkSentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(EMAIL, next.getStringExtra("email"));
        Context app = RuntimeEnvironment.getApplication();
        // The last send time, in milliseconds; the default 0 stands for never sent.
        long sent = app.getSharedPreferences("DataStorage", Context.MODE_PRIVATE).getLong("reset_pass_last_sent_time", 0);
        assertTrue(sent > 0);

        // Within the minute the same address goes straight to the sent screen, and nothing is sent again.
        ResetPasswordActivity again = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        again.emailInput.setText(EMAIL);
        again.submitButton.performClick();
        // Read right after the click without polling, so inside the minute the redirect happens at
        // once.
        Intent second = Shadows.shadowOf(again).peekNextStartedActivity();
        assertNotNull(second);
        assertEquals(ResetPasswordLinkSentActivity.class.getName(), second.getComponent().getClassName());
        // An unchanged send time shows that no second link was sent.
        assertEquals(sent, app.getSharedPreferences("DataStorage", Context.MODE_PRIVATE).getLong("reset_pass_last_sent_time", 0));
    }

    @Test
    public void unknownAddressGetsNoResetLink() throws Exception {
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        reset.emailInput.setText("nobody@example.com");
        reset.submitButton.performClick();
        // The submit button is re-enabled once the address lookup answers; the loop waits up to
        // about three seconds for that.
        for (int i = 0; i < 300 && !reset.submitButton.isEnabled(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(reset.submitButton.isEnabled());
        assertEquals(reset.getString(R.string.email_not_registered), reset.errorMessage.getText().toString());
        assertNull(Shadows.shadowOf(reset).peekNextStartedActivity());
    }
}
