/*
 * Takes the backend's answer to a video deletion and applies it on the player's UI thread. A
 * failure runs DeleteResultRunnable. A success runs the task tagged 27 and removes the video's
 * rows from the upload cache on the player's executor. It also broadcasts the deletion, closes any
 * open dialog and shows a toast.
 */
package app.core;

import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.velvetro.eye.Application;
import com.velvetro.eye.cloud_gallery.RemoteVideoPlayer;

/**
 * Hears the backend's answer to the cloud player's DELETE: a deleted video leaves the player and
 * the lists that show it; the player closes once none is left.
 */
public final class DeleteCallback implements ResultSink {
    public final RemoteVideoPlayer player;
    public final LinearProgressIndicator indicator;
    public final DetectionRecord record;

    public DeleteCallback(RemoteVideoPlayer player, LinearProgressIndicator indicator, DetectionRecord record) {
        this.player = player;
        this.indicator = indicator;
        this.record = record;
    }

    @Override
    public final void onDeleteResult(Object item, boolean deleted) {
        // A finishing player gets no update, so no UI work is queued for a closing activity.
        if (player.isFinishing()) {
            return;
        }
        player.runOnUiThread(() -> {
            // Every pending callback and message on the player's handler is dropped before the
            // answer is acted on.
            player.mainHandler.removeCallbacksAndMessages(null);
            if (!deleted) {
                new DeleteResultRunnable(this, 0).run();
                return;
            }
            new ShowCameraUrlTask(this, record, indicator, 27).run();
            // The cache forgets the video, so the lists do not bring it back.
            player.executor.execute(() -> com.velvetro.eye.cloud_events.CloudEventsDatabase.getInstance(Application.instance).getImageUploadDao().deleteByVideoId(record.videoId));
            // Listeners of the local broadcast get the video id, the detection id and a count of 1
            // under the action deleted_event_videos.
            Intent intent = new Intent("deleted_event_videos");
            intent.putExtra("video_id", record.videoId);
            intent.putExtra("detection_id", record.detectionId);
            intent.putExtra("items_deleted", 1);
            LocalBroadcastManager.getInstance(Application.instance).sendBroadcast(intent);
            if (player.dialog != null) {
                player.dialog.cancel();
                player.dialog = null;
            }
            Toast.makeText(player.getApplicationContext(), "Video Deleted", Toast.LENGTH_SHORT).show();
            // With no item left the player has nothing to show, so it finishes with its exit
            // transition.
            if (player.items.isEmpty()) {
                player.supportFinishAfterTransition();
            }
        });
    }
}
