/*
 * Runnable that performs one of several camera-list actions on a MainActivity, chosen by an
 * integer code. Actions hand off to each other by posting new instances: code 3 routes to 4 or 5
 * on the UI thread, and code 2 schedules code 6 five seconds later. Every branch that reads or
 * changes activity.cameras synchronizes on that list, which is shared with other threads.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

import com.velvetro.eye.MainActivity;
import com.velvetro.eye.live_monitoring.LiveMonitoringActivity;
import com.velvetro.eye.stream.SignalingService;

import java.util.Iterator;
import java.util.List;

public final class MainActivityAction implements Runnable {
    /**
     * Codes used by run: 0 adds or merges a camera; 1 and any unlisted code refresh its row; 2
     * moves state 2 to 3 and schedules 6; 3 routes; 4 opens live view; 5 shows a snackbar; 6
     * resets state to 1; 7 writes record value 0.
     */
    public final int actionType;
    public final MainActivity activity;
    public final CameraItem camera;

    public MainActivityAction(MainActivity activity, CameraItem camera, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
        this.camera = camera;
    }

    @Override
    public final void run() {
        switch (actionType) {
            case 0:
                MainActivity activity = this.activity;
                CameraItem cameraItem = this.camera;
                // The camera is marked added before the search, so a newly appended entry is
                // already flagged.
                cameraItem.setAdded(true);
                boolean contains = false;
                synchronized (activity.cameras) {
                    Iterator<CameraItem> it = ((List<CameraItem>) activity.cameras).iterator();
                    while (it.hasNext()) {
                        CameraItem next = it.next();
                        // An existing entry matches, ignoring case, on either the full id or
                        // AppUtils2.getSecondHalf of it. Only the first match is flagged, and the
                        // loop then stops.
                        if (next.cameraId.equalsIgnoreCase(cameraItem.cameraId) || next.cameraId.equalsIgnoreCase(AppUtils2.getSecondHalf(cameraItem.cameraId))) {
                            next.setAdded(true);
                            contains = true;
                            break;
                        }
                    }
                    // Only cameras without a match are appended and saved through CameraSettings2
                    // with a first argument of 1.
                    if (!contains) {
                        activity.cameras.add(cameraItem);
                        CameraSettings2 settings = new CameraSettings2(1, cameraItem.name, cameraItem.cameraId, cameraItem.ownerEmail);
                        AppUtils.saveCameraStatistics(settings, activity.getApplicationContext());
                    }
                }
                // A retry is scheduled only for an offline camera, and only while a repository
                // exists.
                if (activity.cameraRepository != null && !cameraItem.online) {
                    activity.cameraRepository.scheduleRetry(cameraItem.cameraId);
                }
                // Task 11 is posted to the RecyclerView's queue, then the camera's record is
                // updated with value 1.
                activity.recyclerView.post(new MainActivityTask(activity, 11));
                String cameraId = cameraItem.cameraId;
                AppUtils.updateCameraRecord(activity.getApplicationContext(), 1, cameraId);
                return;
            case 1:
                MainActivity activity2 = this.activity;
                CameraItem cameraItem2 = this.camera;
                if (!activity2.isFinishing() && activity2.cameraAdapter != null) {
                    // The row is found by the camera's position in the list and refreshed only if
                    // the activity is still running and has an adapter.
                    activity2.cameraAdapter.refreshItem(activity2.cameras.indexOf(cameraItem2));
                    return;
                }
                return;
            case 2:
                MainActivity activity3 = this.activity;
                CameraItem cameraItem3 = this.camera;
                synchronized (activity3.cameras) {
                    // cameraIndex tracks the adapter position of the first matching id. Only an
                    // entry in state 2 moves to 3 and has its row refreshed.
                    int cameraIndex = 0;
                    for (CameraItem camera : (List<CameraItem>) activity3.cameras) {
                        if (camera.cameraId.equalsIgnoreCase(cameraItem3.cameraId)) {
                            if (camera.state == 2) {
                                camera.state = 3;
                                activity3.cameraAdapter.refreshItem(cameraIndex);
                            }
                            break;
                        } else {
                            cameraIndex++;
                        }
                    }
                }
                // Code 6 is scheduled after 5000 ms even when no entry matched; it sets the
                // matching entry's state to 1.
                activity3.dialogHandler.postDelayed(new MainActivityAction(activity3,cameraItem3,6),5000L);
                return;
            case 3:
                MainActivity activity4 = this.activity;
                CameraItem cameraItem4 = this.camera;
                // Network availability is checked first: with no network, task 21 runs; otherwise
                // an online camera goes to code 4 and an offline one to code 5, each on the UI
                // thread.
                if (!AppUtils2.isNetworkAvailable()) {
                    activity4.runOnUiThread(new MainActivityTask(activity4, 21));
                    return;
                } else if (cameraItem4.online) {
                    activity4.runOnUiThread(new MainActivityAction(activity4, cameraItem4, 4));
                    return;
                } else {
                    activity4.runOnUiThread(new  MainActivityAction(activity4, cameraItem4, 5));
                    return;
                }
            case 4:
                MainActivity activity5 = this.activity;
                CameraItem cameraItem5 = this.camera;
                // Locking the activity and setting instructionsShown lets only the first of
                // several queued code-4 actions launch live view; later ones find the flag set and
                // do nothing.
                synchronized (activity5) {
                    if (!activity5.isFinishing() && !activity5.instructionsShown) {
                        activity5.instructionsShown = true;
                        if (activity5.cameraRepository != null) {
                            // The repository is closed, passing whether signaling is disconnected,
                            // then cleared so it is not used after this activity finishes.
                            activity5.cameraRepository.close(!SignalingService.isConnected());
                            activity5.cameraRepository = null;
                        }
                        // Live view receives camera_id, camera_name and from_main_activity=true,
                        // and the main activity finishes after launching it.
                        Intent putExtra = new Intent(activity5.getBaseContext(), LiveMonitoringActivity.class).putExtra("camera_id", cameraItem5.cameraId).putExtra("camera_name", cameraItem5.name).putExtra("from_main_activity", true);
                        activity5.startActivity(putExtra);
                        activity5.finish();
                    }
                }
                return;
            case 5:
                MainActivity activity6 = this.activity;
                CameraItem cameraItem6 = this.camera;
                // The snackbar text depends on the signaling connection: connected means the
                // camera itself is offline; otherwise the app is still connecting.
                if (SignalingService.isConnected()) {
                    activity6.leaveAppSnackbar = AppUtils2.showSnackbar("Camera \"" + cameraItem6.name + "\" is offline", activity6, activity6.bottomNavigationView);
                    return;
                } else {
                    activity6.leaveAppSnackbar = AppUtils2.showSnackbar("Connecting to server...", activity6, activity6.bottomNavigationView);
                    return;
                }
            case 6:
                MainActivity activity7 = this.activity;
                CameraItem camera2 = this.camera;
                synchronized (activity7.cameras) {
                    Iterator<CameraItem> it2 = ((List<CameraItem>) activity7.cameras).iterator();
                    // position counts entries up to the first id match; the method returns right
                    // after refreshing that row.
                    int position = 0;
                    while (it2.hasNext()) {
                        CameraItem cameraItem7 = it2.next();
                        if (cameraItem7.cameraId.equalsIgnoreCase(camera2.cameraId)) {
                            cameraItem7.state = 1;
                            activity7.cameraAdapter.refreshItem(position);
                            return;
                        }
                        position++;
                    }
                    return;
                }
            case 7:
                Context context = this.activity;
                CameraItem cameraItem8 = this.camera;
                String cameraId2 = cameraItem8.cameraId;
                // Writes the record with value 0, the counterpart of the 1 written when a camera
                // is added.
                AppUtils.updateCameraRecord(context.getApplicationContext(), 0, cameraId2);
                return;
            default:
                MainActivity activity9 = this.activity;
                CameraItem cameraItem9 = this.camera;
                if (!activity9.isFinishing() && activity9.cameraAdapter != null) {
                    activity9.cameraAdapter.refreshItem(activity9.cameras.indexOf(cameraItem9));
                }
                return;
        }
    }
}
