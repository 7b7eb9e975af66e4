/*
 * Broadcast receiver that reacts when another component reports deleted items for an event. It
 * finds the matching entry in its owner's list and posts a ListUpdateTask2 to the UI thread. The
 * kind set at construction picks the owner type, action, id extra and item class. Kind 0 means a
 * CloudEventsFragment with image deletions, 1 a RemoteVideoListFragment with video deletions, and
 * any other value a ShowRemoteVideoListActivity matched by video id. Nothing is posted unless the
 * action matches, the deleted count is positive and a matching item exists.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvetro.eye.cloud_gallery.ShowRemoteVideoListActivity;

import java.util.Iterator;

public final class EventDeletedReceiver extends BroadcastReceiver {

    public static final int DEFAULT_KIND;

    /**
     * Kind decides the type owner is cast to in onReceive, so the two must be passed as a matching
     * pair or onReceive throws ClassCastException.
     */
    public final int kind;

    public final Object owner;

    static {
        DEFAULT_KIND = 0;
    }

    public EventDeletedReceiver(Object owner, int i) {
        kind = i;
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Object event;
        switch (kind) {
            case 0:
                // Actions are compared ignoring case. A missing items_deleted extra reads as 0,
                // and then no update follows.
                if ("deleted_event_images".equalsIgnoreCase(intent.getAction())) {
                    int intExtra = intent.getIntExtra("items_deleted", 0);
                    String stringExtra = intent.getStringExtra("detection_id");
                    if (intExtra > 0) {
                        // Linear scan for the first EventItem whose detection id equals the extra,
                        // ignoring case. Other entry types are skipped. If the extra is null, no
                        // entry matches.
                        Iterator it = ((CloudEventsFragment) owner).events.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                event = null;
                                break;
                            }
                            event = it.next();
                            if (!(event instanceof EventItem)) {
                                continue;
                            } else if (((EventItem) event).detectionId.equalsIgnoreCase(stringExtra)) {
                                break;
                            }
                        }
                        // Only this branch also stops when the host activity is finishing.
                        if (event == null || ((CloudEventsFragment) owner).requireActivity().isFinishing()) {
                            return;
                        }
                        ((CloudEventsFragment) owner).requireActivity().runOnUiThread(new ListUpdateTask2(this, intExtra, event, 3));
                    }
                }
                return;
            case 1:
                if ("deleted_event_videos".equalsIgnoreCase(intent.getAction())) {
                    int intExtra2 = intent.getIntExtra("items_deleted", 0);
                    String stringExtra2 = intent.getStringExtra("detection_id");
                    if (intExtra2 > 0) {
                        Iterator it2 = ((RemoteVideoListFragment) owner).items.iterator();
                        while (true) {
                            if (!it2.hasNext()) {
                                event = null;
                                break;
                            }
                            event = it2.next();
                            // Only VideoEvent entries are compared here.
                            if (!(event instanceof VideoEvent)) {
                                continue;
                            } else if (((VideoEvent) event).detectionId.equalsIgnoreCase(stringExtra2)) {
                                break;
                            }
                        }
                        // Unlike kind 0, this branch does not check whether the activity is
                        // finishing before posting.
                        if (event == null) {
                            return;
                        }
                        ((RemoteVideoListFragment) owner).requireActivity().runOnUiThread(new ListUpdateTask2(this, intExtra2, event, 6));
                    }
                }
                return;
            default:
                if ("deleted_event_videos".equalsIgnoreCase(intent.getAction())) {
                    int intExtra3 = intent.getIntExtra("items_deleted", 0);
                    // The default branch matches on the video_id extra instead of detection_id. It
                    // posts through the activity itself, since the owner is the activity.
                    String stringExtra3 = intent.getStringExtra("video_id");
                    if (intExtra3 > 0) {
                        Iterator it3 = ((ShowRemoteVideoListActivity) owner).items.iterator();
                        while (true) {
                            if (!it3.hasNext()) {
                                event = null;
                                break;
                            }
                            event = it3.next();
                            if (!(event instanceof OtherItem)) {
                                continue;
                            } else if (((OtherItem) event).videoId.equalsIgnoreCase(stringExtra3)) {
                                break;
                            }
                        }
                        if (event == null) {
                            return;
                        }
                        ((ShowRemoteVideoListActivity) owner).runOnUiThread(new ListUpdateTask2(this, intExtra3, event, 7));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
