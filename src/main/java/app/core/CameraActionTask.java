/*
 * Runs one of several camera-list actions for the main screen, chosen by the action code given to
 * the constructor together with a list position. Codes 0, 1 and 3 refresh one adapter row, and
 * code 2 updates one. Code 4 posts a copy of itself with code 6 to the UI thread, where the
 * default branch opens the remote settings screen for that camera. Code 5 checks ownership and
 * connection before posting a task that shows the camera's details. Reads of activity.cameras are
 * taken while holding that list's own monitor.
 */
package app.core;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import android.content.Intent;
import android.database.Cursor;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.velvetro.eye.MainActivity;
import com.velvetro.eye.databases.CameraDevicesDatabase;
import com.velvetro.eye.databases.CameraStatistics;
import com.velvetro.eye.settings.RemoteCameraSettings;

import java.util.Objects;

public final class CameraActionTask implements Runnable {
    public final MainActivity activity;
    /**
     * Index into activity.cameras and the adapter; codes 4 and 5 treat -1 as no selection, and the
     * default branch rejects any index outside the list.
     */
    public final int position;
    /**
     * Selects the branch in run: 0 to 5 have their own cases, and every other value, such as the 6
     * posted by case 4, falls to the default branch.
     */
    public final int action;

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                MainActivity activity = this.activity;
                int position = this.position;
                int NO_POSITION = MainActivity.UNUSED_FLAG;
                // Skips the refresh once the activity is finishing, and the null check that
                // follows covers a missing adapter.
                if (activity.isFinishing()) return;
                if (activity.cameraAdapter != null) {
                    activity.cameraAdapter.refreshItem(position);
                }
            }
            break;
            // Same refresh as case 0; codes 0, 1 and 3 behave identically.
            case 1: {
                MainActivity activity = this.activity;
                int position = this.position;
                int NO_POSITION = MainActivity.UNUSED_FLAG;
                if (activity.isFinishing()) return;
                if (activity.cameraAdapter != null) {
                    activity.cameraAdapter.refreshItem(position);
                }
            }
            break;
            case 2: {
                MainActivity activity = this.activity;
                int position = this.position;
                // Calls updateItem rather than refreshItem and, unlike the refresh cases, runs
                // without the finishing and null-adapter checks.
                activity.cameraAdapter.updateItem(position);
            }
            break;
            case 3: {
                MainActivity activity = this.activity;
                int position = this.position;
                int NO_POSITION = MainActivity.UNUSED_FLAG;
                if (activity.isFinishing()) return;
                if (activity.cameraAdapter != null) {
                    activity.cameraAdapter.refreshItem(position);
                }
            }
            break;
            case 4: {
                MainActivity activity = this.activity;
                int position = this.position;
                // The lock covers only the check and the posting; the posted task reads cameras
                // later, on the UI thread, and checks the position again under the lock.
                synchronized (activity.cameras) {
                    // With position 3 and a non-empty list this posts action 6 for row 3, while
                    // position -1 or an empty list posts nothing. Other out-of-range positions
                    // pass this check and are rejected later by the default branch's bounds check.
                    if (position != -1 && activity.cameras.size() != 0) {
                        try {
                            activity.runOnUiThread(new CameraActionTask(activity, position, 6));
                        } catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                }
            }
            break;
            case 5: {
                MainActivity activity = this.activity;
                int position = this.position;
                synchronized (activity.cameras) {
                    // When nothing is selected or there are no cameras, control passes to
                    // MainActivityTask with code 27 on the UI thread and no editing happens.
                    if (position == -1 || activity.cameras.size() == 0) {
                        activity.runOnUiThread(new MainActivityTask(activity, 27));
                        return;
                    }

                    try {
                        // A position outside the list other than -1 throws here and lands in the
                        // catch below, as does a missing signed-in user from requireNonNull or a
                        // null ownerEmail.
                        CameraItem selectedItem = activity.cameras.get(position);
                        if (selectedItem != null) {
                            CameraItem cameraItem = selectedItem;
                            String ownerEmail = cameraItem.ownerEmail;
                            FirebaseUser currentUser = FirebaseAuth.getInstance()
                                    .getCurrentUser();
                            Objects.requireNonNull(currentUser);
                            String email = currentUser.getEmail();
                            // Only the camera's owner may continue. The comparison ignores case,
                            // so emails that differ only in letter case still match, and a
                            // mismatch returns without any message.
                            if (!ownerEmail.equalsIgnoreCase(email))
                                return;
                            // An offline camera stops here with a snackbar anchored to the bottom
                            // navigation view.
                            if (!selectedItem.connected) {
                                AppUtils2.showSnackbar("Cannot edit the Camera Name because the camera device is offline!", activity, activity.bottomNavigationView);
                                return;
                            }

                            String cameraId = selectedItem.cameraId;
                            // Stored settings are looked up by camera id; if none are found, no
                            // task is posted and nothing is shown.
                            CameraSettings2 cameraById = AppUtils.getCameraById(activity.getApplicationContext(), cameraId);
                            if (cameraById != null) {
                                Runnable localMainActivityTask = new ShowCameraUrlTask(activity, cameraById, selectedItem, 18);
                                activity.runOnUiThread(localMainActivityTask);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            }
            break;
            default: {
                MainActivity activity = this.activity;
                int position = this.position;
                CameraItem cameraItem;
                // Only the bounds check and the get run under the lock. The item reference taken
                // here stays in use even if the list changes afterwards.
                synchronized (activity.cameras) {
                    if (position < 0 || position >= activity.cameras.size()) return;
                    cameraItem = activity.cameras.get(position);
                }
                if (cameraItem != null) {
                    String cleanCameraId = cameraItem.cameraId;

                    CameraSettings2 cameraById = AppUtils.getCameraById(activity.getApplicationContext(), cleanCameraId);
                    // When no settings are stored, they are built from the list item, with enabled
                    // mapped to 1 or 0, and saved through saveCameraStatistics before use.
                    if (cameraById == null) {
                        int enabled = cameraItem.enabled ? 1 : 0;
                        cameraById = new CameraSettings2(enabled, cameraItem.name, cameraItem.cameraId, cameraItem.ownerEmail);
                        AppUtils.saveCameraStatistics(cameraById, activity.getApplicationContext());
                    }

                    if (!activity.isFinishing()) {
                        String itemCameraId = cameraItem.cameraId;
                        CameraState cameraDao = CameraDevicesDatabase.getInstance(activity.getApplicationContext())
                                .cameraDao();
                        // The id is re-encoded before matching; the id read back from the row is
                        // decoded again further down.
                        String encodedCameraId = AppUtils.reencodeString(itemCameraId);
                        // LIKE takes one bound argument; if several rows match, only the first row
                        // the cursor returns is read.
                        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM camera_statistics WHERE cameraId LIKE ?", 1);
                        query.bindString(1, encodedCameraId);
                        ((AppDatabase) cameraDao.database).assertNotSuspendingTransaction();
                        Cursor cursor = ((AppDatabase) cameraDao.database).query(query);
                        CameraStatistics cameraStatistics;
                        try {
                            // Column indexes are resolved by name before any row is read, so
                            // getColumnIndexOrThrow throws if any of these columns is missing.
                            int primaryKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "primaryKey");
                            int cameraIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cameraId");
                            int connectionTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cameraConnectionType");
                            int androidVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cameraAndroidVersion");
                            int appVersionNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cameraAppVersionName");
                            int appVersionCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cameraAppVersionCode");
                            int deviceModelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cameraDeviceModel");
                            int batteryLevelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cameraBatteryLevel");
                            int batteryTemperatureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cameraBatteryTemperature");
                            int batteryChargingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cameraBatteryCharging");
                            int accelerometerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cameraAccelerometerSupported");
                            int hasSdCardIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cameraHasSDCard");
                            int freeInternalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cameraFreeInternalCapacity");
                            int freeExternalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cameraFreeExternalCapacity");
                            int uptimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cameraUptime");
                            int apiLevelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cameraAPILevel");
                            int lastOnlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cameraLastOnline");
                            if (cursor.moveToFirst()) {
                                String statsCameraId = cursor.isNull(cameraIdIndex) ? null : cursor.getString(cameraIdIndex);
                                String connectionType = cursor.isNull(connectionTypeIndex) ? null : cursor.getString(connectionTypeIndex);
                                String androidVersion = cursor.isNull(androidVersionIndex) ? null : cursor.getString(androidVersionIndex);
                                String appVersionName = cursor.isNull(appVersionNameIndex) ? null : cursor.getString(appVersionNameIndex);
                                int appVersionCode = cursor.getInt(appVersionCodeIndex);
                                String deviceModel = cursor.isNull(deviceModelIndex) ? null : cursor.getString(deviceModelIndex);
                                int batteryLevel = cursor.getInt(batteryLevelIndex);
                                int batteryTemperature = cursor.getInt(batteryTemperatureIndex);
                                // Booleans are stored as integers: any non-zero value, such as 1,
                                // reads as true.
                                boolean batteryCharging = cursor.getInt(batteryChargingIndex) != 0;
                                boolean accelerometerSupported = cursor.getInt(accelerometerIndex) != 0;
                                boolean hasSdCard = cursor.getInt(hasSdCardIndex) != 0;
                                double freeInternalCapacity = cursor.getDouble(freeInternalIndex);
                                double freeExternalCapacity = cursor.getDouble(freeExternalIndex);
                                long uptime = cursor.getLong(uptimeIndex);
                                int apiLevel = cursor.getInt(apiLevelIndex);
                                long lastOnline = cursor.getLong(lastOnlineIndex);
                                cameraStatistics = new CameraStatistics(freeInternalCapacity, freeExternalCapacity,
                                        batteryLevel, batteryTemperature, apiLevel, appVersionCode, uptime, lastOnline,
                                        deviceModel, connectionType, androidVersion, appVersionName, statsCameraId,
                                        batteryCharging, accelerometerSupported, hasSdCard);
                                cameraStatistics.primaryKey = cursor.getInt(primaryKeyIndex);
                            } else {
                                // With no matching row the statistics stay null, and Gson then
                                // writes the string null into the intent extra.
                                cameraStatistics = null;
                            }
                        } finally {
                            // The cursor is closed and the pooled query released in finally, so
                            // neither leaks if reading a column throws.
                            cursor.close();
                            query.release();
                        }
                        if (cameraStatistics != null) {
                            // Reverses the stored encoding of the id before the statistics are
                            // passed on.
                            cameraStatistics.setCameraId(AppUtils.decodeStoredValue(cameraStatistics.getCameraId()));
                        }
                        Intent intent = new Intent(activity.getBaseContext(), RemoteCameraSettings.class);
                        // Both objects travel as JSON strings, along with the item's live
                        // connection flag, for RemoteCameraSettings to read.
                        intent.putExtra("cameraDevice", new Gson().toJson(cameraById, CameraSettings2.class));
                        intent.putExtra("cameraStatistics", new Gson().toJson(cameraStatistics, CameraStatistics.class));
                        intent.putExtra("cameraConnected", cameraItem.connected);
                        activity.startActivity(intent);
                        // Zero resource ids turn off the enter and exit animations for this
                        // switch.
                        activity.overridePendingTransition(0, 0);
                    }
                }
            }
            break;
        }
    }

    public CameraActionTask(MainActivity activity, int position, int paramInt) {
        this.action = paramInt;
        this.activity = activity;
        this.position = position;
    }
}
