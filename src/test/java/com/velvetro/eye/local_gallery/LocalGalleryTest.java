/*
 * Checks the device's local gallery in two tests run under ArtRunner, with the host's encoder and
 * muxer shadows. The first writes two video files and their rows straight into the
 * local_event_videos table, opens the gallery, finds the grouped event in the first tab's fragment
 * and opens its video list; it then checks selection in a second gallery once the first is
 * destroyed. The second starts both local servers, lets CameraModeTest.alarm record an event with
 * storage index 1, and walks from the video and image tabs into the picture viewer, a deletion,
 * the video list and the player. Both tests drive the main looper through until, which polls a
 * condition while advancing the looper's clock.
 */
package com.velvetro.eye.local_gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.velvetro.eye.Application;
import com.velvetro.eye.ArtRunner;
import com.velvetro.eye.HostMedia;
import com.velvetro.eye.R;
import com.velvetro.eye.monitoring.CameraModeTest;

import java.time.Duration;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.core.DatabaseHelper;
import app.core.DateHeaderItem;
import app.core.EventItem;
import app.core.LocalEventsFragment;
import app.core.LocalVideoEventsFragment;
import app.core.VideoEvent;
import app.core.VideoItem;
import backend.BackendServer;
import backend.LocalServers;
import server.SignalingServer;

/**
 * The local gallery lists the recordings kept on this device by day, and a recording opens the
 * list of its videos; an event that camera mode records from the preview is listed with its video
 * and pictures.
 */
@RunWith(ArtRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = {HostMedia.Encoder.class, HostMedia.Muxer.class})
public class LocalGalleryTest {

    // Polls up to 1000 times. Each round advances the main looper's clock by 10 ms, running
    // anything posted or due, and also sleeps 10 ms of real time so background threads can post
    // their results. That gives about ten seconds of each clock before the final assertion fails
    // the test.
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    // Writes a 2048-byte file of zeros under the app's files directory and inserts its row
    // straight into local_event_videos, bypassing any recording code. Rows that share a
    // detection_id are what the gallery is expected to group into one event. The file is returned
    // so a test can compare it with what a list shows.
    private static File record(SQLiteDatabase db, String detectionId, String name, String date, String time) throws Exception {
        File video = new File(Application.instance.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        ContentValues row = new ContentValues();
        row.put("video_path", video.getAbsolutePath());
        row.put("date", date);
        row.put("time", time);
        row.put("detection_id", detectionId);
        row.put("camera_id", "this-phone");
        db.insert("local_event_videos", null, row);
        return video;
    }

    // Finds the listed VideoEvent for a detection id, or returns null. The list also holds other
    // rows such as DateHeaderItem, so each item is type-checked first. The scan holds the list's
    // monitor, the same lock these tests take whenever they read a fragment's list.
    private static VideoEvent event(LocalVideoEventsFragment videos, String detectionId) {
        synchronized (videos.events) {
            for (Object item : videos.events) {
                if (item instanceof VideoEvent && ((VideoEvent) item).detectionId.equals(detectionId)) {
                    return (VideoEvent) item;
                }
            }
        }
        return null;
    }

    @Test
    public void aRecordingIsListedByDayAndOpensItsVideos() throws Exception {
        File first;
        // The try-with-resources closes this helper's database once both rows are in, before the
        // gallery reads them.
        try (SQLiteDatabase db = new DatabaseHelper(Application.instance).getWritableDatabase()) {
            // Both files share detection 1709374530 and the date 2024-03-02, ten seconds apart, so
            // they should fold into one event whose count is 2.
            first = record(db, "1709374530", "rec_1.mp4", "2024-03-02", "10:15:30");
            record(db, "1709374530", "rec_2.mp4", "2024-03-02", "10:15:40");
        }

        ActivityController<LocalGalleryActivity> galleryController = Robolectric.buildActivity(LocalGalleryActivity.class).setup();
        LocalGalleryActivity gallery = galleryController.get();
        // The tab's fragment may be attached only by later looper work, so the lookup by tag is
        // polled rather than done once.
        until(() -> gallery.getSupportFragmentManager().findFragmentByTag("f0") != null);
        LocalVideoEventsFragment videos = (LocalVideoEventsFragment) gallery.getSupportFragmentManager().findFragmentByTag("f0");

        // One event for the detection, with both of its videos, under its day.
        until(() -> event(videos, "1709374530") != null);
        VideoEvent event = event(videos, "1709374530");
        // count is the number of videos grouped under the event, here the two rows inserted above.
        assertEquals(2, event.count);
        assertEquals("2024-03-02", event.date);
        assertTrue(videos.events.stream().anyMatch(row -> row instanceof DateHeaderItem
                && "2024-03-02".equals(((DateHeaderItem) row).date)));

        // A tap opens the event's videos, which list both files, first one first.
        videos.onViewCaptured(new View(gallery), videos.events.indexOf(event));
        // onViewCaptured stands for the tap. The activity it starts is only recorded by the
        // shadow, not launched, so the test builds it itself from the same intent.
        Intent opened = Shadows.shadowOf(gallery).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(ShowLocalVideoListActivity.class.getName(), opened.getComponent().getClassName());
        ShowLocalVideoListActivity list = Robolectric.buildActivity(ShowLocalVideoListActivity.class, opened).setup().get();
        // The list fills asynchronously, so the test waits for both files and then checks that the
        // earlier one, rec_1.mp4, comes first.
        until(() -> list.videos.size() == 2);
        assertEquals(first, ((VideoItem) list.videos.get(0)).file);

        // The gallery opens again before the first one is gone; once that goes, a long press on
        // the event still shows the selection in the new gallery's toolbar.
        LocalGalleryActivity again = Robolectric.buildActivity(LocalGalleryActivity.class).setup().get();
        until(() -> again.getSupportFragmentManager().findFragmentByTag("f0") != null);
        LocalVideoEventsFragment videosAgain = (LocalVideoEventsFragment) again.getSupportFragmentManager().findFragmentByTag("f0");
        until(() -> event(videosAgain, "1709374530") != null);
        // The first gallery is destroyed only after the second has listed the event, so both
        // existed at once. The selection below must still reach the new gallery's toolbar.
        galleryController.pause().stop().destroy();
        // onViewReleased stands for the long press. The index is looked up again in the new
        // fragment's own list.
        videosAgain.onViewReleased(new View(again), videosAgain.events.indexOf(event(videosAgain, "1709374530")));
        assertEquals("1 selected", ((Toolbar) again.findViewById(R.id.toolbar)).getTitle().toString());
    }

    /** The event that a gallery tab lists, or null. */
    private static <T> T listed(List<?> events, Class<T> type) {
        // Returns the first item of the given class, cast to it. The list is taken untyped so one
        // helper serves both the video tab (VideoEvent) and the images tab (EventItem).
        synchronized (events) {
            for (Object item : events) {
                if (type.isInstance(item)) {
                    return type.cast(item);
                }
            }
        }
        return null;
    }

    @Test
    public void anEventRecordedFromThePreviewIsListedAndShown() throws Exception {
        // The alarm run talks to both local servers, so the local CA is trusted before either
        // starts.
        LocalServers.trustLocalCa();
        BackendServer backend = LocalServers.startBackend();
        SignalingServer signaling = LocalServers.startSignaling();
        // The finally block stops both servers even when an assertion fails.
        try {
            // The phone keeps its events: a movement in the preview records one.
            CameraModeTest.alarm(1, signaling);

            // The gallery lists the event's video, and its pictures in the images tab.
            LocalGalleryActivity gallery = Robolectric.buildActivity(LocalGalleryActivity.class).setup().get();
            until(() -> gallery.getSupportFragmentManager().findFragmentByTag("f0") != null);
            LocalVideoEventsFragment videos = (LocalVideoEventsFragment) gallery.getSupportFragmentManager().findFragmentByTag("f0");
            // With storage index 1 the event is kept on the phone, so it should appear in the
            // local video tab.
            until(() -> listed(videos.events, VideoEvent.class) != null);
            VideoEvent recorded = listed(videos.events, VideoEvent.class);
            // Its ten-second files (by the app's clock): the first, kept, and the one still recording.
            assertEquals(2, recorded.count);
            ((ViewPager2) LocalGalleryActivity.binding.viewPager).setCurrentItem(1, false);
            // Moving the pager to item 1 without animation attaches the images tab, which is then
            // found by the tag f1.
            until(() -> gallery.getSupportFragmentManager().findFragmentByTag("f1") != null);
            LocalEventsFragment images = (LocalEventsFragment) gallery.getSupportFragmentManager().findFragmentByTag("f1");
            until(() -> listed(images.events, EventItem.class) != null);
            EventItem pictures = listed(images.events, EventItem.class);
            // The pictures and the video of one alarm share a detection id, which ties the two
            // tabs' rows together.
            assertEquals(recorded.detectionId, pictures.detectionId);
            assertTrue(pictures.count > 0);

            // A tap on the pictures shows them; a tap on the video event lists its video.
            images.onViewCaptured(new View(gallery), images.events.indexOf(pictures));
            LocalImagesGallery shown = Robolectric.buildActivity(LocalImagesGallery.class,
                    Shadows.shadowOf(gallery).getNextStartedActivity()).setup().get();
            // The viewer shows every picture of the event, so its item count must reach the
            // event's count.
            until(() -> shown.items.size() == pictures.count);
            // The shown picture is deleted from the menu, once confirmed.
            File deleted = new File(((EventItem) shown.items.get(0)).path);
            // Asserts that the activity handled the menu item with id 2. The confirmation dialog
            // it opens is accepted on the next line.
            assertTrue(Shadows.shadowOf(shown).clickMenuItem(2));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The deletion counts as done only when the list has shrunk by one and the file is
            // gone from disk.
            until(() -> shown.items.size() == pictures.count - 1 && !deleted.exists());
            // The same tap on the video event opens its video list, which is expected to hold both
            // files counted on the event.
            videos.onViewCaptured(new View(gallery), videos.events.indexOf(recorded));
            ShowLocalVideoListActivity list = Robolectric.buildActivity(ShowLocalVideoListActivity.class,
                    Shadows.shadowOf(gallery).getNextStartedActivity()).setup().get();
            until(() -> list.videos.size() == 2);

            // A tap on the first video plays it, as long as the host's muxer made it.
            File video = ((VideoItem) list.videos.get(0)).file;
            // The duration is read from the file the host's muxer wrote. parseInt fails the test
            // if no duration can be read.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(video.getAbsolutePath());
            int duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            // Ties the file's URI to that duration with a preparation delay of 0, because the
            // shadow player only knows sources registered this way.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(list, Uri.fromFile(video)), new ShadowMediaPlayer.MediaInfo(duration, 0));
            RecyclerView grid = (RecyclerView) list.binding.imageDao;
            // The grid binds its rows on a later layout pass, so the holder for position 0 may be
            // null at first.
            until(() -> grid.findViewHolderForAdapterPosition(0) != null);
            grid.findViewHolderForAdapterPosition(0).itemView.performClick();
            LocalVideoPlayer player = Robolectric.buildActivity(LocalVideoPlayer.class,
                    Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
            // The player starts once it is prepared, and its duration must equal the registered
            // one.
            until(() -> player.player.isPlaying());
            assertEquals(duration, player.player.getDuration());
        } finally {
            signaling.stop(1000);
            backend.stop();
        }
    }
}
