/*
 * Shows queued overlay items one at a time in FIFO order. processNext takes the head of pending
 * and registers this object as the item's listener. It then skips the item if its id is flagged in
 * shared preferences, waits for the target view's first layout if needed, or presents it at once.
 * Each onDismiss call advances to the next item. Once the queue is empty, it records that
 * instructions were shown and may prepare a notification-permission dialog on the host activity.
 */
package app.core;

import android.view.View;

import com.velvetro.eye.MainActivity;
import com.velvetro.eye.R;

import java.util.LinkedList;

/** Coordinates display of overlays in FIFO order. */
public final class OverlaySequence implements QueueListener {
    /**
     * Only used once the queue is empty; when null, the completion steps are skipped.
     */
    public MainNavListener host;
    public final LinkedList<QueueItem> pending = new LinkedList<>();
    public QueueItem currentItem;

    public final void processNext() {
        if (!pending.isEmpty()) {
            QueueItem item = pending.poll();
            item.setQueueListener(this);
            ItemPresenter presenter = item.presenter;
            // Initiate presentation of the current item. Possibility of ignoring straight away.
            DeferredUpdate addNextItem = new DeferredUpdate(item, 3);
            String id = presenter.state.id;
            // A null id is looked up under the empty key; a true value means the item is skipped.
            boolean ignoring = presenter.preferences.sharedPreferences.getBoolean(id == null ? "" : id, false);
            if (ignoring) {
                // This view is being ignored!
                QueueListener queueListener = presenter.state.queueListener;
                // Advances straight to the following item without presenting this one.
                if (queueListener != null) ((OverlaySequence) queueListener).processNext();
            } else {
                LayoutTarget target = presenter.state.target;
                // A target with both dimensions zero counts as not laid out yet.
                if (target != null && target.getWidth() == 0 && target.getHeight() == 0) {
                    // Target didn't lay out yet, add listener for when it gets laid out
                    LayoutTarget layoutTarget = presenter.state.target;
                    if (layoutTarget != null) {
                        // The deferred update is wrapped twice and handed to a global layout
                        // listener on the target's view, so it is applied after a layout pass
                        // rather than now.
                        LayoutCallback callback = new LayoutCallback(addNextItem, 1);
                        View view = layoutTarget.view;
                        LayoutCallback wrappedCallback = new LayoutCallback(callback, 0);
                        view.getViewTreeObserver()
                                .addOnGlobalLayoutListener(new GlobalLayoutObserver(view, wrappedCallback));
                    }
                } else {
                    addNextItem.apply();
                }
            }
            currentItem = item;
        } else {
            MainNavListener host = this.host;
            if (host != null) {
                MainActivity activity = host.activity;
                // Marks the instruction sequence as finished so the flag reads false from then on.
                activity.getSharedPreferences("DataStorage", android. content.Context.MODE_PRIVATE)
                        .edit().putBoolean("showInstructions", false).apply();
                if (!AppUtils2.canPostNotifications() && !AppFlags.notificationPromptShown) {
                    // Explain to user why permission is necessary.
                    AlertDialogBuilder alert = new AlertDialogBuilder(activity).setTitle("NOTIFICATION");
                    AlertParams params = alert.params;
                    params.message = "Please grant the Notification permission to allow this app to notify you on events such as Motion Detection, otherwise you wouldn't receive any notification.";
                    params.iconId = R.drawable.ic_baseline_notifications;
                    alert.setPositiveButton("OK", new ActivityClickListener(activity, 2));
                    alert.setNegativeButton("CANCEL", new ActivityClickListener(activity, 3));
                    // Not cancelable, so the user must pick OK or CANCEL.
                    alert.params.cancelable = false;
                    // The dialog is only created and stored here; nothing in this method shows it.
                    activity.sessionDialog = alert.create();
                }
            }
        }
    }

    /** The current overlay was closed: the next one shows. */
    @Override
    public final void onDismiss(String id) {
        processNext();
    }
}
