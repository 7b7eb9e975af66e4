package com.velvetro.eye.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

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

import app.core.CacheRecord;
import app.core.MomentsFragment;
import app.core.SubscriptionMessage;

/** The moments list shows the moments saved on this device, newest first, and plays one. */
@RunWith(RobolectricTestRunner.class)
public class MomentsTest {

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void moment(String videoId, String date, String time) throws Exception {
        File video = new File(Application.instance.getFilesDir(), videoId + ".mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[1024]);
        }
        MomentsDatabase.getInstance(Application.instance).momentsDao()
                .insert(new CacheRecord(videoId, video.getAbsolutePath(), "cam-1", time, date));
    }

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

        moments.onItemClick(new View(activity), newest);
        Intent played = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(played);
        assertEquals(MomentVideoPlayer.class.getName(), played.getComponent().getClassName());
        assertEquals("m-new", played.getStringExtra("video_id"));
    }
}
