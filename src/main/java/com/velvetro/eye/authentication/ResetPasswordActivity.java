/*
 * Sets up the screen's views in onCreate and fills in an e-mail passed with the intent.
 * showProgress, hideProgress and showError may be called from other threads and post their view
 * changes to the UI thread. showLinkSent stores the address and send time in the DataStorage
 * preferences for a fresh send, then moves to the next screen. Both startActivity and finish are
 * overridden to add slide animations.
 */
package com.velvetro.eye.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.tasks.Tasks;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.auth.FirebaseAuth;
import com.velvetro.eye.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.core.BaseActivity;
import app.core.ClickDispatcher;

/**
 * Asks for the e-mail of an account and has a password reset link sent to it (ClickDispatcher 5
 * checks the address, ResetPasswordCallback and ShowCameraUrlTask 22 send the link); a sent link
 * opens ResetPasswordLinkSentActivity.
 */
public class ResetPasswordActivity extends BaseActivity {
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public FirebaseAuth auth;
    public EditText emailInput;
    public MaterialButton submitButton;
    public MaterialTextView errorMessage;
    public LinearProgressIndicator loadingBar;
    public boolean requestInProgress = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_password);
        if (getSupportActionBar() != null) {
            // Html.fromHtml makes the title bold.
            getSupportActionBar().setTitle(Html.fromHtml("<b>Reset Password</b>"));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        auth = FirebaseAuth.getInstance();
        emailInput = findViewById(R.id.email_et);
        submitButton = findViewById(R.id.send_btn);
        errorMessage = findViewById(R.id.errorMessage);
        loadingBar = findViewById(R.id.loading_bar);
        // INVISIBLE rather than GONE keeps the message's space, so the layout does not shift when
        // an error appears.
        errorMessage.setVisibility(View.INVISIBLE);
        if (getIntent().getStringExtra("email") != null) {
            emailInput.setText(getIntent().getStringExtra("email"));
        }
        submitButton.setOnClickListener(new ClickDispatcher(this, 5));
    }

    /** These three may be called from any thread; the views change on the UI thread. */
    public final void showProgress() {
        runOnUiThread(() -> {
            errorMessage.setVisibility(View.INVISIBLE);
            submitButton.setEnabled(false);
            loadingBar.show();
        });
    }

    public final void hideProgress() {
        runOnUiThread(() -> {
            submitButton.setEnabled(true);
            loadingBar.hide();
        });
    }

    public final void showError(String message) {
        runOnUiThread(() -> {
            errorMessage.setText(message);
            errorMessage.setVisibility(View.VISIBLE);
        });
    }

    /** Opens the link-sent screen; recent tells that the link went out less than a minute ago. */
    public final void showLinkSent(String email, boolean recent) {
        // Writes the time only for a fresh send, so a repeat within the minute keeps the first
        // send's time instead of restarting the count.
        if (!recent) {
            getSharedPreferences("DataStorage", Context.MODE_PRIVATE).edit()
                    .putString("reset_pass_last_email", email)
                    .putLong("reset_pass_last_sent_time", System.currentTimeMillis())
                    .apply();
        }
        Intent intent = new Intent(getBaseContext(), ResetPasswordLinkSentActivity.class);
        intent.putExtra("email", email);
        startActivity(intent);
        // This screen finishes after starting the next one, so it leaves the back stack.
        supportFinishAfterTransition();
    }

    /**
     * Sends the reset link and waits for the answer (not on the main thread): "success",
     * "account_unavailable" for an address without an account, "timeout", or "server_error".
     */
    public static String sendResetEmail(String email) {
        try {
            // Blocks the calling thread for up to 30 seconds; called on the main thread,
            // Tasks.await throws IllegalStateException, which the last catch turns into
            // server_error.
            Tasks.await(FirebaseAuth.getInstance().sendPasswordResetEmail(email), 30, TimeUnit.SECONDS);
            return "success";
        } catch (TimeoutException e) {
            return "timeout";
        } catch (Exception e) {
            // String.valueOf turns a null message into the text "null", so contains cannot fail;
            // only a message containing "no user record" maps to account_unavailable, and every
            // other failure maps to server_error.
            String message = String.valueOf(e.getMessage());
            return message.contains("no user record") ? "account_unavailable" : "server_error";
        }
    }

    @Override
    public void onBackPressed() {
        // Back always leads to EmailSignInActivity, with this screen finished.
        startActivity(new Intent(getBaseContext(), EmailSignInActivity.class));
        supportFinishAfterTransition();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow acts like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // shutdown refuses new tasks but lets a send that is already running finish.
        executor.shutdown();
        auth = null;
        super.onDestroy();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every screen opened from here, including those from showLinkSent and onBackPressed,
        // slides in from the right.
        overridePendingTransition(R.anim.from_right_in, R.anim.from_right_out);
    }

    @Override
    public void finish() {
        super.finish();
        // Closing slides the other way, with the animations from the left.
        overridePendingTransition(R.anim.from_left_in, R.anim.from_left_out);
    }
}
