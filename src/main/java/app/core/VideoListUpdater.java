/*
 * Runnable that updates a local video list screen in one of two steps, chosen by mode. Mode 0
 * hides the loading bar, then either closes the screen with a toast when the list is empty or
 * shows the RecyclerView and posts a mode-1 updater to it. Any other mode replaces the activity's
 * list with the sorted videos and refreshes the adapter.
 */
package app.core;

import android.view.View;
import android.widget.Toast;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.eye.local_gallery.ShowLocalVideoListActivity;

import java.util.Collections;
import java.util.List;

public final class VideoListUpdater implements Runnable {
        public final int mode;
        public final ShowLocalVideoListActivity activity;
        public final List videos;

        public VideoListUpdater(ShowLocalVideoListActivity activity, List videos, int mode) {
            this.mode = mode;
            this.activity = activity;
            this.videos = videos;
        }

        @Override
        public final void run() {
            switch(mode) {
                case 0: {
                    ShowLocalVideoListActivity activity = this.activity;
                    List videos = this.videos;
                    // The bar is hidden only while it is visible, so a repeated run leaves it
                    // alone.
                    if (((ContentLoadingProgressBar) activity.binding.detectionDao).getVisibility() == View.VISIBLE) {
                        ((ContentLoadingProgressBar) activity.binding.detectionDao).setVisibility(View.GONE);
                        ((ContentLoadingProgressBar) activity.binding.detectionDao).hide();  // hide progress bar view
                    }

                    if (videos.isEmpty()) {
                        Toast.makeText(activity.getApplicationContext(), "No videos found...", Toast.LENGTH_LONG).show();
                        // Returning here skips showing the list, so an empty result never reaches
                        // the adapter on this path.
                        activity.supportFinishAfterTransition(); // go back
                        return;
                    }
                    // set recycler view visible
                    ((RecyclerView) activity.binding.imageDao).setVisibility(View.VISIBLE);
                    ((RecyclerView) activity.binding.imageDao).post(new VideoListUpdater(activity, videos, 1));
                    ((RecyclerView) activity.binding.imageDao).setOnFlingListener(null);

                    // The fill step was posted to the RecyclerView's message queue, so it runs
                    // after this run returns.
                    return;
                }
                default: {
                    ShowLocalVideoListActivity activity = this.activity;
                    List videos = this.videos;
                    activity.videos.clear();
                    // The videos are sorted in place with IndexComparator(28), which reorders the
                    // caller's list as well, before they are copied into the activity's list.
                    Collections.sort(videos, new IndexComparator(28));
                    activity.videos.addAll(videos);
                    RecyclerView.Adapter adapter = activity.videoAdapter;
                    int count = videos.size();
                    // Notifies the adapter that the whole data set changed.
                    adapter.notifyDataSetChanged();
                }
            }

        }
    }
