/*
 * Runs the login screen, which wires its email, QR code and Google buttons to listener objects and
 * handles the Google sign-in result itself. onCreate configures a Google sign-in client that asks
 * for an ID token, profile and email. The result returns through onActivityResult to
 * handleSignInResult, which exchanges the ID token for a Firebase credential and leaves completion
 * to a callback object. Failures become snackbar messages through showSignInError and showMessage.
 * Terms and privacy links in the footer come back as intents to onNewIntent, which opens the
 * matching URL, and back presses are ignored.
 */
package com.velvetro.eye.authentication;



import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textview.MaterialTextView;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.R;

import java.util.regex.Pattern;

import app.core.ActivityAction;
import app.core.AppUtils2;
import app.core.BaseActivity;
import core.ConfigReader;
import app.core.ErrorLogger;
import app.core.LoginActivityCallback;
import core.LoginButtonListener;

public class LoginActivity extends BaseActivity {
  /**
   * Cached pool stopped with shutdown in onDestroy, which lets tasks already submitted finish
   * instead of interrupting them.
   */
  public final java.util.concurrent.ExecutorService executor =
      java.util.concurrent.Executors.newCachedThreadPool();

  // Constants
  public static final int defaultValue = 0;

  // Fields
  public LinearProgressIndicator loadingBar;
  /**
   * Nulled in onDestroy, which is why enableGoogleButtonIfActive checks it before use.
   */
  public MaterialButton googleButton;

  // Google Sign In & Firebase Auth
  public GoogleSignInClient googleSignInClient;
  public FirebaseAuth auth;

  @Override
  public final void startActivity(Intent intent) {
    super.startActivity(intent);
    overridePendingTransition(R.anim.from_right_in, R.anim.from_right_out);
  }

  @Override
  public final void finish() {
    super.finish();
    overridePendingTransition(R.anim.from_left_in, R.anim.from_left_out);
  }

  /**
   * Re-enables the Google button only while the activity is alive; after finish or onDestroy the
   * call does nothing.
   */
  public static void enableGoogleButtonIfActive(LoginActivity currentActivity) {
    if (!currentActivity.isFinishing() &&
        currentActivity.googleButton != null) {
            currentActivity.googleButton.setEnabled(true);
    }
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only results carrying request code 111 are read as Google sign-in results; any exception
    // while parsing, including ones handleSignInResult does not catch, is logged here instead of
    // propagating.
    if (requestCode == 111) {
      try {
        handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
      } catch (Exception e) {
        ErrorLogger.log(e, e);
      }
    }
  }

  public final void handleSignInResult(Task<GoogleSignInAccount> result) {
    try {
      // A null task shows a generic toast, but the finally block below still posts its UI action.
      if (result == null) {
        Toast.makeText(getApplicationContext(),
            "Error!", Toast.LENGTH_SHORT).show();
      } else {
        // getResult throws ApiException when the task failed with one, jumping to the catch block;
        // the isSuccessful branch below handles the remaining outcomes.
        GoogleSignInAccount account =
          (GoogleSignInAccount) result.getResult(ApiException.class);
        if (result.isSuccessful()) {
          // Firebase needs a non-empty ID token, and one is present because onCreate requested it
          // with the web client ID.
          if (account.getIdToken() != null &&
              account.getIdToken().length() > 0) {
            AuthCredential cred = GoogleAuthProvider
              .getCredential(account.getIdToken(), null);
            // Loading is not hidden on this path; what happens after Firebase answers is left to
            // the completion listener.
            auth.signInWithCredential(cred).addOnCompleteListener(
              new LoginActivityCallback(LoginActivity.this));
          } else {
            hideLoading();
            showMessage("Authentication Failed");
          }
        } else {
          hideLoading();
          // With no exception attached, the user sees no message, only the hidden loading bar.
          if (result.getException() != null) {
            result.getException().printStackTrace();
            showMessage(ConfigReader.formatMessage(
              result.getException().toString()));
          }
        }
      }
    } catch (ApiException e) {
      hideLoading();
      e.printStackTrace();
      FirebaseCrashlytics.getInstance().recordException(e);
      System.out.println("Sign in error!");

      // The status code chooses the text shown to the user.
      showSignInError(e.getStatusCode());
    } finally {
      // Runs on every path: success, failure, ApiException or a null task.
      runOnUiThread(new ActivityAction(LoginActivity.this,
          1));
    }
  }

  public final void showSignInError(int statusCode) {
    // Codes are checked in order. Both cancel codes stay silent apart from a console line, and any
    // unmatched code is shown with its number; for example, 17 gives An unknown error occurred!
    // Error Code: 17.
    if (statusCode == GoogleSignInStatusCodes.NETWORK_ERROR) {
      showMessage("Network connection error. Please, check your " +
          "internet connection.");
    } else if (statusCode == GoogleSignInStatusCodes.SIGN_IN_FAILED) {
      showMessage("Sign in failed. Please try again");
    } else if (statusCode == CommonStatusCodes.DEVELOPER_ERROR) {
      showMessage("Developer mistake! Contact us at " +
          "support@helpdesk.example");
    } else if (statusCode == CommonStatusCodes.INVALID_ACCOUNT) {
      showMessage("Invalid User Account");
    } else if (statusCode == CommonStatusCodes.CANCELED ||
        statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
      System.out.println("Sign in cancelled.");
    } else {
      showMessage("An unknown error occurred! Error Code: "
          + statusCode);
    }
  }

  /**
   * With no call to super, the back key never closes the login screen.
   */
  @Override
  public final void onBackPressed() {
    // Back navigation is ignored on this screen
  }

  public final void showMessage(final String message) {
    // Messages containing Account stay up longer: 0 is Snackbar.LENGTH_LONG and -1 is
    // LENGTH_SHORT, so Invalid User Account gets the long duration and Sign in failed. Please try
    // again the short one.
    Snackbar sb = Snackbar.make(
      null, findViewById(android.R.id.content), message,
      message.contains("Account") ? 0 : -1);
    sb.setAnimationMode(0);
    sb.setTextColor(Color.WHITE);
    sb.show();
  }

  public final void hideLoading() {
    // Posted through runOnUiThread so it can be called from any thread; on the UI thread it runs
    // at once.
    runOnUiThread(new ActivityAction(LoginActivity.this,
        4));
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // On non-tablet screens the logo is hidden in landscape and shown again in portrait; tablets
    // keep it in both.
    if (!AppUtils2.isTablet(getApplicationContext())) {
      if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        findViewById(R.id.logo).setVisibility(View.GONE);
      } else {
        findViewById(R.id.logo).setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {

    // Same phone-only portrait lock as the sign-up screen, applied before the layout is inflated.
    if (!AppUtils2.isTablet(getApplicationContext()) &&
        !AppUtils2.isTv(getApplicationContext())) {
      setRequestedOrientation(
          ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    super.onCreate(savedInstanceState);
    setContentView(R.layout.login_activity);

    // Initialize FirebaseAuth
    auth = FirebaseAuth.getInstance();
    googleButton = findViewById(R.id.google_btn);
    loadingBar = findViewById(R.id.loading_bar);
    MaterialButton emailSignInButton = findViewById(R.id.email_btn);
    MaterialButton qrReaderButton = findViewById(R.id.qr_code_button);

    MaterialTextView mainTermsText = findViewById(R.id.main_tos_and_pp);
    String termsOfServiceRegex = getString(R.string.terms_of_service);
    String privacyPolicyRegex = getString(R.string.privacy_policy);
    // The message is set before Linkify runs, because links are applied to the text already
    // present.
    mainTermsText.setText(getString(R.string.terms_privacy_message));
    mainTermsText.setTextIsSelectable(false);
    mainTermsText.setLongClickable(false);
    mainTermsText.setFocusable(false);
    mainTermsText.setFocusableInTouchMode(false);

    // The two Linkify passes give the terms and privacy matches their own schemes, which
    // onNewIntent checks to decide which URL to open; both strings are used as regular
    // expressions.
    Pattern termsPattern = Pattern.compile(termsOfServiceRegex);
    Linkify.addLinks(mainTermsText, termsPattern, "terms_of_service:");
    Pattern privacyPolicyPattern = Pattern.compile(privacyPolicyRegex);
    Linkify.addLinks(mainTermsText, privacyPolicyPattern, "privacy_policy:");

    // Configure Google Sign In
    GoogleSignInOptions gso = new GoogleSignInOptions
        .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(getString(R.string.default_web_client_id))
        .requestProfile()
        .requestEmail()
        .build();

    // Built once per onCreate and cleared in onDestroy.
    googleSignInClient = GoogleSignIn.getClient(LoginActivity.this, gso);
    emailSignInButton.setOnClickListener(new LoginButtonListener(this, 0));
    qrReaderButton.setOnClickListener(new LoginButtonListener(this, 1));
    googleButton.setOnClickListener(new LoginButtonListener(this, 2));
  }

  @Override
  public final void onDestroy() {

    // Shutdown executor service
    if (executor != null && !executor.isShutdown() && !executor.isTerminated()) {
      // shutdown only stops new submissions; tasks already queued still run.
      executor.shutdown();
    }

    googleSignInClient = null;
    auth = null;

    if (loadingBar != null) {
      loadingBar.hide();
    }

    loadingBar = null;
    googleButton = null;

    super.onDestroy();
  }

  @Override
  public final void onNewIntent(Intent intent) {

    // Only the two link schemes open a URL, and those intents skip super.onNewIntent; all others,
    // including ones without a scheme, go to it.
    if (intent.getScheme() != null && intent.getScheme()
        .equalsIgnoreCase("terms_of_service")) {
      AppUtils2.openUrl(this, getString(R.string.
          terms_of_service_url));
    } else if (intent.getScheme() != null && intent.getScheme()
        .equalsIgnoreCase("privacy_policy")) {
      AppUtils2.openUrl(this, getString(R.string.
          privacy_policy_url));
    } else  {
      super.onNewIntent(intent);
    }
  }
}
