/*
 * Runs one of two UI actions on a video player screen for a single video item, chosen by the
 * number given at construction. With 0, it puts the item's label and details into a text view and
 * sets a bold action-bar title. Any other value reports a deletion: it shows a toast, sends a
 * local broadcast with the file path, detection id and a count of 1, closes any open dialog and
 * finishes the screen once the video list is empty. It changes views, so it must run on the main
 * thread.
 */
package app.core;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.widget.Toast;

import com.google.android.material.textview.MaterialTextView;
import com.velvetro.eye.Application;
import com.velvetro.eye.local_gallery.LocalVideoPlayer;

public final class VideoEventTask implements Runnable {
    public final int eventType;
    public final LocalVideoPlayer player;
    public final VideoItem event;

    @Override
    public final void run() {
        VideoItem event;
        switch (eventType) {
            case 0:
                LocalVideoPlayer player = this.player;
                event = this.event;
                ((MaterialTextView) player.binding.dbHelper).setAlpha(0.0F);
                ((MaterialTextView) player.binding.dbHelper).setText(
                    new StringBuilder(event.label + "\n" + event.details));

                // Screens without an action bar skip the title.
                if (player.getSupportActionBar() != null) {
                    player.getSupportActionBar().setTitle(Html.fromHtml(
                        new StringBuilder("<b>Video Event - ").append(event.label).append("</b>").toString()));
                }

                return;
            default:
                player = this.player;
                event = this.event;
                
                Toast.makeText(player.getApplicationContext(), "Video Deleted", Toast.LENGTH_SHORT).show();

                // A local broadcast reaches only receivers in this process that registered for
                // this action.
                Intent intentMessage = new Intent("deleted_event_videos");
                intentMessage.putExtra("video_file_path",
                    event.file.getAbsolutePath());
                intentMessage.putExtra("detection_id",
                    event.detectionId);

                intentMessage.putExtra("items_deleted", 1);
                LocalBroadcastManager.getInstance(Application.instance).sendBroadcast(intentMessage);

                Dialog dialog = player.dialog;
                // The field is cleared after cancelling, so later null checks see no dialog.
                if (dialog != null) {
                    dialog.cancel();
                    player.dialog = null;
                }

                // The screen closes once no videos remain.
                if (player.videos.size() <= 0) {
                    player.supportFinishAfterTransition();
                }

                return;
        }
    }

    public VideoEventTask(LocalVideoPlayer player, VideoItem event, int i) {
        this.eventType = i;
        this.player = player;
        this.event = event;
    }

}
