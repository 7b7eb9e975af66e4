package app.core;

import android.view.View;

import android.view.Menu;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.velvetro.eye.R;
import com.velvetro.eye.cloud_gallery.RemoteGalleryActivity;
import com.velvetro.eye.about.AboutAppActivity;
import com.velvetro.eye.live_monitoring.LiveMonitoringActivity;
import com.velvetro.eye.stream.SignalingService;

/** Shows a background result on its screen; the tag picks the screen and what is shown. */
public final class CallbackRunnable implements Runnable {
    public final int tag;
    public final Object target;
    public final Object value;

    public CallbackRunnable(int tag, Object target, Object value) {
        this.tag = tag;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (tag) {
            case 1: {
                // The about screen's version check: value is whether the store has a newer
                // version, which the dialog then offers to open.
                AboutAppActivity activity = (AboutAppActivity) target;
                if (activity.isFinishing()) {
                    return;
                }
                activity.loadingBar.hide();
                activity.pendingTask = new AlertDialogBuilder(activity);
                if ((Boolean) value) {
                    activity.pendingTask.setTitle("UPDATE AVAILABLE");
                    activity.pendingTask.params.message = "A new version of the app is available.";
                    activity.pendingTask.setPositiveButton("UPDATE", new DialogActionListener(activity, 0));
                    activity.pendingTask.setNegativeButton("LATER", new DialogDismissListener(18));
                } else {
                    activity.pendingTask.setTitle("APP VERSION");
                    activity.pendingTask.params.message = "You are using the latest version of the app.";
                    activity.pendingTask.setPositiveButton("OK", new DialogDismissListener(19));
                }
                activity.pendingTask.show();
                return;
            }
            case 4: {
                // The live view's controls slide off the video once the stream runs; a tap on
                // the video or Back brings them back (LiveMonitoringTask 22).
                LiveMonitoringActivity activity = (LiveMonitoringActivity) target;
                if (activity.isFinishing() || activity.viewBinding == null || activity.connectionState != 4 || VideoRecorder.isRecording()) {
                    return;
                }
                LiveMonitoringViews views = activity.viewBinding;
                float height = views.root.getHeight();
                for (View view : new View[]{views.cameraName, views.loadingBar, views.exit}) {
                    view.animate().translationY(-height);
                }
                for (View view : new View[]{views.statusPanel, views.controlPanel, views.adContainer, views.advancedControls, views.controlsLevel, views.basicControls}) {
                    view.animate().translationY(height);
                }
                activity.ignoreBack = true;
                return;
            }
            case 8: {
                // The signaling socket closed before it opened: try again unless the service is gone.
                SignalingService service = (SignalingService) target;
                if (!service.destroyed) {
                    service.onConnected();
                }
                return;
            }
            case 6: {
                // A local gallery tab came into view: its selection item shows when the list has
                // events.
                if (com.velvetro.eye.local_gallery.LocalGalleryActivity.binding != null) {
                    Menu menu = com.velvetro.eye.local_gallery.LocalGalleryActivity.binding.toolbar.getMenu();
                    if (menu != null && menu.findItem(R.id.selection) != null) {
                        menu.findItem(R.id.selection).setVisible((Boolean) value);
                    }
                }
                return;
            }
            case 2:
            case 3: {
                // A cloud gallery tab came into view: its selection item shows when the list has
                // events and deleting is allowed.
                if (RemoteGalleryActivity.binding != null) {
                    Menu menu = ((MaterialToolbar) RemoteGalleryActivity.binding.deleteStatement).getMenu();
                    if (menu != null && menu.findItem(R.id.selection) != null) {
                        menu.findItem(R.id.selection).setVisible((Boolean) value && RemoteGalleryActivity.deleteAllowed);
                    }
                }
                return;
            }
            case 9: {
                // The server refused a trust-circle change; value is whether it was a new account.
                TrustCircleInviteCallback callback = (TrustCircleInviteCallback) target;
                if (callback.activity.isFinishing()) {
                    return;
                }
                ((LinearProgressIndicator) ((ActionHolder) callback.activity.binding.detailsHelper).second).hide();
                callback.activity.showDialog("ERROR", (Boolean) value
                        ? "The account could not be added. Please try again"
                        : "The account could not be updated. Please try again");
                return;
            }
        }
    }
}
