/*
 * Drives the email sign-up screen: onCreate locks phones to portrait, binds the name, email and
 * password fields, the sign-up button and the sign-in link, and hands typing, focus and clicks to
 * helper listener objects that receive this activity. enableInputs hides the loading bar and turns
 * every control back on. Leaving the screen leads either to the email sign-in screen or, when the
 * launching intent set fromLoginActivity, to the login screen. startActivity and finish are
 * overridden so each move slides in a fixed direction. onDestroy stops the executor, detaches
 * listeners and clears the view references.
 */
package com.velvetro.eye.authentication;


import com.google.android.material.snackbar.Snackbar;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.InputFilter;
import android.text.util.Linkify;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.auth.FirebaseAuth;
import com.velvetro.eye.R;

import java.util.regex.Pattern;

import app.core.AppUtils2;
import app.core.BaseActivity;
import app.core.ClickDispatcher;
import app.core.ClickHandler2;
import androidx.core.content.ContextCompat;
import app.core.DigitsOnlyFilter;
import androidx.core.content.res.ResourcesCompat;
import app.core.EmailCheckState;
import app.core.EmailFocusListener;
import app.core.PlatformCompat;

public final class EmailSignUpActivity extends BaseActivity {
  /**
   * Cached pool that creates threads as needed and reuses idle ones; onDestroy stops it with
   * shutdownNow, which also interrupts tasks still running.
   */
  public final java.util.concurrent.ExecutorService executor =
      java.util.concurrent.Executors.newCachedThreadPool();

  public boolean busy = false;

  // Handler bound to the looper of the creating thread
  public Handler mainHandler = new Handler(Looper.myLooper());

  // Constants
  public static final int defaultValue = 0;

  // Fields
  public LinearProgressIndicator loadingBar;
  public EditText nameField;
  public EditText emailField;
  public MaterialTextView errorMessage;
  public EditText passwordField;
  public MaterialButton signUpButton;
  public MaterialTextView signInLink;
  /**
   * Kept as a field so onDestroy can detach this exact watcher instance from emailField.
   */
  public EmailCheckState emailWatcher;

  // Firebase
  public FirebaseAuth auth;

  // Navigation tracking
  public boolean cameFromLogin = false;

  public boolean unusedFlag = false;

  // Currently shown snackbar
  public Snackbar snackbar;

  /**
   * Create a snackbar to display the input message.
   */
  public final void showSnackbar(final String message) {

    // Only one snackbar is visible at a time: an earlier one still showing is dismissed before the
    // new one replaces the reference.
    if (snackbar != null && snackbar.isShown()) {
      snackbar.dismiss();
    }

    // Duration -1 is Snackbar.LENGTH_SHORT; the message is anchored to the window's content root.
    Snackbar sb = Snackbar.make(
        null, findViewById(android.R.id.content), message, -1);
    // Mode 0 is the slide animation.
    sb.setAnimationMode(0);
    sb.setBackgroundTint(ContextCompat.getColor(
        getApplicationContext(), R.color.dark_gray));
    sb.setTextColor(Color.WHITE);
    snackbar = sb;
    sb.show();
  }

  @Override
  public final void finish() {
    // The transition override must follow finish so it applies to this exit; every close uses the
    // left-in/left-out pair, mirroring the right-in pair in startActivity.
    super.finish();
    overridePendingTransition(R.anim.from_left_in, R.anim.from_left_out);
  }

  /**
   * Enable all inputs and controls.
   */
  public final void enableInputs() {
    // Turns the form back on after a wait; errorMessage and busy are left as they are.
    loadingBar.hide();
    emailField.setEnabled(true);
    nameField.setEnabled(true);
    passwordField.setEnabled(true);
    signUpButton.setEnabled(true);
    signInLink.setEnabled(true);
  }

  @Override
  public final void onBackPressed() {
    // Back always leads to the email sign-in screen, whichever screen launched this one, and the
    // started activity gets the right-slide animation from the startActivity override.
    Intent intent = new Intent(getBaseContext(), EmailSignInActivity.class);
    startActivity(intent);
    supportFinishAfterTransition();
    super.onBackPressed();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {

    // Phones are locked to portrait while tablets and TVs keep free rotation; the request is made
    // before the layout is inflated.
    if (!AppUtils2.isTablet(getApplicationContext()) &&
        !AppUtils2.isTv(getApplicationContext())) {
      setRequestedOrientation(
          ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    super.onCreate(savedInstanceState);
    setContentView(R.layout.email_sign_up);

    Window window = getWindow();
    // The guard limits the call to API 26 (O) and later, where the autofill framework exists.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      PlatformCompat.disableAutofill(window.getDecorView());
    }

    if (getSupportActionBar() != null) {
      getSupportActionBar().show();
      getSupportActionBar().setTitle(Html.fromHtml("<b>Email Sign Up</b>"));
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    Intent intent = getIntent();
    // Only a true fromLoginActivity extra changes where the Up button leads; a missing extra
    // counts as false.
    cameFromLogin = intent.getBooleanExtra("fromLoginActivity",
        false);

    auth = FirebaseAuth.getInstance();

    loadingBar = findViewById(R.id.loading_bar);
    nameField = findViewById(R.id.name_et);
    passwordField = findViewById(R.id.password_et);
    signInLink = findViewById(R.id.sign_in);
    signUpButton = findViewById(R.id.sign_up_btn);
    errorMessage = findViewById(R.id.errorMessage);

    errorMessage.setVisibility(View.GONE);
    errorMessage.setTypeface(Typeface.DEFAULT_BOLD);

    emailField = findViewById(R.id.email_et);
    // The same watcher instance stays in emailWatcher so it can be removed in onDestroy.
    emailWatcher = new EmailCheckState(this, 1);
    emailField.addTextChangedListener(emailWatcher);
    emailField.setOnFocusChangeListener(new EmailFocusListener(this, 1));
    signUpButton.setOnClickListener(new ClickDispatcher(this, 4));

    // The sign_in string is used as a regular expression, and Linkify turns each match into a link
    // whose URL is signin: plus the matched text; onNewIntent reacts to that scheme.
    Pattern signInPattern = Pattern.compile(getString(R.string.sign_in));
    Linkify.addLinks(signInLink, signInPattern, "signin:");

    passwordField.setHapticFeedbackEnabled(false);

    MaterialButton showPass = findViewById(R.id.show_pass);
    Resources resources = getResources();
    // The password toggle starts with the pass_invisible icon, and its click handler is given the
    // button itself.
    showPass.setIcon(
        ResourcesCompat.getDrawable(resources,
            R.drawable.pass_invisible, null));
    showPass.setOnClickListener(new ClickHandler2(1, this, showPass));

    // The fields are cleared before the filters are installed, so these empty assignments pass
    // through no filter.
    nameField.setText("");
    emailField.setText("");
    passwordField.setText("");
    emailField.requestFocus();     // Requests focus on email_et.

    // Apply character filters
    DigitsOnlyFilter nameFilter = new DigitsOnlyFilter(2);
    DigitsOnlyFilter passFilter = new DigitsOnlyFilter(3);

    nameField.setFilters(new InputFilter[] {nameFilter});
    // The email field shares the name field's filter instance and adds a cap of 60 characters;
    // setFilters replaces any earlier filters, so both must be listed together.
    emailField.setFilters(new InputFilter[]{nameFilter, new InputFilter.LengthFilter(60)});
    passwordField.setFilters(new InputFilter[] {passFilter});
  }

  @Override
  public final void onDestroy() {

    // Shutdown executor service
    if (executor != null && !executor.isShutdown()) {
      // shutdownNow drops queued tasks, so work waiting in the pool never starts after the screen
      // is gone.
      executor.shutdownNow();
    }

    // Clean up snackbar
    if (snackbar != null) {
      snackbar.dismiss();
      snackbar = null;
    }

    // Clean up text watcher
    if (emailField != null) {
      // Listeners are detached before the field references are cleared below, because
      // removeTextChangedListener needs the same watcher object that was added.
      emailField.removeTextChangedListener(emailWatcher);
      emailField.setOnFocusChangeListener(null);
    }

    // Clean up progress bar
    if (loadingBar != null) {
      loadingBar.hide();
    }

    // Clean up mainHandler
    if (mainHandler != null) {
      // Passing null removes every pending callback and message, so nothing posted earlier runs
      // against the nulled views.
      mainHandler.removeCallbacksAndMessages(null);
      mainHandler = null;
    }

    // Clear references
    auth = null;
    signInLink = null;
    errorMessage = null;
    nameField = null;
    emailField = null;
    passwordField = null;
    signUpButton = null;
    emailWatcher = null;

    super.onDestroy();
  }

  @Override
  public final void onNewIntent(Intent intent) {

    String scheme = intent.getScheme();

    if (scheme != null) {
      // A tap on the signin: link from onCreate arrives here and is treated like back, leading to
      // the email sign-in screen; other schemes only reach super.
      if (scheme.equalsIgnoreCase("signin")) {
        onBackPressed();
      }
    }

    super.onNewIntent(intent);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // Up returns to the login screen when this screen was opened from it and otherwise behaves
      // like back; either way the item is consumed by returning true.
      if (!cameFromLogin) {
        onBackPressed();
      } else {
        Intent intent = new Intent(getBaseContext(),
            LoginActivity.class);
        startActivity(intent);
        supportFinishAfterTransition();
      }
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void startActivity(Intent intent) {
    // Every start from this activity, including those in onBackPressed and onOptionsItemSelected,
    // slides in from the right.
    super.startActivity(intent);
    overridePendingTransition(R.anim.from_right_in, R.anim.from_right_out);
  }
}
