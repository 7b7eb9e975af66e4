/*
 * Runnable that performs one of four MainActivity updates chosen by action, each driven by the
 * same boolean flag: 0 switches between premium and free UI, 1 closes the camera connection under
 * cameraLock, 2 shows either the camera list or the empty-state prompt and can re-sort the
 * cameras, and any other value sets the notification button's icon and click handler. Failures in
 * cases 1 and 2 are printed and sent to Crashlytics rather than thrown.
 */
package app.core;

import androidx.core.content.res.ResourcesCompat;

import android.content.res.Resources;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.MainActivity;
import com.velvetro.eye.R;

import java.util.Collections;

public final class ShowNotificationTask implements Runnable {
    public final int action;
    public final MainActivity activity;
    public final boolean enabled;

    public ShowNotificationTask(MainActivity activity, boolean z, int i2) {
        this.action = i2;
        this.activity = activity;
        this.enabled = z;
    }

    @Override
    public final void run() {
        // Declared before the switch so cases 1, 2 and default can share it and their catch and
        // finally blocks can reach it.
        MainActivity mainActivity;
        switch (this.action) {
            case 0:
                MainActivity target = this.activity;
                boolean enabled = this.enabled;
                int i = MainActivity.UNUSED_FLAG;
                if (enabled) {
                    target.setPremiumUserUi();
                    return;
                } else {
                    target.setFreeUserUi();
                    return;
                }
            case 1:
                mainActivity = this.activity;
                boolean isPaidUser = this.enabled;
                int i2 = MainActivity.UNUSED_FLAG;
                try {
                    // The lock keeps the close and the clearing of cameraRepository together
                    // against other users of cameraLock; the finally releases it even when close
                    // throws.
                    mainActivity.cameraLock.lock();
                    ViewerConnection viewerConnection = mainActivity.cameraRepository;
                    if (viewerConnection != null) {
                        viewerConnection.close(isPaidUser);
                        mainActivity.cameraRepository = null;
                    }
                    // Posts a follow-up task to the UI thread once the connection is closed, while
                    // the lock is still held.
                    mainActivity.runOnUiThread(new MainActivityTask(mainActivity, 17));
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                } finally {
                    mainActivity.cameraLock.unlock();
                }
                return;
            case 2:
                mainActivity = this.activity;
                boolean sortCameras = this.enabled;
                int i3 = MainActivity.UNUSED_FLAG;
                try {
                    // Skips all view updates once the activity is finishing.
                    if (!mainActivity.isFinishing()) {
                        // Holding the cameras monitor keeps the emptiness check and the sort
                        // consistent with other code that synchronizes on the same list.
                        synchronized (mainActivity.cameras) {
                            if (!mainActivity.cameras.isEmpty()) {
                                mainActivity.statusView.setVisibility(View.INVISIBLE);
                                mainActivity.addCameraView.setVisibility(View.GONE);
                                mainActivity.recyclerView.setVisibility(View.VISIBLE);
                            } else {
                                mainActivity.recyclerView.setVisibility(View.INVISIBLE);
                                mainActivity.addCameraView.setVisibility(View.VISIBLE);
                                mainActivity.statusView.setText(Html.fromHtml("Use this <b>Phone</b> as a <b>Camera</b><br>or set up your <b>spare/old</b> phone<br>to act as a <b>Camera</b>"));
                                mainActivity.statusView.setVisibility(View.VISIBLE);
                            }
                            // Sorting happens inside the same lock, and the adapter refresh
                            // follows it so it shows the new order.
                            if (sortCameras) {
                                Collections.sort(mainActivity.cameras, new IndexComparator(25));
                                mainActivity.cameraAdapter.refresh();
                            }
                        }
                    }
                } catch (Throwable th2) {
                    // Any Throwable, not only Exception, is caught here, and the user also sees a
                    // short error toast.
                    th2.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(th2);
                    Toast.makeText(mainActivity.getApplicationContext(), "Error!", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                mainActivity = this.activity;
                boolean notificationsOn = this.enabled;
                int i4 = MainActivity.UNUSED_FLAG;
                if (!mainActivity.isFinishing()) {
                    AppCompatImageButton appCompatImageButton = mainActivity.notificationButton;
                    Resources resources;
                    int drawableId;
                    // A true flag shows the active bell icon and false the off icon; the drawable
                    // is loaded through ResourcesCompat without a theme.
                    if (notificationsOn) {
                        resources = mainActivity.getResources();
                        drawableId = R.drawable.ic_baseline_notifications_active;
                    } else {
                        resources = mainActivity.getResources();
                        drawableId = R.drawable.ic_baseline_notifications_off;
                    }
                    appCompatImageButton.setImageDrawable(ResourcesCompat.getDrawable(resources, drawableId, null));
                    // The click listener is set again on every run, replacing any earlier one.
                    mainActivity.notificationButton.setOnClickListener(new ClickAction(mainActivity, 2));
                }
                return;
        }
    }
}
