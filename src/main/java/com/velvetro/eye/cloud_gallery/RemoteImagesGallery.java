/*
 * Loads the images of one detection, named by the camera_id and detection_id extras, and keeps a
 * thumbnail strip and the action bar in step with the visible page. onCreate attaches a
 * MyViewPager to an ImagePagerAdapter over items, shows a loading bar and submits a
 * MultiTaskCallback on the EventUploader's executor. Each page change sets the bar's title to the
 * item's time and date. The menu offers Save To Gallery, gated by storage permission on API 28 and
 * lower, plus Delete Image when RemoteGalleryActivity.deleteAllowed is set. On back, a positive
 * deletedCount is broadcast locally together with the detection id.
 */
package com.velvetro.eye.cloud_gallery;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;


import androidx.appcompat.app.ActionBar;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.Application;
import com.velvetro.eye.R;
import com.velvetro.eye.local_gallery.MyViewPager;
import com.velvetro.eye.thumb_indicator.ThumbIndicator;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.AlertDialogBuilder;
import app.core.AppFlags;
import app.core.AppUtils2;
import app.core.BaseActivity;
import app.core.DatabaseHelper;
import app.core.DialogDismissListener;
import app.core.EventItem;
import app.core.EventUploader;
import app.core.GalleryDeleteDialogListener;
import app.core.ImagePagerAdapter;
import app.core.ImageSaver;
import app.core.MultiTaskCallback;
import app.core.TaskRunner2;

/*
 * Shows the images of a detection event in a pager, with a strip of thumbnails
 * */

public final class RemoteImagesGallery extends BaseActivity implements ViewPager.OnPageChangeListener {

    public Menu optionsMenu;


    /**
     * Shared with the pager adapter. An empty list hides the menu items and skips title updates.
     */
    public final ArrayList<EventItem> items = new ArrayList<>();
    /**
     * Bound to the main looper; onDestroy drops all of its pending callbacks.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public LinearProgressIndicator loadingBar;


    public EventUploader loader;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public DatabaseHelper mediaHelper;
    public String detectionId;
    /**
     * Only a value above zero makes onBackPressed send the deletion broadcast.
     */
    public int deletedCount = 0;
    public ThumbIndicator thumbIndicator;
    public MyViewPager viewPager;
    public ImagePagerAdapter pagerAdapter;

    public static final int unsetValue = 0;
    public Dialog dialog;

    /**
     * Collects each item's path in order. Phones, being neither tablet nor ARC, get size 120 and
     * the others 160; e.g. on a tablet with three items, the indicator is reattached to the pager
     * with three paths at 160.
     */
    public final void refreshThumbnails() {

        ArrayList<String> collection = new ArrayList<>();

        for (EventItem item : items) {
            collection.add(item.path);
        }

        float dimension = !AppUtils2.isTablet(getApplicationContext()) &&
                !AppUtils2.isArcDevice(getApplicationContext()) ? 120 : 160;


        thumbIndicator.attachPager(viewPager, collection, dimension);
        thumbIndicator.adapter.notifyDataSetChanged();

    }

    public final void saveToGallery() {

        try {

            // API 29 and later save without this check. On API 28 and lower the flag is re-read
            // first, so a permission granted since the last check is seen.
            if (Build.VERSION.SDK_INT <= 28) {

                AppFlags.refresh(getApplicationContext());

                if (!AppFlags.storagePermissionGranted) {

                    AlertDialogBuilder builder = new AlertDialogBuilder(this);
                    builder.setTitle("Storage Permission");
                    builder.params.message = "You need to allow this app to write to the external storage, to be able to save the image in the gallery.";

                    DialogInterface.OnClickListener positiveClickListener =
                            new GalleryDeleteDialogListener(this, 1);
                    DialogInterface.OnClickListener negativeClickListener =
                            new DialogDismissListener(9);

                    builder.setPositiveButton("grant permission", positiveClickListener);
                    builder.setNegativeButton("cancel", negativeClickListener);
                    builder.show();

                    // Nothing is saved until the user acts; onRequestPermissionsResult retries the
                    // save for request 101 once the flag reads as granted.
                    return;
                }

            }

            ImageSaver imageSaver = new ImageSaver(this);
            // The save runs off the main thread, on this activity's single-thread executor.
            TaskRunner2.runAsync(imageSaver, this.executor);

        }

        catch (Exception e) {
            // Any exception while starting the save is printed, shown as a toast and reported to
            // Crashlytics.
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Failed to save to the device!", Toast.LENGTH_SHORT)
                    .show();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public final void onPageSelected(int position) {
        updateActionBarTitle(position);
    }

    /**
     * Skipped while items is empty; otherwise position must be below items.size(), or get throws.
     */
    public final void updateActionBarTitle(int position) {
        if (getSupportActionBar() != null && this.items != null &&
                this.items.size() > 0) {
            getSupportActionBar().setTitle(this.items.get(position).time);
            getSupportActionBar().setSubtitle(this.items.get(position).date);
        }
    }

    /**
     * Only phones hide the bar; on tablets and ARC devices it stays visible in every orientation.
     */
    public final void hideActionBar() {
        if (!AppUtils2.isArcDevice(getApplicationContext()) &&
                !AppUtils2.isTablet(getApplicationContext())) {
            ActionBar actionBar = this.getSupportActionBar();

            if (actionBar != null && actionBar.isShowing()) {
                actionBar.hide();
            }
        }

    }

    @Override
    public final void onBackPressed() {
        // Sent before finishing, so receivers in this process learn how many images of
        // detection_id were removed; with no deletions nothing is sent.
        if (deletedCount > 0) {
            Intent intent = new Intent("deleted_event_images");
            intent.putExtra("items_deleted", deletedCount);
            intent.putExtra("detection_id", detectionId);
            LocalBroadcastManager.getInstance(Application.instance)
                    .sendBroadcast(intent);
        }
        this.supportFinishAfterTransition();
        super.onBackPressed();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the bar on phones; returning to portrait shows it again if it was
        // hidden.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            hideActionBar();

        }

        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ActionBar actionBar = this.getSupportActionBar();

            if (actionBar != null && actionBar.isShowing() == false) {
                actionBar.show();
            }
        }

        // The strip is rebuilt and both views are set back to the pager's current page, so the
        // highlighted thumbnail still matches the image after the layout change.
        refreshThumbnails();

        thumbIndicator.invalidate();
        thumbIndicator.setCurrentItem(viewPager.getCurrentItem());
        viewPager.invalidate();
        viewPager.setCurrentItem(this.viewPager.getCurrentItem());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        if (AppUtils2.isArcDevice(getApplicationContext())) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.show_event_image);

        loadingBar = (LinearProgressIndicator) findViewById(R.id.loading_bar);
        viewPager = (MyViewPager) findViewById(R.id.view_pager);
        thumbIndicator = (ThumbIndicator) findViewById(R.id.indicator);

        this.loader = new EventUploader();
        mediaHelper = new DatabaseHelper(getApplicationContext());
        // The adapter gets the same items list and the indicator, so images added to items are
        // paged through this adapter.
        pagerAdapter = new ImagePagerAdapter(this.items, thumbIndicator, getApplicationContext());

        // A 10 dp gap between pages; three pages on each side are kept alive.
        viewPager.setPageMargin((int) AppUtils2.dpToPx(10.0F, this.getApplicationContext()));
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);

        ActionBar actionBar = this.getSupportActionBar();

        if (actionBar != null) {
            // The title stays empty until a page is selected and updateActionBarTitle runs.
            actionBar.setTitle("");
            actionBar.setHomeActionContentDescription("Back");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Starting in any non-portrait orientation hides the bar, matching onConfigurationChanged.
        if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            hideActionBar();
        }

        String cameraId = getIntent().getStringExtra("camera_id");
        detectionId = getIntent().getStringExtra("detection_id");

        ImageSaver imageSaver = new ImageSaver(this);

        // Hides every item of a menu that was already built; onCreateOptionsMenu also hides its
        // items while items is empty.
        if (this.optionsMenu != null) {
            int length = this.optionsMenu.size();
            for (int i = unsetValue; i < length; i++) {
                this.optionsMenu.getItem(i).setVisible(false);
            }
        }

        loadingBar.show();

        // The load is submitted only when the uploader has an executor that is not shut down.
        if (this.loader.executor != null && !this.loader.executor.isShutdown()) {
            TaskRunner2.runAsync(
                    new MultiTaskCallback(this.loader, cameraId, detectionId, imageSaver, 5),
                    this.loader.executor);
        }


        viewPager.addOnPageChangeListener(this);

        Bundle imageBundle = new Bundle();
        imageBundle.putString("info", "showing_event_image");
        AppUtils2.logAnalyticsEvent(imageBundle);

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Kept so onCreate and onDestroy can reach the menu.
        this.optionsMenu = menu;

        // Ids 1 (save) and 2 (delete) are the ones onOptionsItemSelected dispatches on.
        menu.add(0, 1, 0, "");

        MenuItem item = menu.getItem(0);

        SpannableString title = new SpannableString("Save To Gallery");
        // Colours the whole title black by spanning from 0 to its length.
        title.setSpan(new ForegroundColorSpan(Color.BLACK), 0, title.length(), 0);
        item.setTitle(title);
        item.setVisible(!items.isEmpty());

        // The static flag from RemoteGalleryActivity decides whether deletion is offered.
        if (RemoteGalleryActivity.deleteAllowed) {

            menu.add(0, 2, 0, "");

            // Index 1 is the item just added, since Save was added first at index 0.
            item = menu.getItem(1);

            title = new SpannableString("Delete Image");
            title.setSpan(new ForegroundColorSpan(Color.BLACK), 0, title.length(), 0);
            item.setTitle(title);
            item.setIcon(R.drawable.ic_menu_delete);
            item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            item.setVisible(!items.isEmpty());
        }

        return true;
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 101 is handled here: the flag is re-read, then the save is retried, or
        // a denial is shown as a toast.
        if (requestCode == 101) {

            AppFlags.refresh(getApplicationContext());

            if (AppFlags.storagePermissionGranted) {
                this.saveToGallery();
            } else {
                Toast.makeText(getApplicationContext(), "Permission Denied!", Toast.LENGTH_LONG)
                        .show();
            }

        }
    }

    @Override
    public final void onDestroy() {

        // Frees Glide's in-memory image cache for this app.
        Glide manager = Glide.get(this);
        manager.clearMemory();
        // A null token removes every pending callback and message.
        handler.removeCallbacksAndMessages(null);

        viewPager.removeOnPageChangeListener(this);

        if (pagerAdapter != null) {
            pagerAdapter = null;
        }

        // refreshEvents is called once before the uploader is dropped.
        if (this.loader != null) {
            this.loader.refreshEvents();
            this.loader = null;
        }

        if (this.mediaHelper != null) {
            this.mediaHelper.close();
            this.mediaHelper = null;
        }

        if (this.executor != null) {
            // shutdownNow interrupts a save that is still running.
            this.executor.shutdownNow();
        }

        // Hidden before the view fields below are set to null.
        if (this.loadingBar.isShown()) {
            this.loadingBar.hide();
        }

        if (this.optionsMenu != null) {
            this.optionsMenu.clear();
            this.optionsMenu = null;
        }


        this.thumbIndicator = null;
        this.loadingBar = null;
        this.viewPager = null;

        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == 1) {
            saveToGallery();
            return true;
        } else if (item.getItemId() == 2) {

            // Holds this activity's monitor while the confirmation is built and shown. Nothing is
            // deleted here; the DELETE button gets a listener bound to this activity.
            synchronized (this) {

                AlertDialogBuilder builder = new AlertDialogBuilder(this);
                builder.setTitle("DELETE IMAGE");
                builder.params.message =
                        "Are you sure you want to delete the current image event? " +
                                "You will NOT be able to recover it once deleted!";

                DialogInterface.OnClickListener clickListener =
                        new GalleryDeleteDialogListener(this, 0);
                DialogInterface.OnClickListener negativeListener =
                        new DialogDismissListener(8);

                builder.setPositiveButton("DELETE", clickListener);
                builder.setNegativeButton("CANCEL", negativeListener);

                builder.show();

                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
