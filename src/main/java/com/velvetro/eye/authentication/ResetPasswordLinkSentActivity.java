/*
 * Shows the address a password reset link went to and holds back the resend link until a minute
 * has passed since the last link went out. The wait is counted from the send time kept in the
 * DataStorage preferences, so a reopened screen resumes the remaining wait. A tap on the resend
 * link arrives as a new intent, and the send runs on the executor. onResendResult then records a
 * success and restarts the countdown. Every countdown goes through startTimer, which keeps at most
 * one timer running.
 */
package com.velvetro.eye.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.velvetro.eye.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.BaseActivity;
import app.core.CallbackHandler;
import app.core.ClickDispatcher;
import app.core.ResendCountdownTimer;

/**
 * Tells that the reset link went out. A minute after the last link (ResendCountdownTimer 0) a
 * "resend_email:" link sends another (CallbackHandler 7 and BillingTask 0 take the answer); the
 * button goes back to the e-mail sign-in with the address filled in (ClickDispatcher 6).
 */
public class ResetPasswordLinkSentActivity extends BaseActivity {
    public static final long RESEND_DELAY_MILLIS = 60000;
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public String email;
    public MaterialTextView messageView;
    /**
     * The length of the countdown last started: a full minute, the remainder after reopening, or
     * 3000 ms after a failed send.
     */
    public long resendDelayMillis = RESEND_DELAY_MILLIS;
    public ResendCountdownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_link_sent);
        email = getIntent().getStringExtra("email");
        ((MaterialTextView) findViewById(R.id.info_text)).setText("A link to reset your password was sent to " + email + ".");
        messageView = findViewById(R.id.resend_text);
        ((MaterialButton) findViewById(R.id.back_to_sign_in)).setOnClickListener(new ClickDispatcher(this, 6));
        long lastSent = getSharedPreferences("DataStorage", Context.MODE_PRIVATE).getLong("reset_pass_last_sent_time", 0L);
        long elapsed = System.currentTimeMillis() - lastSent;
        // Resumes what is left of the minute: a link sent 20000 ms ago gives 40000 ms. A stored
        // time of 0 (no link sent yet), or a clock that moved backwards, puts elapsed outside
        // 0..59999, so a full minute is used.
        startTimer(elapsed >= 0 && elapsed < RESEND_DELAY_MILLIS ? RESEND_DELAY_MILLIS - elapsed : RESEND_DELAY_MILLIS);
    }

    public final void startTimer(long millis) {
        // Cancels the running countdown first, so two timers never update the message at once.
        if (timer != null) {
            timer.cancel();
        }
        resendDelayMillis = millis;
        timer = new ResendCountdownTimer(this, millis, 0);
        timer.start();
    }

    /** The answer to a resend (on the UI thread): a sent link starts the minute again. */
    public final void onResendResult(String response) {
        // The answer can arrive after the screen began closing; its views are then left alone.
        if (isFinishing()) return;
        if ("success".equalsIgnoreCase(response)) {
            // The address and the send time are stored together, so a reopened screen counts from
            // this link rather than the first one.
            getSharedPreferences("DataStorage", Context.MODE_PRIVATE).edit()
                    .putString("reset_pass_last_email", email)
                    .putLong("reset_pass_last_sent_time", System.currentTimeMillis())
                    .apply();
            startTimer(RESEND_DELAY_MILLIS);
        } else {
            messageView.setText("Failed to send!");
            // A failed send waits only 3000 ms before the resend link can be tried again.
            startTimer(3000);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getScheme() != null && intent.getScheme().equalsIgnoreCase("resend_email") && email != null
                && !executor.isShutdown()) {
            messageView.setText("Sending...");
            final CallbackHandler callback = new CallbackHandler(this, 7);
            executor.execute(() -> callback.onResult(ResetPasswordActivity.sendResetEmail(email)));
        }
    }

    @Override
    public void onBackPressed() {
        // Back always leads to the e-mail sign-in screen rather than to whatever screen came
        // before.
        startActivity(new Intent(getBaseContext(), EmailSignInActivity.class));
        supportFinishAfterTransition();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        // Lets a running send finish but accepts no new one.
        executor.shutdown();
        super.onDestroy();
    }
}
