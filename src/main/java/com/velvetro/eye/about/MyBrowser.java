package com.velvetro.eye.about;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebView;

import java.util.Objects;

import app.core.AppUtils2;
import app.core.BaseActivity;

/** This class shall display a website by loading the webview. */
public class MyBrowser extends BaseActivity
{
	@Override
	public final void onBackPressed() // Triggered on pressing back button
	{
		super.onBackPressed();
		MyBrowser.this.supportFinishAfterTransition(); // Finish this activity when user presses back button
	}
	
	@Override
	public final void onCreate(final Bundle savedInstanceState)
	{
		// Fullscreen flags are applied before super.onCreate, and only on ARC devices.
		if(AppUtils2.isArcDevice(getApplicationContext()))
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		super.onCreate(savedInstanceState);
		// requireNonNull makes a theme without an action bar fail here; the unchecked calls below
		// depend on it.
		Objects.requireNonNull
		(
			getSupportActionBar()
		).setTitle(Html.fromHtml("<b>" + getIntent().getStringExtra("title") + "</b>"));
		getSupportActionBar().setElevation(0f);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		WebView webView = new WebView(MyBrowser.this);
		setContentView(webView);
		
		webView.getSettings().setLoadWithOverviewMode(true);
		// The page comes entirely from the url extra of the starting intent.
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
	
	@Override
	public final boolean onOptionsItemSelected(final MenuItem item)
	{
		if(item.getItemId() == android.R.id.home) // On clicking the back button...
		onBackPressed();

		return true;
	}
}
