/*
 * Handles a dialog button tap for the remote video player, with the action chosen by mode. Mode 0
 * swaps the tapped dialog for a non-cancelable progress dialog. It then passes the player's
 * currently selected record, through DispatchTask, to the executor of the player's lazily created
 * EventUploader. A DeleteCallback tied to that dialog's progress bar goes with it. Any other mode
 * handles the storage write permission, either asking for it again or opening the app's system
 * settings page.
 */
package app.core;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.velvetro.eye.R;
import com.velvetro.eye.cloud_gallery.RemoteVideoPlayer;

import java.util.concurrent.ExecutorService;

public final class VideoDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Set once in the constructor; 0 selects the delete flow, and every other value selects the
     * permission flow.
     */
    public final int mode;
    public final RemoteVideoPlayer player;

    public VideoDialogClickListener(RemoteVideoPlayer player, int mode) {
        this.mode = mode;
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                RemoteVideoPlayer videoPlayer = this.player;
                int defaultIndex = RemoteVideoPlayer.defaultIndex;
                videoPlayer.getClass();

                // The confirming dialog is closed first, so only the progress dialog stays on
                // screen while the work runs.
                dialog.dismiss();
                (videoPlayer.dialog = new Dialog(videoPlayer)).requestWindowFeature(1);
                videoPlayer.dialog.setCancelable(false);
                videoPlayer.dialog.setCanceledOnTouchOutside(false);
                videoPlayer.dialog.setContentView(R.layout.delete_events_dialog);
                TextView underTitle = (TextView) videoPlayer.dialog.findViewById(R.id.underTitle);
                TextView title = (TextView) videoPlayer.dialog.findViewById(R.id.title);
                LinearProgressIndicator indicator = (LinearProgressIndicator) videoPlayer.dialog.findViewById(R.id.progressIndicator);
                title.setText("DELETING VIDEO");
                underTitle.setText("Deleting video... Please wait");
                // A range of 0 to 1 makes the bar a single step, from nothing done to finished.
                indicator.setProgress(0);
                indicator.setMax(1);
                indicator.show();
                videoPlayer.dialog.create();
                videoPlayer.dialog.show();
                videoPlayer.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Safety timeout in case the deletion never reports back
                videoPlayer.mainHandler.postDelayed(new DismissTask(videoPlayer, 0), 15000L);
                // The uploader is created on first use and kept on the player, so later deletes
                // reuse the same instance and its executor.
                if (videoPlayer.saveTask == null) {
                    videoPlayer.saveTask = new EventUploader();
                }
                // The record comes from items at index playbackState, so the video being deleted
                // is the one the player is showing.
                DetectionRecord video = (DetectionRecord) videoPlayer.items.get(videoPlayer.playbackState);
                EventUploader client = videoPlayer.saveTask;
                DeleteCallback callback = new DeleteCallback(videoPlayer, indicator, video);
                ExecutorService executor = client.executor;
                // If the executor is missing or shut down, nothing is dispatched, and only the
                // delayed task posted above follows.
                if (executor != null && !executor.isShutdown()) {
                    TaskRunner2.runAsync(new DispatchTask((Object) client, video, callback, 12), client.executor);
                }
                break;
            }
            default: {
                RemoteVideoPlayer videoPlayer = this.player;
                int defaultIndex = RemoteVideoPlayer.defaultIndex;
                videoPlayer.getClass();

                dialog.dismiss();
                // When Android says a rationale should be shown, the permission is asked for again
                // with request code 101.
                if (ActivityCompat.shouldShowRequestPermissionRationale(videoPlayer, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    ActivityCompat.requestPermissions(videoPlayer, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 101);
                    return;
                }

                // Otherwise the user is sent to this app's details page in system settings, built
                // from its package name.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", videoPlayer.getPackageName(), null));
                videoPlayer.startActivity(intent);
                break;
            }
        }
    }
}
