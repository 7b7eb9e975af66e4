/*
 * Turns cloud gallery results into screen updates; the constructor's kind decides which screen
 * type the fragment is cast to. onDeleteResult handles kinds 0 and 1. On success it drops the
 * deleted event from the local cache and from the list. It then counts the screen's deletion
 * counter down, either directly or through RefreshTask. onViewCaptured opens a tapped video in the
 * player.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.eye.Application;
import com.velvetro.eye.cloud_events.CloudEventsDatabase;
import com.velvetro.eye.cloud_gallery.RemoteGalleryActivity;
import com.velvetro.eye.cloud_gallery.RemoteVideoPlayer;
import com.velvetro.eye.cloud_gallery.ShowRemoteVideoListActivity;

/**
 * Carries the cloud galleries' results to their screen; kind picks it. 0: the image events list
 * hears its deletions; 1: the video events list hears its deletions; 2: a tapped video of one
 * detection's videos opens in the player.
 */
public final class FragmentPresenter implements ResultSink, ViewDragCallback {
    public final Object fragment;
    public final int kind;

    public FragmentPresenter(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onDeleteResult(Object item, boolean deleted) {
        // Any other kind ignores delete results; a kind that does not match the fragment's type
        // fails with ClassCastException at the cast.
        switch (kind) {
            case 0: {
                CloudEventsFragment events = (CloudEventsFragment) fragment;
                if (deleted) {
                    // The cache forgets the event, so a reload does not bring it back.
                    CloudEventsDatabase.getInstance(Application.instance).getImageDownloadDao().delete(((EventItem) item).detectionId);
                }
                // The list is only touched while the activity is alive and the view binding
                // exists; the cache deletion above happens regardless.
                if (deleted && events.getActivity() != null && !events.requireActivity().isFinishing() && events.binding != null) {
                    events.requireActivity().runOnUiThread(new ActionRunner(this, 23));
                    String detectionId = ((EventItem) item).detectionId;
                    ((RecyclerView) events.binding.recyclerView).post(() -> {
                        synchronized (events.events) {
                            // Walks backwards so that removing row i does not shift the rows still
                            // to be checked; every row whose id matches, ignoring case, is
                            // removed.
                            for (int i = events.events.size() - 1; i >= 0; i--) {
                                Object row = events.events.get(i);
                                if (row instanceof EventItem && ((EventItem) row).detectionId.equalsIgnoreCase(detectionId)) {
                                    events.events.remove(i);
                                    if (events.adapter != null) {
                                        events.adapter.notifyItemRemoved(i);
                                    }
                                }
                            }
                        }
                    });
                }
                // Counted down whether or not the deletion succeeded, so whatever waits on the
                // batch is released; nothing happens once the count is 0.
                if (events.progressController != null && events.progressController.getCount() > 0) {
                    events.progressController.countDown();
                }
                return;
            }
            case 1: {
                RemoteVideoListFragment videos = (RemoteVideoListFragment) fragment;
                if (deleted) {
                    // The cache forgets the event's videos, so a reload does not bring them back.
                    EventVideoStore cache = CloudEventsDatabase.getInstance(Application.instance).getImageUploadDao();
                    // Every stored record of this camera and detection is deleted by its video id.
                    for (Object record : cache.findRecords(RemoteGalleryActivity.cameraId, ((VideoEvent) item).detectionId)) {
                        cache.deleteByVideoId(((DetectionRecord) record).videoId);
                    }
                }
                if (deleted && !videos.executor.isShutdown()) {
                    // Shows the progress, removes the event's row and counts the deletion down.
                    videos.executor.execute(new RefreshTask(this, ((VideoEvent) item).detectionId, 0));
                } else if (videos.dialogHolder != null && videos.dialogHolder.getCount() > 0) {
                    videos.dialogHolder.countDown();
                }
                return;
            }
        }
    }

    @Override
    public final void onViewCaptured(View view, int position) {
        ShowRemoteVideoListActivity activity = (ShowRemoteVideoListActivity) fragment;
        // -1 is RecyclerView's no-position value; a finishing activity starts no player.
        if (position == -1 || activity.isFinishing()) {
            return;
        }
        OtherItem video = (OtherItem) activity.items.get(position);
        Intent intent = new Intent(activity, RemoteVideoPlayer.class);
        intent.putExtra("detectionId", activity.detectionId);
        intent.putExtra("cameraId", activity.cameraId);
        intent.putExtra("startVideoId", video.videoId);
        activity.startActivity(intent);
    }

    @Override
    public final void onViewReleased(View view, int position) {
    }
}
