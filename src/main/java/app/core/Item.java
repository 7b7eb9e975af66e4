/*
 * Starts the local video player at a tapped video of the activity's list, passing the detection
 * id, the file's URI and an empty list of corrupt files.
 */
package app.core;

import android.content.Intent;

import com.velvetro.eye.local_gallery.LocalVideoPlayer;
import com.velvetro.eye.local_gallery.ShowLocalVideoListActivity;

/** Opens a tapped video of one local detection's video list in the player. */
public final class Item {
    public final ShowLocalVideoListActivity activity;

    public Item(ShowLocalVideoListActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(int position) {
        // Position -1 stands for no row, and a finishing activity starts nothing.
        if (position == -1 || activity.isFinishing()) {
            return;
        }
        VideoItem video = (VideoItem) activity.videos.get(position);
        Intent intent = new Intent(activity, LocalVideoPlayer.class);
        intent.putExtra("detectionId", activity.detectionId);
        // The player gets the file as a URI string, such as a "file:" URI, not as a path.
        intent.putExtra("startVideo", video.file.toURI().toString());
        intent.putStringArrayListExtra("corruptVideoFiles", new java.util.ArrayList<>());
        activity.startActivity(intent);
    }
}
