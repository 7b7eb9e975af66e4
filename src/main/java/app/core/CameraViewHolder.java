/*
 * Binds one camera row. The constructor looks up every child view once and wires the clicks, and
 * the handlers turn a tap into work for MainActivity, indexing activity.cameras by the row's
 * adapter position. Slow actions go to the activity's cachedExecutor as CameraActionTask jobs. The
 * wake button instead changes the camera's state on the main thread and refreshes its row before
 * asking the repository to retry.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.velvetro.eye.BatteryDrawable;
import com.velvetro.eye.MainActivity;
import com.velvetro.eye.R;

/**
 * One camera_list_item row of the viewer's home. A tap on the row opens the camera's live view, a
 * long press its settings, a tap on the name renames it, and the wake button asks an offline
 * camera to come back.
 */
public final class CameraViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public final TextView nameText;
    public final TextView statusText;
    public final TextView batteryText;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ImageView thumbnail;
    public final ImageView statusImage;
    public final View indicator;
    public final View detailsLayout;
    public final BatteryDrawable batteryIcon;
    public final MaterialButton wakeButton;
    public final CircularProgressIndicator loadingView;
    public final ActivityTarget listener;

    public CameraViewHolder(View view, ActivityTarget listener) {
        super(view);
        this.listener = listener;
        nameText = view.findViewById(R.id.name);
        statusText = view.findViewById(R.id.status);
        batteryText = view.findViewById(R.id.battery_text);
        titleText = view.findViewById(R.id.title);
        subtitleText = view.findViewById(R.id.subtitle);
        thumbnail = view.findViewById(R.id.thumbnail);
        statusImage = view.findViewById(R.id.status_image);
        indicator = view.findViewById(R.id.indicator);
        detailsLayout = view.findViewById(R.id.details);
        batteryIcon = view.findViewById(R.id.battery_icon);
        wakeButton = view.findViewById(R.id.wake_btn);
        loadingView = view.findViewById(R.id.loading_view);
        // The whole-row tap goes to ClickHandler3 rather than to onClick, so onClick only ever
        // sees the name text and the wake button.
        view.setOnClickListener(new ClickHandler3(3, this, listener));
        view.setOnLongClickListener(this);
        nameText.setOnClickListener(this);
        wakeButton.setOnClickListener(this);
    }

    /** The row's place in the list, or -1 while it has none. */
    public final int getIndex() {
        return getAdapterPosition();
    }

    @Override
    public final void onClick(View view) {
        // The listener must be a MainActivity; any other ActivityTarget fails this cast.
        MainActivity activity = (MainActivity) listener;
        int position = getIndex();
        // A row being removed or rebound has no position, and execute on a shut-down executor
        // would be rejected, so both cases drop the tap.
        if (position == -1 || activity.isFinishing() || activity.cachedExecutor.isShutdown()) {
            return;
        }
        if (view == nameText) {
            activity.cachedExecutor.execute(new CameraActionTask(activity, position, 5));
        } else if (view == wakeButton) {
            CameraItem camera = activity.cameras.get(position);
            // State 2 marks the camera as waking up; the row is refreshed first so it shows that
            // before the retry or the failure path changes it again.
            camera.state = 2;
            activity.cameraAdapter.refreshItem(position);
            if (activity.cameraRepository != null) {
                activity.cameraRepository.scheduleRetry(camera.cameraId);
            } else {
                // Without a connection the wake-up fails at once.
                new MainActivityAction(activity, camera, 2).run();
            }
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        MainActivity activity = (MainActivity) listener;
        int position = getIndex();
        if (position != -1 && !activity.isFinishing() && !activity.cachedExecutor.isShutdown()) {
            activity.cachedExecutor.execute(new CameraActionTask(activity, position, 4));
        }
        // Returning true consumes the long press even when it is ignored, so no click follows it.
        return true;
    }
}
