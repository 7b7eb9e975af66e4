package com.velvetro.eye;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.AppUtils2;
import androidx.core.content.res.ResourcesCompat;
import core.LegacyPermissionRequest;
import core.ModernPermissionRequest;
import core.SessionCheckTask;
import core.SplashPreDrawListener;

public class WelcomeActivity extends Activity
{
	public FirebaseAuth auth;
	public final ExecutorService executor = Executors.newCachedThreadPool();
	
	public static final int REQUEST_CODE = 0;
	
	@Override
	public final void onCreate(final Bundle savedInstanceState)
	{
		// The permission request runs before super.onCreate, and only on API 23 and up; API 31 and
		// up take the modern request path.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new ModernPermissionRequest(this) : new LegacyPermissionRequest(this)).request();

		super.onCreate(savedInstanceState);
		
		findViewById(android.R.id.content).getViewTreeObserver().addOnPreDrawListener(new SplashPreDrawListener());
		final var resources = this.getResources();
		boolean resourcesAvailable = false;
		
		/* Essential Safe-Guard to Make Sure that the App has been Installed and running Properly! */
		try
		{
			// A null result or a thrown exception leaves resourcesAvailable false, which the
			// checks below treat as a broken install.
			if(ResourcesCompat.getDrawable(resources, R.drawable.logo, null) != null)
			   resourcesAvailable = true;
		}
		catch(final Exception ignored) {} // The Resources may not be available or the Package Level Checks may fail...
		
		// The missing-resource exception is recorded even when isRunningInTestLab is true,
		// although the exit below is then skipped.
		if(!resourcesAvailable)
		FirebaseCrashlytics.getInstance().recordException(new Exception("Resources not available!"));
		
		/* On Failure, Show Error and Exit after Saving the Exception! */
		if(AppUtils2.isRunningInTestLab() ? false : !resourcesAvailable)
		{
			Toast.makeText(getApplicationContext(), "Corrupt Installation! Please Re-install the Swish Eye App from Google Play", Toast.LENGTH_LONG).show();
			FirebaseCrashlytics.getInstance().recordException(new Exception("Invalid installation detected"));
			this.finish(); // If the check fails it means the package files are not properly setup, hence exit from the app immediately!
			return;
		}
		
		/* Once Safely Initialized , Decide where to navigate based on Certain Check Results! */
		final var dataStorage = getSharedPreferences("DataStorage", Context.MODE_PRIVATE);
		// A missing key counts as a first start, so a fresh install always opens the intro screen.
		if(dataStorage.getBoolean("first_time_app_start", true)) // Check whether the app is started for the first time...
		{
			startActivity(new Intent(this.getBaseContext(), AppIntroActivity.class));
			finish(); // Invoke the on finish() method
		}
		else if((auth = FirebaseAuth.getInstance()).getCurrentUser() == null)
		{
			if(!this.isFinishing())
			AppUtils2.executeIfRunning(executor, new SessionCheckTask(this));
		}
		else auth.getCurrentUser().reload().addOnCompleteListener(new SessionCheckTask(this));
	}
	
	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		// shutdownNow tries to interrupt a running session check so it does not outlive the
		// activity.
		if(!executor.isShutdown() && !executor.isTerminated())
		executor.shutdownNow();
		auth = null;
	}
}
