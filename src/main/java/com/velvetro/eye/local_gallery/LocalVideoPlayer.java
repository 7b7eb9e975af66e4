/*
 * Plays one event video in an ExoPlayer view and offers menu actions that save the current video
 * to the device gallery or delete it after a confirmation. onCreate builds the player and attaches
 * it to a styled player view that starts fully transparent. It then hands a lookup by detection id
 * and start key to a single-thread executor through EventTask, passing this activity along. The
 * save and delete actions both work on videos.get(position), and their menu items stay hidden
 * while videos is empty. onConfigurationChanged switches the resize mode and action bar for each
 * orientation, and onDestroy releases the player, both executors, the dialog, the database helper
 * and the handler's callbacks.
 */
package com.velvetro.eye.local_gallery;



import com.google.android.material.snackbar.Snackbar;
import androidx.appcompat.app.ActionBar;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.DialogActionListener;
import app.core.EventTask;
import com.google.android.exoplayer2.SimpleExoPlayer;
import app.core.PlayerListener;
import app.core.ErrorLogger;
import app.core.EventVideoStore;
import androidx.core.content.ContextCompat;
import app.core.UriActionListener;
import app.core.DatabaseHelper;
import app.core.CancelClickListener;
import app.core.BaseActivity;
import app.core.EventDatabase;
import app.core.VideoItem;
import app.core.AppUtils2;
import app.core.AlertDialogBuilder;
import app.core.TaskRunner2;

public final class LocalVideoPlayer extends BaseActivity {

    public static final int initialValue = 0;
    /**
     * One worker thread, so submitted tasks run one at a time in the order they were queued;
     * onCreate submits only while it is not shut down.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public EventDatabase videoLoader;
    public final ArrayList<VideoItem> videos = new ArrayList<>();
    public DatabaseHelper databaseHelper;
    public SimpleExoPlayer player;
    /**
     * The handler is bound to the looper of the thread that builds the activity; onDestroy clears
     * all of its pending callbacks and messages.
     */
    public final Handler handler = new Handler(Looper.myLooper());
    /**
     * Filled once from the "corruptVideoFiles" intent extra in onCreate.
     */
    public final ArrayList<String> corruptVideoFiles = new ArrayList<>();
    public Dialog dialog;
    public EventVideoStore binding;
    /**
     * Index into videos used by both menu actions; a value past the end of the list makes
     * videos.get throw IndexOutOfBoundsException.
     */
    public int position;

    public int index = initialValue;
    /**
     * Holds at most one snackbar; each save dismisses the previous one before showing a new one.
     */
    public Snackbar snackbar = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // The fullscreen flag is set before super.onCreate and setContentView, so the window is
        // configured before any content is attached.
        if (AppUtils2.isArcDevice(getApplicationContext())) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }

        super.onCreate(savedInstanceState);
        binding = EventVideoStore.inflate(getLayoutInflater());
        setContentView((ConstraintLayout) binding.eventList);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setHomeActionContentDescription("Back");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Any orientation other than portrait hides the action bar from the start, while
        // onConfigurationChanged reacts only to landscape and portrait.
        final int orientation = getResources().getConfiguration().orientation;
        if (orientation != Configuration.ORIENTATION_PORTRAIT) hideActionBar();

        ((AppCompatImageView) binding.imageStore).setVisibility(View.GONE);

        final String detectionId = getIntent().getStringExtra("detectionId");
        final String key = getIntent().getStringExtra("startVideo");
        // The extra must be present, because getStringArrayListExtra returns null when it is
        // missing and addAll(null) throws NullPointerException.
        corruptVideoFiles.addAll(getIntent().getStringArrayListExtra("corruptVideoFiles"));

        final SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(this);
        // a builder may only create one player
        TaskRunner2.checkState(!builder.built);
        // The flag is set before the player is constructed, so passing this builder to the check
        // again would fail.
        builder.built = true;
        player = new SimpleExoPlayer(builder);

        databaseHelper = new DatabaseHelper(getApplicationContext());

        // Landscape fits the whole frame inside the view; any other orientation fills the view
        // width and lets the height follow the aspect ratio.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((StyledPlayerView) binding.imageDir).setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        } else ((StyledPlayerView) binding.imageDir).setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);

        ((StyledPlayerView) binding.imageDir).setShutterBackgroundColor(Color.TRANSPARENT);
        ((StyledPlayerView) binding.imageDir).setPlayer(player);
        ((StyledPlayerView) binding.imageDir).setAlpha(0);
        player.setVideoScalingMode(SimpleExoPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        // playWhenReady is set before prepare, so playback begins as soon as media is ready
        // without a separate play call.
        player.setPlayWhenReady(true);
        player.setRepeatMode(1);
        player.prepare();
        player.listeners.add(new PlayerListener(this));

        videoLoader = new EventDatabase(databaseHelper, null);

        // Submitting to a shut-down executor would throw RejectedExecutionException, so the task
        // is skipped in that case.
        if (!executor.isShutdown())
            executor.execute(new EventTask(
                    this, detectionId, key, null, 7
            ));


        final Bundle bundle = new Bundle();
        bundle.putString("info", "showing_event_video");
        AppUtils2.logAnalyticsEvent(bundle);

    }

    /**
     * Only phones lose the action bar, because ARC devices and tablets keep it in every
     * orientation.
     */
    public final void hideActionBar() {
        if (!AppUtils2.isArcDevice(getApplicationContext()) && !AppUtils2.isTablet(getApplicationContext())) {
            final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null && actionBar.isShowing())
                actionBar.hide();
        }
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Any exception while building the menu is logged, and the method still returns true so
        // the menu is shown.
        try {
            // Ids 1 and 2 are the values matched in onOptionsItemSelected; getItem(0) and
            // getItem(1) assume the menu held no items before these adds.
            menu.add(Menu.NONE, 1, Menu.NONE, "");
            final MenuItem saveBtn = menu.getItem(0);
            final SpannableString saveString = new SpannableString("Save To Gallery");
            // The span forces black titles whatever the theme's text color.
            saveString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, saveString.length(), 0);
            saveBtn.setTitle(saveString);

            // The items are decided only when the menu is created, so they stay hidden until the
            // menu is rebuilt after videos gains entries.
            if (videos.isEmpty()) saveBtn.setVisible(false);

            menu.add(Menu.NONE, 2, Menu.NONE, "");
            final MenuItem deleteBtn = menu.getItem(1);
            final SpannableString deleteString = new SpannableString("Delete Video");
            deleteString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, deleteString.length(), 0);
            deleteBtn.setTitle(deleteString);

            if (videos.isEmpty()) deleteBtn.setVisible(false);

        } catch (final Exception e) {
            ErrorLogger.log(e, e);
        }
        return true;
    }


    @Override
    public final void onDestroy() {

        // shutdownNow interrupts a running task and drops any still queued.
        if (executor != null) executor.shutdownNow();

        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }

        // The player is paused, stopped and released in that order, then nulled so it cannot be
        // used after release.
        if (player != null) {
            player.pause();
            player.stop();
            player.release();
            player = null;
        }

        if (databaseHelper != null) {
            databaseHelper.close();
            databaseHelper = null;
        }

        if (videoLoader != null) {

            // The loader's own executor is separate from this activity's and is shut down here as
            // well.
            if (videoLoader.executor != null && !videoLoader.executor.isShutdown()) {
                videoLoader.executor.shutdownNow();
            }

            videoLoader = null;
        }


        if (handler != null) handler.removeCallbacksAndMessages(null);
        binding = null;
        super.onDestroy();
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow behaves the same as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == 1) {
            try {
                final VideoItem videoItem = videos.get(position);
                // Dashes are stripped from the date and colons from the time, and the two are
                // joined, so date "1-2" and time "3:4" give "1234".
                final Uri uri = AppUtils2.saveVideoToGallery(videoItem.file.getAbsolutePath(), videoItem.date.replaceAll("-", "") + videoItem.time.replaceAll(":", ""));

                // Any snackbar still showing is dismissed so two never stack.
                if (snackbar != null) {
                    snackbar.dismiss();
                    snackbar = null;
                }

                final Snackbar newSnackbar = Snackbar.make(
                        null, findViewById(android.R.id.content),
                        Html.fromHtml("<b>Saved to device gallery!</b>"), -1
                );

                newSnackbar.setAnimationMode(0);
                newSnackbar.setBackgroundTint(ContextCompat.getColor(getApplicationContext(), R.color.dark_gray));
                // SHOW receives the Uri returned by the save call.
                newSnackbar.setAction("SHOW", new UriActionListener(7, this, uri));
                newSnackbar.setActionTextColor(Color.WHITE);
                snackbar = newSnackbar;
                newSnackbar.show();

            } catch (Exception e) {
                // Any failure, including a bad position or a failed save, gives a short toast and
                // is recorded in Crashlytics.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Failed to save to the device gallery!", Toast.LENGTH_SHORT).show();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            return true;
        } else if (item.getItemId() == 2) {

            final AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle("DELETE VIDEO");
            builder.params.message = "Are you sure you want to delete this video? You will NOT be able to recover it once deleted!";
            // Nothing is deleted here; the positive button's listener gets this activity and runs
            // only after the user confirms.
            builder.setPositiveButton("DELETE", new DialogActionListener(this, 4));
            builder.setNegativeButton("CANCEL", new CancelClickListener(4));
            builder.show();

            return true;
        } else return super.onOptionsItemSelected(item);

    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Orientations other than landscape and portrait leave the resize mode and action bar
        // unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((StyledPlayerView) binding.imageDir).setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            hideActionBar();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ((StyledPlayerView) binding.imageDir).setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
            final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null && !actionBar.isShowing())
                actionBar.show();

        }

    }


    @Override
    public final void onBackPressed() {
        supportFinishAfterTransition();
        super.onBackPressed();
    }

    @Override
    public final void onPause() {
        // Playback pauses whenever the activity leaves the foreground; the player is nulled only
        // in onDestroy, which comes after onPause.
        player.pause();
        super.onPause();
    }

}
