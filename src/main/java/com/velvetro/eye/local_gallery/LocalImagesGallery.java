/*
 * Shows one event's images in a swipeable pager with a thumbnail strip. The action bar shows the
 * selected item's time and date, and the menu offers Save and Delete. onCreate wires the views,
 * creates a DatabaseHelper, and queues GalleryInitTask and then BillingTask on a single-thread
 * executor, so they run one after the other. items is the shared list that the thumbnails, title
 * and menu read by pager position. Page selection updates the title, and rotation toggles the
 * action bar and rebuilds the thumbnails. On back, a positive deletedCount is broadcast with the
 * detection id. onDestroy detaches the listener, closes the database and stops the executor.
 */
package com.velvetro.eye.local_gallery;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;



import com.google.android.material.snackbar.Snackbar;
import androidx.appcompat.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.Application;
import com.velvetro.eye.R;
import com.velvetro.eye.thumb_indicator.ThumbIndicator;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.AlertDialogBuilder;
import app.core.BaseActivity;
import app.core.BillingTask;
import app.core.CallbackHandler;
import app.core.ClickAction;
import app.core.UriActionListener;
import androidx.core.content.ContextCompat;
import app.core.DatabaseHelper;
import app.core.AppUtils2;
import app.core.DialogActionListener;
import app.core.EventItem;
import app.core.GalleryInitTask;
import app.core.PhotoPagerAdapter;

public final class LocalImagesGallery extends BaseActivity implements ViewPager.OnPageChangeListener {

    public PhotoPagerAdapter adapter;
    /**
     * Raw list holding EventItem entries and cast on each read; index i is meant to match pager
     * page i and thumbnail i.
     */
    public final ArrayList items = new ArrayList<>();
    public MyViewPager viewPager;
    public String detectionId;
    public DatabaseHelper databaseHelper;
    public ThumbIndicator thumbIndicator;
    public LinearProgressIndicator loadingBar;
    /**
     * One worker thread, so queued tasks run strictly in submission order; onDestroy calls
     * shutdownNow, which interrupts a running task and drops queued ones.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public Menu optionsMenu;
    public static final int DEFAULT_INDEX = 0;
    /**
     * At most one snackbar is kept here, and the save and failed-delete paths dismiss it before
     * replacing it.
     */
    public Snackbar snackbar = null;
    /**
     * onBackPressed sends the deletion broadcast only while this is above zero.
     */
    public int deletedCount = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (AppUtils2.isArcDevice(getApplicationContext())) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_event_image);
        loadingBar = (LinearProgressIndicator) findViewById(R.id.loading_bar);
        viewPager = (MyViewPager) findViewById(R.id.view_pager);
        thumbIndicator = (ThumbIndicator) findViewById(R.id.indicator);

        viewPager.setPageMargin((int) AppUtils2.dpToPx(10.0F, getApplicationContext()));
        // Keeps up to five pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(5);

        //init DB
        databaseHelper = new DatabaseHelper(
                getApplicationContext()
        );

        // Runs on the executor thread, so onCreate continues before the task ends; BillingTask,
        // queued below, starts only after it finishes.
        executor.execute(new GalleryInitTask(this, DEFAULT_INDEX));
        //get detectionId from intent
        if (getIntent() != null) {
            detectionId = getIntent().getStringExtra(
                    "detectionId"
            );
        }

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setHomeActionContentDescription("Back");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        //hide the action bar unless our view is in portrait
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            // Any non-portrait orientation hides the bar, except on tablets and ARC devices, where
            // hideActionBar returns early.
            hideActionBar();
        }

        final CallbackHandler negativeCallback = new CallbackHandler(this, 13);

        //disable options menu while loading
        if (optionsMenu != null) {
            // Runs only if a menu already exists; otherwise onCreateOptionsMenu sets visibility
            // from items.
            for (int i = 0; i < optionsMenu.size(); i++) {
                optionsMenu.getItem(i).setVisible(false);
            }
        }

        // Queuing on a shut-down executor would throw RejectedExecutionException, so the task is
        // skipped in that case.
        if (!executor.isShutdown()) {
            executor.execute(
                    new BillingTask(
                            24,
                            this,
                            negativeCallback
                    )
            );
        }

        // onPageSelected is the only listener callback here that does work; it keeps the title in
        // step with the page.
        viewPager.addOnPageChangeListener(LocalImagesGallery.this);

        Bundle params = new Bundle();
        params.putString("info", "showing_event_image");
        AppUtils2.logAnalyticsEvent(params);
    }

    public final void updateTitle(final int position) {
        if (getSupportActionBar() != null) {
            if (items != null && items.size() > 0) {
                // position must index into items; with an empty list the title is left as it was.
                getSupportActionBar().setTitle(((EventItem) items.get(position)).time);
                getSupportActionBar().setSubtitle(((EventItem) items.get(position)).date);
            }
        }
    }

    // refresh the thumbnail indicator below the pager
    public final void refreshThumbnails() {
        final ArrayList<String> thumbnailPaths = new ArrayList<>();
        for (final EventItem item : (ArrayList<EventItem>) items) {
            // Paths are collected in items order, so thumbnail i stands for page i.
            thumbnailPaths.add(item.path);
        }

        // The size passed is 160 on tablets or ARC devices and 120 elsewhere.
        thumbIndicator.attachPager(
                viewPager,
                thumbnailPaths,
                AppUtils2.isTablet(getApplicationContext()) ||
                        AppUtils2.isArcDevice(getApplicationContext()) ?
                        160.0F :
                        120.0F
        );

        //notify thumbnail indicator of any data set changes
        thumbIndicator.adapter.notifyDataSetChanged();
    }

    //hide the action bar
    public final void hideActionBar() {
        //make sure we are not on arc device or tablet first
        if (AppUtils2.isArcDevice(getApplicationContext()) || AppUtils2.isTablet(getApplicationContext())) {
            return;
        }
        //get ActionBar and check for null before hiding it
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The isShowing check avoids calling hide on a bar that is already hidden.
            if (actionBar.isShowing()) {
                actionBar.hide();
            }
        }
    }

    // notify the gallery when images have been deleted
    @Override
    public final void onBackPressed() {
        // The broadcast carries the count and detectionId, e.g. two deletions send items_deleted =
        // 2; with none, nothing is sent.
        if (deletedCount > 0) {
            //init intent
            Intent intent = new Intent("deleted_event_images");
            intent.putExtra("items_deleted", deletedCount);
            intent.putExtra("detection_id", detectionId);

            //send broadcast
            LocalBroadcastManager.getInstance(Application.instance).sendBroadcast(intent);
        }
        supportFinishAfterTransition();
        super.onBackPressed();
    }

    //handle screen rotations
    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideActionBar();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //show the action bar
            ActionBar actionBarController = getSupportActionBar();
            //validate action bar
            if (actionBarController != null) {
                if (!actionBarController.isShowing()) {
                    actionBarController.show();
                }
            }
        }
        // The thumbnails are rebuilt for the new layout, then the indicator and pager are set back
        // to the current index so both redraw at the same page.
        refreshThumbnails();

        thumbIndicator.invalidate();
        thumbIndicator.setCurrentItem(viewPager.getCurrentItem());

        viewPager.invalidate();
        viewPager.setCurrentItem(viewPager.getCurrentItem());
    }

    @Override
    public final void onPageScrolled(int i, final float v, final int i1) {
    }

    @Override
    public final void onPageSelected(final int position) {
        updateTitle(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Kept so onCreate and onDestroy can reach the menu later.
        this.optionsMenu = menu;
        // Add menu items
        menu.add(Menu.NONE, 1, Menu.NONE, "");
        // IDs 1 and 2 are matched in onOptionsItemSelected; getItem(0) and getItem(1) below depend
        // on this add order.
        menu.add(Menu.NONE, 2, Menu.NONE, "");

        // Icon menu change color and style
        final MenuItem saveIcon = menu.getItem(0);
        SpannableString saveIconMenuItemTitle = new SpannableString("Save To Gallery");
        saveIconMenuItemTitle.setSpan(
                new ForegroundColorSpan(Color.BLACK),
                0,
                saveIconMenuItemTitle.length(),
                0
        );
        saveIcon.setTitle(saveIconMenuItemTitle);

        final MenuItem deleteIcon = menu.getItem(1);
        SpannableString deleteIconMenuItemTitle = new SpannableString("Delete Image");
        deleteIconMenuItemTitle.setSpan(
                new ForegroundColorSpan(Color.BLACK),
                0,
                deleteIconMenuItemTitle.length(),
                0
        );
        deleteIcon.setTitle(deleteIconMenuItemTitle);
        // Only Delete gets an icon; Save shows as text.
        deleteIcon.setIcon(R.drawable.ic_menu_delete);
        deleteIcon.setShowAsActionFlags(
                MenuItem.SHOW_AS_ACTION_IF_ROOM
        );
        //hide save and delete icons if there are no images
        saveIcon.setVisible(!items.isEmpty());
        // Visibility is decided only when the menu is built, so if items is empty at that moment
        // both entries stay hidden until the menu is rebuilt.
        deleteIcon.setVisible(!items.isEmpty());

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        //handle down/back arrow click
        if (item.getItemId() == android.R.id.home) {
            // The up arrow goes through onBackPressed so the deletion broadcast is still sent.
            onBackPressed();
            return true;
        }
        //handle save to gallery click
        if (item.getItemId() == 1) {
            //save images to gallery
            try {
                //get the current image
                EventItem currentEvent = (EventItem) items.get(viewPager.getCurrentItem());

                //reformat date and time strings
                String currentEventDate = currentEvent.date.replaceAll("-", "");
                // Dashes and colons are stripped for the file name, e.g. time "10:15:30" becomes
                // "101530", and the result is joined to the date with "_".
                String currentEventTime = currentEvent.time.replaceAll(":", "");

                String extractedVideoPath = currentEvent.path;

                //save to gallery and show user where
                Uri galleryUri = AppUtils2.saveImageToGallery(
                        extractedVideoPath,
                        currentEventDate + "_" + currentEventTime
                );

                //dismiss current snackbar if any
                if (snackbar != null) {
                    snackbar.dismiss();
                    snackbar = null;
                }
                //create snackbar
                Snackbar savedSnackbar = Snackbar.make(null, findViewById(
                        android.R.id.content),Html.fromHtml(
                        "<b>Saved to device gallery!</b>"
                ), -1);
                // The unnumbered make call uses duration -1, Snackbar.LENGTH_SHORT; animation mode
                // 0 is ANIMATION_MODE_SLIDE.
                savedSnackbar.setAnimationMode(0);
                savedSnackbar.setBackgroundTint(ContextCompat.getColor(getApplicationContext(), R.color.dark_gray));
                //set snackbar custom action
                final UriActionListener actionDownListener = new UriActionListener(
                        6,
                        this,
                        galleryUri
                );
                // Set up the action
                savedSnackbar.setAction("SHOW", actionDownListener);
                savedSnackbar.setActionTextColor(Color.WHITE);
                // Stored so the next save or failed delete can dismiss it first.
                snackbar = savedSnackbar;

                //display snack bar
                snackbar.show();
            } catch (Exception exception) {
                // Any failure, such as an empty items list making get throw, is logged and
                // reported to Crashlytics, and a failure snackbar is shown; that snackbar is not
                // stored in the field.
                exception.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(exception);
                AppUtils2.showSnackbar("Failed to save image!", this, null);
            }
            return true;
        }

        // This branch only asks for confirmation; the DELETE button hands the work to
        // DialogActionListener.
        if (item.getItemId() == 2) {
            //ask user if they are sure they would like to delete this image
            synchronized (this) {
                try {
                    AlertDialogBuilder alertDialog = new AlertDialogBuilder(this);
                    alertDialog.setTitle("DELETE IMAGE");

                    alertDialog.params.message = "Are you sure you want to delete this image? You will NOT be able to recover it once deleted!";
                    //yes
                    alertDialog.setPositiveButton(
                            "DELETE",
                            new DialogActionListener(this, 3)
                    );
                    //no
                    alertDialog.setNegativeButton("CANCEL", new ClickAction(2));
                    // The dialog is created before it is shown; an exception from either call
                    // gives the error snackbar below.
                    alertDialog.create();
                    alertDialog.show();

                } catch (Exception exception) {
                    exception.printStackTrace();
                    //dismiss previous snack bar first
                    if (snackbar != null) {
                        snackbar.dismiss();
                        snackbar = null;
                    }
                    //show a snack bar error
                    snackbar = AppUtils2.showSnackbar("Failed to delete image!", this, null);
                    FirebaseCrashlytics.getInstance().recordException(exception);
                }
            }

            return true;
        }
        // Any other item ID goes to the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        // The listener is removed while viewPager is still set, because it is nulled further down.
        viewPager.removeOnPageChangeListener(this);
        if (databaseHelper != null) {
            databaseHelper.close();
            databaseHelper = null;
        }
        if (executor != null) {
            // shutdownNow interrupts a running task and drops queued ones, so GalleryInitTask or
            // BillingTask can stop partway.
            executor.shutdownNow();
        }
        // loadingBar must still be set here; it is nulled only below.
        if (loadingBar.isShown()) {
            loadingBar.hide();
        }
        if (optionsMenu != null) {
            optionsMenu.clear();
            optionsMenu = null;
        }

        loadingBar = null;
        adapter = null;
        viewPager = null;

        // super.onDestroy runs last, after this activity's own cleanup.
        super.onDestroy();
    }
}
