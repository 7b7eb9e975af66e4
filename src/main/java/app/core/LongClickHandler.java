/*
 * Long-click listener whose mActive value, fixed at construction, selects which view-holder type
 * and attached object the stored holder and data are cast to; every branch returns true, so the
 * long click counts as handled.
 */
package app.core;
import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

public final class LongClickHandler implements View.OnLongClickListener {
    /**
     * 0, 1, 2 and 3 each select their own case; any other value falls to the EventViewHolder case.
     */
    public final int mActive;
    public final RecyclerView.ViewHolder holder;
    public final Object data;

    /**
     * The holder and data must have the runtime types that the case chosen by i expects, or the
     * casts in onLongClick throw ClassCastException.
     */
    public LongClickHandler(RecyclerView.ViewHolder holder, Object data, int i) {
        this.mActive = i;
        this.holder = holder;
        this.data = data;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.mActive) {
            case 0: {
                RecyclerView.ViewHolder viewController = (ViewController) this.holder;
                if (((FragmentPresenter) this.data) != null) {
                    viewController.getPosition();
                }
                return true;
            }
            case 1: {
                // Reports the holder's root view and its adapter position to the ViewDragCallback
                // when one was given; with a null callback nothing is reported.
                RecordingViewHolder recordingHolder = (RecordingViewHolder) this.holder;
                ViewDragCallback callback = (ViewDragCallback) this.data;
                if (callback != null) {
                    callback.onViewReleased(recordingHolder.root, recordingHolder.getPosition());
                } else {
                    int itemType = RecordingViewHolder.ITEM_TYPE;
                }
                return true;
            }
            case 2: {
                // Same as case 1, but reports the cardView of a FileItemViewHolder.
                FileItemViewHolder fileHolder = (FileItemViewHolder) this.holder;
                ViewDragCallback callback = (ViewDragCallback) this.data;
                if (callback != null) {
                    callback.onViewReleased(fileHolder.cardView, fileHolder.getPosition());
                } else {
                    int viewType = FileItemViewHolder.VIEW_TYPE;
                }
                return true;
            }
            case 3: {
                RecyclerView.ViewHolder detailController = (DetailController) this.holder;
                Item item = (Item) this.data;
                int i2 = DetailController.VIEW_TYPE;
                if (item != null) {
                    detailController.getPosition();
                }
                return true;
            }
            default: {
                RecyclerView.ViewHolder settingsController = (EventViewHolder) this.holder;
                MonitorCallback monitorCallback = (MonitorCallback) this.data;
                int i3 = EventViewHolder.VIEW_TYPE;
                if (monitorCallback != null) {
                    settingsController.getPosition();
                }
                return true;
            }
        }
    }
}
