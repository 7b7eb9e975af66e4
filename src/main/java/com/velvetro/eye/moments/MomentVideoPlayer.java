/*
 * Loads one moment record from the moments database on a background thread, then plays its file on
 * the UI thread in an ExoPlayer that repeats it. The menu is built again by invalidateOptionsMenu
 * once the record is found. Its save and delete items stay hidden while moment is null. Deleting
 * asks first in a dialog whose DELETE button goes to DialogActionListener. The lookup thread, the
 * handler's posts, the dialog and the player are all let go in onDestroy.
 */
package com.velvetro.eye.moments;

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
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.textview.MaterialTextView;
import com.velvetro.eye.moments.database.MomentsDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.AlertDialogBuilder;
import app.core.AppUtils2;
import app.core.BaseActivity;
import app.core.CacheRecord;
import app.core.DeferredTask;
import app.core.DialogActionListener;
import app.core.DialogDismissListener;
import app.core.ErrorLogger;
import app.core.EventVideoStore;
import app.core.MomentPlayerListener;

/**
 * Plays one moment, looping, and offers to save it to the device's gallery or delete it. The
 * moment is named by the intent's video_id.
 */
public final class MomentVideoPlayer extends BaseActivity {
    /** The player state last seen; the progress steps read it. */
    public static int playbackState = 0;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single thread for the database lookup; shutdownNow in onDestroy interrupts a lookup that
     * is still running.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public EventVideoStore binding;
    /**
     * Made in onCreate and set to null once released; show checks it, so a lookup that ends after
     * onDestroy does nothing.
     */
    public SimpleExoPlayer player;
    public Dialog dialog;
    /** The moment shown, once loaded. */
    public CacheRecord moment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = EventVideoStore.inflate(getLayoutInflater());
        setContentView((ConstraintLayout) binding.eventList);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ((AppCompatImageView) binding.imageStore).setVisibility(View.GONE);
        StyledPlayerView playerView = (StyledPlayerView) binding.imageDir;
        player = new SimpleExoPlayer(new SimpleExoPlayer.Builder(this));
        // In landscape the whole video fits in the view; in portrait it fills the width.
        playerView.setResizeMode(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? AspectRatioFrameLayout.RESIZE_MODE_FIT : AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
        playerView.setShutterBackgroundColor(Color.TRANSPARENT);
        playerView.setPlayer(player);
        playerView.setAlpha(0);
        player.setPlayWhenReady(true);
        // Mode 1 is ExoPlayer's REPEAT_MODE_ONE, so the single item plays in a loop.
        player.setRepeatMode(1);
        player.addListener(new MomentPlayerListener(this));

        String videoId = getIntent().getStringExtra("video_id");
        executor.execute(() -> {
            // The result may be null when no moment has that key; show handles that case on the UI
            // thread.
            CacheRecord found = MomentsDatabase.getInstance(getApplicationContext()).momentsDao().findByKey(videoId);
            runOnUiThread(() -> show(found));
        });
    }

    /** Plays the moment's file, or tells that it is gone. */
    private void show(CacheRecord found) {
        // The lookup can end after the screen started closing or after the player was released.
        if (isFinishing() || player == null) {
            return;
        }
        // A record with no file path, or whose file was deleted or can't be read, closes the
        // screen with a message instead of playing.
        if (found == null || found.tag == null || !new File(found.tag).canRead()) {
            Toast.makeText(getApplicationContext(), "Video file not found on the device!", Toast.LENGTH_SHORT).show();
            supportFinishAfterTransition();
            return;
        }
        moment = found;
        ((MaterialTextView) binding.dbHelper).setText(found.owner + "  " + found.target);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(Html.fromHtml("<b>Moment</b>"));
        }
        // Rebuilds the menu so the save and delete items, hidden while moment was null, now
        // appear.
        invalidateOptionsMenu();
        List<MediaItem> items = new ArrayList<>();
        items.add(MediaItem.fromUri(Uri.fromFile(new File(found.tag))));
        new DeferredTask(1, this, items).run();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        try {
            menu.add(Menu.NONE, 1, Menu.NONE, "");
            SpannableString save = new SpannableString("Save To Gallery");
            save.setSpan(new ForegroundColorSpan(Color.BLACK), 0, save.length(), 0);
            // getItem(0) is the item just added, because the menu is rebuilt from empty each time;
            // both items stay hidden until a moment is loaded.
            menu.getItem(0).setTitle(save).setVisible(moment != null);
            menu.add(Menu.NONE, 2, Menu.NONE, "");
            SpannableString delete = new SpannableString("Delete Moment");
            delete.setSpan(new ForegroundColorSpan(Color.BLACK), 0, delete.length(), 0);
            menu.getItem(1).setTitle(delete).setVisible(moment != null);
        } catch (Exception e) {
            ErrorLogger.log(e, e);
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == 1 && moment != null) {
            try {
                // The gallery name joins owner without '-' and target without ':', e.g. owner
                // "ab-cd" and target "12:34" give "abcd1234".
                AppUtils2.saveVideoToGallery(moment.tag, moment.owner.replaceAll("-", "") + moment.target.replaceAll(":", ""));
                AppUtils2.showSnackbar("Saved to device gallery!", this, null);
            } catch (Exception e) {
                // The failure is logged and reported in a toast; the moment and its file stay as
                // they were.
                ErrorLogger.log(e, e);
                Toast.makeText(getApplicationContext(), "Failed to save to the device gallery!", Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (item.getItemId() == 2 && moment != null) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle("DELETE MOMENT");
            builder.params.message = "Are you sure you want to delete this moment? You will NOT be able to recover it once deleted!";
            builder.setPositiveButton("DELETE", new DialogActionListener(this, 5));
            builder.setNegativeButton("CANCEL", new DialogDismissListener(14));
            builder.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        if (player != null) {
            // Playback halts while the screen is hidden; the player itself is released only in
            // onDestroy.
            player.pause();
        }
        super.onPause();
    }

    @Override
    public final void onBackPressed() {
        supportFinishAfterTransition();
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        // Interrupts a lookup still running; one that finishes anyway finds the player gone in
        // show.
        executor.shutdownNow();
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        if (player != null) {
            // The player is stopped before it is released, then set to null so later callbacks see
            // that it is gone.
            player.stop();
            player.release();
            player = null;
        }
        binding = null;
        super.onDestroy();
    }
}
