/*
 * Handles deletion broadcasts by finding the first matching entry in the owner's list and posting
 * a ListUpdateTask2 to the UI thread with this receiver, the deleted count and that entry. The
 * action must match case-insensitively, and a missing or non-positive items_deleted count does
 * nothing. Modes 0 and 1 match on detection_id, while the other mode matches on the video file's
 * absolute path. Mode 1 and the default share the deleted_event_videos action.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvetro.eye.local_gallery.ShowLocalVideoListActivity;

import java.util.Iterator;

/**
 * Removes one deleted entry from the owner's list. Mode 0 expects an LocalEventsFragment, mode 1
 * a LocalVideoEventsFragment, and any other mode a ShowLocalVideoListActivity.
 */
public final class DeletedEventReceiver extends BroadcastReceiver {

    /**
     * Equals the mode value handled by case 0 in onReceive.
     */
    public static final int MODE_IMAGES = 0;
    public final int mode;
    public final Object owner;

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        Iterator iterator;
        Object event;
        switch (mode) {
            case 0:
                if ("deleted_event_images".equalsIgnoreCase(intent.getAction())) {
                    final int deleted = intent.getIntExtra("items_deleted", 0);
                    final String event_id = intent.getStringExtra("detection_id");
                    // Only the first matching event is handed on, because the loop returns right
                    // after it; later duplicates are not posted.
                    if (deleted > 0) {
                        iterator = ((LocalEventsFragment) owner).events.iterator();
                        while (iterator.hasNext()) {
                            event = iterator.next();
                            // A missing detection_id extra never matches, since equalsIgnoreCase
                            // returns false for null.
                            if (event instanceof EventItem && ((EventItem) event).detectionId.equalsIgnoreCase(event_id)) {
                                // If the fragment is detached or its activity is finishing, the
                                // deletion is dropped without posting an update.
                                if (((LocalEventsFragment) owner).getActivity() != null && !((LocalEventsFragment) owner).requireActivity().isFinishing()) {
                                    ((LocalEventsFragment) owner).requireActivity().runOnUiThread(new ListUpdateTask2(this, deleted, event, 8));
                                    return;
                                }
                                return;
                            }
                        }
                    }
                    return;
                }
                return;
            case 1:
                if ("deleted_event_videos".equalsIgnoreCase(intent.getAction())) {
                    final int deleted2 = intent.getIntExtra("items_deleted", 0);
                    final String event_id2 = intent.getStringExtra("detection_id");
                    if (deleted2 > 0) {
                        iterator = ((LocalVideoEventsFragment) owner).events.iterator();
                        while (iterator.hasNext()) {
                            event = iterator.next();
                            if (event instanceof VideoEvent && ((VideoEvent) event).detectionId.equalsIgnoreCase(event_id2)) {
                                // Unlike mode 0, this only checks that the fragment is attached,
                                // not whether its activity is finishing.
                                if (((LocalVideoEventsFragment) owner).getActivity() != null) {
                                    ((LocalVideoEventsFragment) owner).requireActivity().runOnUiThread(new ListUpdateTask2(this, deleted2, event, 9));
                                }
                                return;
                            }
                        }
                    }
                    return;
                }
                return;
            default:
                if ("deleted_event_videos".equalsIgnoreCase(intent.getAction())) {
                    final int deleted3 = intent.getIntExtra("items_deleted", 0);
                    final String file_path = intent.getStringExtra("video_file_path");
                    if (deleted3 > 0) {
                        iterator = ((ShowLocalVideoListActivity) owner).videos.iterator();
                        while (iterator.hasNext()) {
                            event = iterator.next();
                            // The activity is the owner itself, so a match is posted on it
                            // directly, with no lifecycle check.
                            if (event instanceof VideoItem && ((VideoItem) event).file.getAbsolutePath().equalsIgnoreCase(file_path)) {
                                ((ShowLocalVideoListActivity) owner).runOnUiThread(new ListUpdateTask2(this, deleted3, event, 10));
                                return;
                            }
                        }
                    }
                    return;
                }
                return;
        }
    }

    /**
     * owner must be the type that the mode expects, or a deletion broadcast causes a
     * ClassCastException in onReceive.
     */
    public DeletedEventReceiver(final Object owner, final int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }
}
