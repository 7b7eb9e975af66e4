package app.core;

import com.velvetro.eye.cloud_gallery.ShowRemoteVideoListActivity;
import com.velvetro.eye.local_gallery.ShowLocalVideoListActivity;

import java.util.ArrayList;

/**
 * Loads the videos of one detection for its video list, off the UI thread: the cloud videos from
 * the video cache, or the videos recorded on this device.
 */
public final class LoadVideosTask implements Runnable {
    public final Object activity;
    public final int kind;

    public LoadVideosTask(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (activity instanceof ShowRemoteVideoListActivity) {
            ShowRemoteVideoListActivity remote = (ShowRemoteVideoListActivity) activity;
            if (remote.videoTask != null) {
                new ShowCameraUrlTask(remote.videoTask, remote.cameraId, remote.detectionId, 26).run();
            }
            return;
        }
        ShowLocalVideoListActivity local = (ShowLocalVideoListActivity) activity;
        EventVideoStore store = local.thumbnailLoader;
        if (store == null) {
            return;
        }
        if (store.imageStore == null) {
            store.imageStore = new EventDatabase((DatabaseHelper) store.dbHelper, store.imageDir);
        }
        ArrayList videos = ((EventDatabase) store.imageStore).loadFiles(local.detectionId);
        if (!local.isFinishing()) {
            local.runOnUiThread(new VideoListUpdater(local, videos, 0));
        }
    }
}
