/*
 * Checks the moments screen against rows written straight into the Room database. Two moments on
 * different days must be listed with the newer one first, and a tap must start MomentVideoPlayer
 * for it. The player's delete menu, once confirmed, must remove both the file and the record
 * before the player closes. A freshly built MomentsActivity then lists only the older moment.
 */
package com.velvetro.eye.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.velvetro.eye.Application;
import com.velvetro.eye.R;
import com.velvetro.eye.moments.database.MomentsDatabase;

import java.time.Duration;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.core.CacheRecord;
import app.core.MomentsFragment;
import app.core.SubscriptionMessage;

/** The moments list shows the moments saved on this device, newest first; one is played and deleted. */
@RunWith(RobolectricTestRunner.class)
public class MomentsTest {

    /**
     * Uses the same polling as the gallery tests: up to 1000 rounds of 10 ms on the main looper's
     * clock plus 10 ms of real sleep, then a final assertion.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Writes a 1024-byte file named after the id and inserts its record through the DAO.
     * CacheRecord takes the time before the date.
     */
    private static void moment(String videoId, String date, String time) throws Exception {
        File video = new File(Application.instance.getFilesDir(), videoId + ".mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[1024]);
        }
        MomentsDatabase.getInstance(Application.instance).momentsDao()
                .insert(new CacheRecord(videoId, video.getAbsolutePath(), "cam-1", time, date));
    }

    /**
     * Counts only the moment rows, skipping any other kind of item in the list, while holding the
     * list's monitor.
     */
    private static long messages(MomentsFragment moments) {
        synchronized (moments.items) {
            return moments.items.stream().filter(item -> item instanceof SubscriptionMessage).count();
        }
    }

    @Test
    public void momentsAreListedNewestFirstAndOneIsPlayed() throws Exception {
        moment("m-old", "2024-03-01", "09:00:00");
        moment("m-new", "2024-03-02", "18:30:00");

        MomentsActivity activity = Robolectric.buildActivity(MomentsActivity.class).setup().get();
        MomentsFragment moments = (MomentsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertNotNull(moments);
        until(() -> messages(moments) == 2);

        // The first SubscriptionMessage in list order is the newest. If none is found, -1 remains
        // and the get below throws.
        int newest = -1;
        synchronized (moments.items) {
            for (int i = 0; i < moments.items.size(); i++) {
                if (moments.items.get(i) instanceof SubscriptionMessage) {
                    newest = i;
                    break;
                }
            }
        }
        assertEquals("m-new", ((SubscriptionMessage) moments.items.get(newest)).videoId);

        // onItemClick stands for the tap. The player's intent is recorded by the shadow and
        // carries the moment's id as video_id.
        moments.onItemClick(new View(activity), newest);
        Intent played = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(played);
        assertEquals(MomentVideoPlayer.class.getName(), played.getComponent().getClassName());
        assertEquals("m-new", played.getStringExtra("video_id"));

        // The player plays the moment's file, five seconds long as the host's media framework has it.
        File video = new File(Application.instance.getFilesDir(), "m-new.mp4");
        // Registers m-new.mp4 with a 5000 ms duration and no preparation delay, since the shadow
        // player knows only registered sources.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.fromFile(video)), new ShadowMediaPlayer.MediaInfo(5000, 0));
        MomentVideoPlayer player = Robolectric.buildActivity(MomentVideoPlayer.class, played).setup().get();
        until(() -> player.player.isPlaying());
        assertEquals(5000, player.player.getDuration());

        // Delete Moment, then DELETE: the file and the moment are gone, and the player closes.
        Shadows.shadowOf(player).clickMenuItem(2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The player finishing is the sign that the deletion went through.
        until(player::isFinishing);
        assertFalse(video.exists());
        // A new activity reloads from the database, so exactly one moment left shows the record
        // itself was deleted, not just the shown row.
        MomentsActivity after = Robolectric.buildActivity(MomentsActivity.class).setup().get();
        MomentsFragment left = (MomentsFragment) after.getSupportFragmentManager().findFragmentById(R.id.container);
        until(() -> messages(left) == 1);
        synchronized (left.items) {
            assertTrue(left.items.stream().noneMatch(item -> item instanceof SubscriptionMessage
                    && "m-new".equals(((SubscriptionMessage) item).videoId)));
        }
    }
}
