package com.velvetro.eye.about;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.velvetro.eye.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.AboutAppAction;
import core.AboutHost;
import app.core.AboutItemsAdapter;
import app.core.AlertDialogBuilder;
import app.core.AppUtils2;
import app.core.BaseActivity;
import core.BuildFlags;
import app.core.ViewFinder;

/**
 * About screen: list entries route taps back through openPage.
 */
public class AboutAppActivity extends BaseActivity implements AboutHost
{
	public final ArrayList items = new ArrayList<>(); // Stores the various items to be displayed in the RV...
	public LinearProgressIndicator loadingBar;
	public AboutItemsAdapter adapter;
	public ExecutorService executor = Executors.newSingleThreadExecutor();
	public AlertDialogBuilder pendingTask = null;
	public static final int DEFAULT_ID = 0;
	
	// Action codes: 0 opens the privacy page, 1 the terms page, 2 checks the app version
	@Override
	public final void openPage(final String action)
	{
		// Locking on the activity and returning while the loading bar is visible keeps a second
		// action from starting while a version check is pending.
		synchronized(AboutAppActivity.this)
		{
			if(loadingBar.isShown()) return;
			
			// Page actions run on the UI thread; only the version check goes to the background
			// executor.
			if(action.equalsIgnoreCase("privacy"))
			AboutAppActivity.this.runOnUiThread
			(
				new AboutAppAction(AboutAppActivity.this, 0)
			);
			else if(action.equalsIgnoreCase("terms"))
			AboutAppActivity.this.runOnUiThread
			(
				new AboutAppAction(AboutAppActivity.this, 1)
			);
			else if(action.equalsIgnoreCase("app_version"))
			{
				loadingBar.show();
				if(executor.isShutdown()) return;
				executor.execute
				(
					new AboutAppAction(AboutAppActivity.this, 2)
				);
			}
		}
	}
	
	@Override
	public final void onBackPressed() // Triggered on pressing back button
	{
		AboutAppActivity.this.supportFinishAfterTransition();
		super.onBackPressed();
	}
	
	@Override
	public final void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		if(AppUtils2.isArcDevice(getApplicationContext()))
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		/* Set the Layout File to be Used and Initialize the Views */
		
		final View rootView = getLayoutInflater().inflate(R.layout.about_app_layout, null, false);
		final RecyclerView list = ViewFinder.findChildViewById(rootView, R.id.list);
		
		// Fails fast with the view's resource name, so a layout without the list breaks here
		// rather than on first use.
		if(list == null)
		{
			final String resourceName = rootView.getResources().getResourceName(R.id.list);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}
		
		// The cast requires the layout root to be a ConstraintLayout; any other root type throws
		// ClassCastException.
		setContentView((ConstraintLayout) rootView);
		
		/* Set up the ActionBar and other Window Parameters */
		
		if(getSupportActionBar() != null)
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle(Html.fromHtml("<b>" + getString(R.string.about) + "</b>"));
			getSupportActionBar().setHomeActionContentDescription("Back");
		}
		
		/* Setup the list items and include them appropriately */
		
		items.add("profile_version");
		// Insertion order fixes each entry's position in the list handed to the adapter.
		items.add("app_version");
		items.add("terms");
		items.add("privacy");
		
		// Exactly one of beta or production is added, so the list always holds five entries.
		if(BuildFlags.BETA | BuildFlags.INTERNAL | false)
		items.add("beta");
		else items.add("production");
		
		adapter = new AboutItemsAdapter(items, this);
		
		/* Set up the UI components and the listeners accordingly */
		
		loadingBar = rootView.findViewById(R.id.loading_bar);
		
		/* Set up the Recycler View and the components related to it */
		
		loadingBar.hide();
		list.setHasFixedSize(true);
		list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
		list.setAdapter(adapter);
		// One notification covers the full range, 0 to items.size() - 1, after the adapter is
		// attached.
		adapter.notifyItemRangeInserted(0, items.size()); // Populate the list with all items inserted into the adapter...
	}
	
	@Override
	public final void onDestroy()
	{
		// Both executors are stopped before super.onDestroy, so background work is interrupted
		// while the activity still exists.
		if(pendingTask != null)
		pendingTask = null;
		
		if(executor != null)
		{
			executor.shutdownNow();
			executor = null;
		}
		
		if(adapter != null)
		{
			if(adapter.executor != null && !adapter.executor.isShutdown())
			adapter.executor.shutdownNow();
		}
		adapter = null;
		
		super.onDestroy();
	}
	
	@Override
	public final boolean onOptionsItemSelected(final MenuItem item)
	{
		if(item.getItemId() == android.R.id.home)
		AboutAppActivity.this.supportFinishAfterTransition(); // Triggered on pressing back button
		
		// Returns true for every item, so no menu selection reaches the base class.
		return true;
	}
	
	@Override
	public final void finish()
	{
		super.finish();
		// The transition is set after finish, so every exit path, back or home, uses the left
		// slide.
		overridePendingTransition(R.anim.from_left_in, R.anim.from_left_out);
	}
}
