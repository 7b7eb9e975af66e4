/*
 * Email and password sign-in screen: onCreate wires the fields, filters, show-password button and
 * link text to helper listeners, and navigateAfterSignIn later sends the user to the camera,
 * mode-selection or main screen before closing this one. A cached thread pool does background work
 * and is shut down in onDestroy, after which navigation is refused. Link taps return through
 * onNewIntent by their scheme, and starts and finishes here add slide animations.
 */
package com.velvetro.eye.authentication;


import com.google.android.material.snackbar.Snackbar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.InputFilter;
import android.text.util.Linkify;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.auth.FirebaseAuth;
import com.velvetro.eye.MainActivity;
import com.velvetro.eye.R;
import com.velvetro.eye.monitoring.CameraActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import app.core.AppUtils2;
import app.core.BaseActivity;
import app.core.ClickDispatcher;
import app.core.ClickHandler2;
import androidx.core.content.ContextCompat;
import app.core.DigitsOnlyFilter;
import androidx.core.content.res.ResourcesCompat;
import core.EditorActionHandler;
import app.core.EmailCheckState;
import app.core.EmailFocusListener;
import app.core.TaskRunnable;

public class EmailSignInActivity extends BaseActivity
{
	public FirebaseAuth auth;
	public MaterialTextView signUpText, errorMessage;
	public EmailCheckState emailWatcher;
	public EditText emailField, passwordField;
	
	public MaterialButton signInButton;
	public LinearProgressIndicator loadingBar;
	/**
	 * Runs the account-change task in navigateAfterSignIn; once onDestroy shuts it down,
	 * navigateAfterSignIn does nothing.
	 */
	public final ExecutorService executor = Executors.newCachedThreadPool();
	public Handler handler = new Handler(Looper.myLooper());
	
	public Snackbar snackbar;
	public boolean isNavigating = false, isShowingSnackbar = false;
	
	public static final int REQUEST_CODE = 0;
	
	@Override
	public final void onCreate(final Bundle savedInstanceState)
	{
		// Unless isTablet or isArcDevice holds, the screen is locked to portrait, requested before
		// super.onCreate so the first layout uses it.
		if((!AppUtils2.isTablet(getApplicationContext())) && (!AppUtils2.isArcDevice(getApplicationContext())))
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.email_sign_in);
		
		if(getSupportActionBar() != null)
		{
			getSupportActionBar().setTitle(Html.fromHtml("<b>Email Sign In</b>"));
			getSupportActionBar().setSubtitle(null);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		
		auth = FirebaseAuth.getInstance();
		final MaterialTextView resetPassword = findViewById(R.id.forgot_password);
		
		loadingBar = findViewById(R.id.loading_bar);
		emailField = findViewById(R.id.email_et);
		passwordField = findViewById(R.id.password_et);
		signInButton = findViewById(R.id.sign_in_btn);
		signUpText = findViewById(R.id.sign_up);
		errorMessage = findViewById(R.id.errorMessage);
		
		// INVISIBLE rather than GONE keeps the message's space in the layout, so showing it later
		// does not shift the form.
		errorMessage.setVisibility(View.INVISIBLE);
		errorMessage.setTypeface(Typeface.DEFAULT_BOLD);
		
		emailWatcher = new EmailCheckState(this, 0);
		emailField.addTextChangedListener(emailWatcher);
		emailField.setOnFocusChangeListener(new EmailFocusListener(this, 0));
		// The length filter caps the address at 60 characters; filters run in array order on each
		// edit.
		emailField.setFilters(new InputFilter[] {new DigitsOnlyFilter(0), new InputFilter.LengthFilter(60)});
		
		signInButton.setOnClickListener(new ClickDispatcher(this, 3));
		
		final var showPassword = (MaterialButton) findViewById(R.id.show_pass); // On clicking the eye icon for showing password on the EditText
		final Resources resources = getResources();
		showPassword.setIcon(ResourcesCompat.getDrawable(resources, R.drawable.pass_invisible, null));
		showPassword.setOnClickListener(new ClickHandler2(0, this, showPassword));
		
		// Each match of the string's text becomes a link whose URI is the scheme followed by the
		// matched text; onNewIntent dispatches on these schemes.
		Linkify.addLinks(signUpText, Pattern.compile(getString(R.string.sign_up)), "signup:");
		Linkify.addLinks(resetPassword, Pattern.compile(getString(R.string.forgot_password)), "forgot_password:");
		
		// Both fields start empty with focus on email; an email extra in the launching intent
		// fills the address and moves focus to the password.
		passwordField.setText("");
		emailField.setText("");
		emailField.requestFocus();
		if(getIntent().getStringExtra("email") != null)
		{
			emailField.setText(getIntent().getStringExtra("email"));
			passwordField.requestFocus();
		}
		
		passwordField.setOnEditorActionListener(new EditorActionHandler(this));
	}
	
	public final void navigateAfterSignIn()
	{
		// Guards against navigating once the activity is finishing or onDestroy has shut the
		// executor down.
		if(this.isFinishing() || executor.isShutdown() || executor.isTerminated()) return;
		
		if(AppUtils2.isInCameraMode())
		startActivity(new Intent(getBaseContext(), CameraActivity.class));
		else
		{
			final var dataStorage = getSharedPreferences("DataStorage", Context.MODE_PRIVATE);
			// The stored value is compared with the current uid; on a mismatch, TaskRunnable(3)
			// runs on the executor and the new uid is saved with apply, which writes
			// asynchronously.
			if(!dataStorage.getString("last_signed_in_email", "").equals(FirebaseAuth.getInstance().getUid())) // If logging into different account...
			{
				executor.execute(new TaskRunnable(3));
				dataStorage.edit().putString("last_signed_in_email", FirebaseAuth.getInstance().getUid()).apply();
			}
			
			// Outside camera mode, a first login goes to SelectModeActivity and any later one to
			// MainActivity.
			if(AppUtils2.isFirstLogin())
			startActivity(new Intent(getBaseContext(), SelectModeActivity.class));
			else startActivity(new Intent(getBaseContext(), MainActivity.class));
		}
		
		// Closes this screen in every branch, so back from the next screen does not return to
		// sign-in.
		this.supportFinishAfterTransition();
	}
	
	@Override
	public final void finish()
	{
		// Every close plays the left-slide animations, mirroring the right-slide ones in
		// startActivity.
		super.finish();
		overridePendingTransition(R.anim.from_left_in, R.anim.from_left_out);
	}
	
	// Show the error message in a snackbar
	public final void showSnackbar(final String message, final boolean longDuration)
	{
		// Only one snackbar is visible at a time: a showing one is dismissed before the new one is
		// made.
		if(snackbar != null && snackbar.isShown())
		snackbar.dismiss();
		// Duration 0 is long, -1 is short
		final var snackbarText = Snackbar.make(null, findViewById(android.R.id.content), message, longDuration ? 0 : -1);
		
		snackbarText.setAnimationMode(0);
		snackbarText.setBackgroundTint(ContextCompat.getColor(getApplicationContext(), R.color.dark_gray));
		snackbarText.setTextColor(Color.WHITE);
		
		snackbar = snackbarText;
		snackbar.show();
	}
	
	@Override
	public final void onBackPressed() // Triggered on pressing back button
	{
		// Back always leads to LoginActivity, started explicitly, instead of whatever sits below
		// in the task.
		startActivity(new Intent(getBaseContext(), LoginActivity.class));
		supportFinishAfterTransition();
		
		super.onBackPressed();
	}
	
	@Override
	public final void onDestroy()
	{
		// shutdown, not shutdownNow, lets queued tasks such as the account-change task finish
		// while refusing new ones.
		if(executor != null && !executor.isShutdown() && !executor.isTerminated())
		executor.shutdown();
		
		if(emailField != null)
		{
			emailField.removeTextChangedListener(emailWatcher);
			emailField.setOnFocusChangeListener(null);
		}
		
		if(loadingBar != null)
		{
			loadingBar.hide();
			loadingBar = null;
		}
		
		if(snackbar != null)
		{
			snackbar.dismiss();
			snackbar = null;
		}
		
		if(handler != null)
		{
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		
		signUpText = null;
		auth = null;
		signInButton = null;
		emailWatcher = null;
		errorMessage = null;
		emailField = null;
		snackbar = null;
		passwordField = null;
		super.onDestroy();
	}
	
	@Override
	public final boolean onOptionsItemSelected(final MenuItem item)
	{
		// The up arrow reuses onBackPressed so it also leads to LoginActivity; other items fall
		// through to the base class.
		if(item.getItemId() == android.R.id.home) // Triggered on pressing back button
		{
			EmailSignInActivity.this.onBackPressed();
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	/* Handles the sign up and forgot password links. */
	@Override
	public final void onNewIntent(final Intent intent)
	{
		// Any exception while starting the next screen is printed instead of crashing the
		// activity.
		try
		{
			final String scheme = intent.getScheme();
			
			if(scheme == null)
			return;
			
			// The scheme match ignores case; each recognised link opens its screen and closes this
			// one.
			if(scheme.equalsIgnoreCase("signup"))
			{
				startActivity(new Intent(getBaseContext(), EmailSignUpActivity.class));
				EmailSignInActivity.this.supportFinishAfterTransition();
			}
			
			else if(scheme.equalsIgnoreCase("forgot_password"))
			{
				startActivity(new Intent(getBaseContext(), ResetPasswordActivity.class));
				EmailSignInActivity.this.supportFinishAfterTransition();
			}
			
			else super.onNewIntent(intent);
		}
		catch(final Exception e)
		{ e.printStackTrace(); }
	}
	
	@Override
	public final void startActivity(Intent intent)
	{
		super.startActivity(intent);
		
		// Every screen launched through this overload slides in from the right.
		overridePendingTransition(R.anim.from_right_in, R.anim.from_right_out);
	}
}
