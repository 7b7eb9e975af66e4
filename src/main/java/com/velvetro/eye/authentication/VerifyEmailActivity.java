/*
 * Sends a verification code when the screen first opens and checks the code the user types. Both
 * steps first fetch a fresh ID token from Firebase Auth. The check's completion runs on the
 * executor and its answer comes back to onVerifyResult, while a send goes through
 * ResendController. The time of the last send survives recreation through the saved state, so the
 * resend link returns only when the minute since that send is over. A tap on that link arrives as
 * a new intent and calls sendCode again.
 */
package com.velvetro.eye.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.util.Linkify;
import android.widget.EditText;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.velvetro.eye.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import app.core.AlertDialogBuilder;
import app.core.BaseActivity;
import app.core.CallbackDispatcher;
import app.core.CallbackHandler;
import app.core.DialogActionListener;
import app.core.ResendController;
import app.core.ResendCountdownTimer;

/**
 * Verifies a new account's e-mail with the code that the app's server sends to it: the code goes
 * to the server with the user's ID token (CallbackDispatcher 5), and a verified address goes on
 * to the mode the user is in (DialogActionListener 1). A new code can be asked for a minute after
 * the last one (ResendCountdownTimer, ResendController).
 */
public class VerifyEmailActivity extends BaseActivity {
    public static final long RESEND_DELAY_MILLIS = 60000;
    public static int stateFlag;

    public final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Main-looper handler that shows the resend link once a recreated screen's remaining wait is
     * over; it is cleared in onDestroy.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public FirebaseAuth auth;
    public EditText codeInput;
    public MaterialButton verifyButton;
    public MaterialTextView statusText;
    public MaterialTextView messageView;
    public LinearProgressIndicator loadingBar;
    public ResendCountdownTimer resendTimer;
    /**
     * Wall-clock milliseconds of the last code request, kept in the saved state under
     * last_send_time.
     */
    private long lastSendTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_email);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(Html.fromHtml("<b>Verify Email</b>"));
        }
        auth = FirebaseAuth.getInstance();
        codeInput = findViewById(R.id.code_et);
        verifyButton = findViewById(R.id.verify_btn);
        statusText = findViewById(R.id.status_text);
        messageView = findViewById(R.id.resend_text);
        loadingBar = findViewById(R.id.loading_bar);
        FirebaseUser user = auth.getCurrentUser();
        ((MaterialTextView) findViewById(R.id.info_text)).setText(getString(R.string.verify_email_message)
                + (user != null && user.getEmail() != null ? "\n" + user.getEmail() : ""));
        resendTimer = new ResendCountdownTimer(this, RESEND_DELAY_MILLIS, 1);
        verifyButton.setOnClickListener(v -> verify());
        // The first code is sent as the screen first opens; a recreated screen waits out the last one.
        if (savedInstanceState == null) {
            sendCode();
        } else {
            lastSendTime = savedInstanceState.getLong("last_send_time");
            // Example: a code sent 45000 ms before recreation leaves a 15000 ms delay; a wait
            // already over gives 0, and the link shows at once.
            handler.postDelayed(this::onResendAvailable,
                    Math.max(0, lastSendTime + RESEND_DELAY_MILLIS - System.currentTimeMillis()));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("last_send_time", lastSendTime);
    }

    public final void verify() {
        FirebaseUser user = auth == null ? null : auth.getCurrentUser();
        String code = codeInput.getText().toString().trim();
        // The empty-code message wins when both checks fail; a missing user means the session has
        // ended.
        if (user == null || code.isEmpty()) {
            statusText.setText(code.isEmpty() ? "Please type the code" : getString(R.string.session_expired_summary));
            return;
        }
        statusText.setText("");
        // The button stays disabled and the bar stays shown until onVerifyResult runs, so only one
        // check is in flight.
        verifyButton.setEnabled(false);
        loadingBar.show();
        // getIdToken(true) forces a refresh instead of using a cached token; the typed code
        // travels with the completion listener, which runs on the executor.
        user.getIdToken(true).addOnCompleteListener(executor, new CallbackDispatcher(5, new CallbackHandler(this, 9), code));
    }

    /** The server's answer to a code (on the UI thread). */
    public final void onVerifyResult(String result) {
        if (isFinishing()) return;
        loadingBar.hide();
        verifyButton.setEnabled(true);
        // The answers "success" and "invalid_code" are matched without regard to case; any other
        // answer, null included, is a generic failure.
        if ("success".equalsIgnoreCase(result)) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle("EMAIL VERIFIED");
            builder.params.message = "Your email is verified.";
            // The dialog is not cancelable, so the OK button is the only way on.
            builder.params.cancelable = false;
            builder.setPositiveButton("OK", new DialogActionListener(this, 1));
            builder.show();
        } else if ("invalid_code".equalsIgnoreCase(result)) {
            statusText.setText("Wrong code. Try again.");
        } else {
            statusText.setText("Verification failed. Try again.");
        }
    }

    /** Asks the server for a new code; the resend link waits for the timer again. */
    public final void sendCode() {
        FirebaseUser user = auth == null ? null : auth.getCurrentUser();
        if (user == null) return;
        // Set before the token is fetched, so the minute is counted from the request, not from the
        // server's answer.
        lastSendTime = System.currentTimeMillis();
        messageView.setText("Sending code...");
        user.getIdToken(true).addOnCompleteListener(new CallbackDispatcher(4, this, new ResendController(this)));
    }

    public final void onResendAvailable() {
        // Also reached through the handler after a delay, so it checks that the screen and its
        // view are still there.
        if (isFinishing() || messageView == null) return;
        messageView.setText("Resend Code");
        // Turns the text into a link whose URI starts with resend_code:, the scheme that
        // onNewIntent looks for.
        Linkify.addLinks(messageView, Pattern.compile("Resend Code"), "resend_code:");
    }

    public final void resetResendStatus() {
        if (isFinishing()) return;
        statusText.setText("");
        onResendAvailable();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getScheme() != null && intent.getScheme().equalsIgnoreCase("resend_code")) {
            sendCode();
        }
    }

    @Override
    public void onDestroy() {
        if (resendTimer != null) resendTimer.cancel();
        if (handler != null) {
            // Drops a pending resend-link post so it cannot run on a destroyed screen.
            handler.removeCallbacksAndMessages(null);
        }
        executor.shutdown();
        super.onDestroy();
    }
}
