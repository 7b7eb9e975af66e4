package app.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.UiModeManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velvetro.eye.Application;
import com.velvetro.eye.DeviceAdmin;

import org.webrtc.DataChannel;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

/**
 * The app's shared helpers: the device, the settings in DataStorage, where events are stored,
 * snackbars and small tasks.
 *
 * Storage types: 1 keeps events in the cloud only (its working files stay in the app's own
 * storage), 2 the device's internal storage, 3 the SD card. The setting "systemStorageIndex"
 * (0, 1 or 2) selects one of them.
 */
public final class AppUtils2 {
    public static final int STORAGE_CLOUD = 1;
    public static final int STORAGE_INTERNAL = 2;
    public static final int STORAGE_SDCARD = 3;
    public static final String APP_VERSION = "1900070";

    private AppUtils2() {
    }

    static SharedPreferences dataStorage() {
        return Application.instance.getSharedPreferences("DataStorage", Context.MODE_PRIVATE);
    }

    // ---- the device ----

    public static boolean isArcDevice(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature("org.chromium.arc") || pm.hasSystemFeature("org.chromium.arc.device_management");
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isTv(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)
                || context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    /** Whether the device's natural orientation is landscape, as on most tablets and Chromebooks. */
    public static boolean isLandscapeDevice(Context context) {
        android.view.WindowManager wm = (android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm == null ? android.view.Surface.ROTATION_0 : wm.getDefaultDisplay().getRotation();
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        boolean wide = metrics.widthPixels > metrics.heightPixels;
        boolean turned = rotation == android.view.Surface.ROTATION_90 || rotation == android.view.Surface.ROTATION_270;
        return wide != turned;
    }

    public static float dpToPx(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static boolean hasAccelerometer() {
        SensorManager sensorManager = (SensorManager) Application.instance.getSystemService(Context.SENSOR_SERVICE);
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
    }

    public static boolean isAutoRotateEnabled() {
        return Settings.System.getInt(Application.instance.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    public static boolean isRunningInTestLab() {
        return "true".equals(Settings.System.getString(Application.instance.getContentResolver(), "firebase.test.lab"));
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) Application.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** This device's id, the one it has as a camera and as a viewer. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppVersion() {
        return APP_VERSION;
    }

    public static boolean canPostNotifications() {
        return NotificationManagerCompat.from(Application.instance).areNotificationsEnabled();
    }

    public static boolean isDeviceAdminActive(Context context) {
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        return dpm != null && dpm.isAdminActive(new ComponentName(context, DeviceAdmin.class));
    }

    public static int getBatteryPercent(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 ? -1 : Math.round(level * 100f / scale);
    }

    public static boolean isPluggedIn(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }

    /** The class name of the activity on top of this app's task, or "" when none is known. */
    public static String getTopActivityClassName() {
        ActivityManager am = (ActivityManager) Application.instance.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
                return tasks.get(0).topActivity.getClassName();
            }
        }
        return "";
    }

    /** Records an app event; its name is the bundle's "event", or "info" for the app's notes. */
    public static void logAnalyticsEvent(android.os.Bundle bundle) {
        String name = bundle.getString("event");
        FirebaseAnalytics.getInstance(Application.instance).logEvent(name != null ? name : "info", bundle);
    }

    // ---- settings in DataStorage ----

    public static boolean isInCameraMode() {
        return dataStorage().getBoolean("cameraMode", false);
    }

    public static boolean isFirstLogin() {
        return dataStorage().getBoolean("first_login", true);
    }

    public static boolean isLoggedIn() {
        return dataStorage().getBoolean("isSignedIn", false);
    }

    public static String getCameraName() {
        return dataStorage().getString("cameraName", Build.MODEL);
    }

    public static String getViewerName() {
        return dataStorage().getString("viewerName", Build.MODEL);
    }

    /** The raw resource name of the chosen alarm sound: alarm1 to alarm5. */
    public static String getAlarmSoundName(Context context) {
        return "alarm" + (context.getSharedPreferences("DataStorage", Context.MODE_PRIVATE).getInt("alarmSoundIndex", 0) + 1);
    }

    // ---- storage ----

    public static boolean hasSdCard() {
        File[] dirs = ContextCompat.getExternalFilesDirs(Application.instance, null);
        return dirs.length > 1 && dirs[1] != null
                && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dirs[1]));
    }

    static File internalDir() {
        File dir = Application.instance.getExternalFilesDir(null);
        return dir != null ? dir : Application.instance.getFilesDir();
    }

    static double freeGb(File dir) {
        if (dir == null) {
            return -1.0;
        }
        return Math.round(dir.getUsableSpace() / 1e8) / 10.0;
    }

    /** Free space of the internal storage in GB, one decimal; -1.0 when unknown. */
    public static double getInternalFreeGb() {
        return freeGb(internalDir());
    }

    /** Free space of the SD card in GB, one decimal; -1.0 when there is none. */
    public static double getSdCardFreeGb() {
        return hasSdCard() ? freeGb(ContextCompat.getExternalFilesDirs(Application.instance, null)[1]) : -1.0;
    }

    /** The choices of "systemStorageIndex", in index order; the SD card only when there is one. */
    public static String[] getStorageOptions(boolean hasSdCard, double internalFreeGb, double sdCardFreeGb) {
        String internal = "INTERNAL STORAGE (" + (internalFreeGb == -1.0 ? "unknown" : String.valueOf(internalFreeGb)) + " GB)";
        if (!hasSdCard) {
            return new String[]{"CLOUD ONLY", internal};
        }
        String sdCard = "SDCARD (" + (sdCardFreeGb == -1.0 ? "unknown" : String.valueOf(sdCardFreeGb)) + " GB)";
        return new String[]{"CLOUD ONLY", internal, sdCard};
    }

    /** The chosen entry of getStorageOptions; the SD card counts as internal while it is missing. */
    public static int getSystemStorageIndex(boolean hasSdCard) {
        int index = dataStorage().getInt("systemStorageIndex", 0);
        if (index < 0) {
            return 0;
        }
        return Math.min(index, hasSdCard ? 2 : 1);
    }

    /** Where moments go: 0 the internal storage, 1 the SD card (only while there is one). */
    public static int getMomentsStorageIndex(boolean hasSdCard) {
        return hasSdCard && dataStorage().getInt("momentsStorageIndex", 0) == 1 ? 1 : 0;
    }

    public static int getStorageType() {
        return getSystemStorageIndex(hasSdCard()) + 1;
    }

    /** The folder of a storage type, ending in a separator. */
    public static String getStoragePath(int storageType) {
        File dir = internalDir();
        if (storageType == STORAGE_SDCARD && hasSdCard()) {
            dir = ContextCompat.getExternalFilesDirs(Application.instance, null)[1];
        }
        return dir.getAbsolutePath() + File.separator;
    }

    static long usableBytes(File file) {
        File dir = file;
        while (dir != null && !dir.exists()) {
            dir = dir.getParentFile();
        }
        return dir == null ? 0L : dir.getUsableSpace();
    }

    /** Less than 1 GB left where the file is written. */
    public static boolean isStorageLow(File file) {
        return usableBytes(file) < 1_000_000_000L;
    }

    /** Less than 500 MB left. */
    public static boolean isStorageNearlyFull(File file) {
        return usableBytes(file) < 500_000_000L;
    }

    /** Less than 200 MB left. */
    public static boolean isStorageVeryLow(File file) {
        return usableBytes(file) < 200_000_000L;
    }

    /** Less than 50 MB left: nothing more is written. */
    public static boolean isStorageFull(File file) {
        return usableBytes(file) < 50_000_000L;
    }

    public static boolean deleteRecursive(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursive(child);
                }
            }
        }
        return file.delete();
    }

    /** Where a downloaded event picture is saved: Pictures/Eye/NAME.jpg. */
    public static File getPhotoFile(String name) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Eye");
        return new File(dir, name + ".jpg");
    }

    public static Uri saveImageToGallery(String path, String name) {
        return copyToMediaStore(path, name + ".jpg", "image/jpeg", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    public static Uri saveVideoToGallery(String path, String name) {
        return copyToMediaStore(path, name + ".mp4", "video/mp4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    static Uri copyToMediaStore(String path, String displayName, String mimeType, Uri collection) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        Uri uri = Application.instance.getContentResolver().insert(collection, values);
        if (uri == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(path);
             OutputStream out = Application.instance.getContentResolver().openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return uri;
        } catch (Exception e) {
            Application.instance.getContentResolver().delete(uri, null, null);
            ErrorLogger.log(e, e);
            return null;
        }
    }

    /** A video's length in whole seconds; 0 when it can't be read. */
    public static int getVideoDurationSeconds(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : (int) (Long.parseLong(ms) / 1000L);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    // ---- text and dates ----

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** A text field's e-mail as it is compared: trimmed and lower case. */
    public static String getNormalizedText(TextView field) {
        return field.getText().toString().trim().toLowerCase(Locale.ENGLISH);
    }

    public static boolean isBase64(String text) {
        try {
            Base64.decode(text, Base64.DEFAULT);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** The second half of an id: the camera key that a camera id ends with. */
    public static String getSecondHalf(String id) {
        return id.substring(id.length() / 2);
    }

    /** Whole days between two dates, whichever comes first. */
    public static long daysBetween(Calendar first, Calendar second) {
        return Math.abs(second.getTimeInMillis() - first.getTimeInMillis()) / 86_400_000L;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Reads the signed-in account again from the sign-in service (its name, e-mail, verification). */
    public static void refreshUser() {
        com.google.firebase.auth.FirebaseUser user = com.google.firebase.auth.FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            user.reload();
        }
    }

    // ---- screens ----

    /**
     * A dialog asking for one line of text, prefilled with text (hint shown when it is emptied);
     * OK hands the entered text to the listener. The caller shows the dialog.
     */
    public static androidx.appcompat.app.AlertDialog showTextInputDialog(Activity activity, final TextInputListener listener,
                                                                       String text, String hint, String title, String message) {
        final android.widget.EditText editText = new android.widget.EditText(activity);
        editText.setSingleLine(true);
        editText.setText(text);
        editText.setHint(hint);
        editText.setSelection(editText.getText().length());
        int padding = (int) dpToPx(20f, activity);
        android.widget.FrameLayout frame = new android.widget.FrameLayout(activity);
        frame.setPadding(padding, 0, padding, 0);
        frame.addView(editText);
        return new com.google.android.material.dialog.MaterialAlertDialogBuilder(activity)
                .setTitle(title)
                .setMessage(message)
                .setView(frame)
                .setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        listener.onValueReceived(editText.getText().toString().trim());
                    }
                })
                .setNegativeButton("CANCEL", null)
                .create();
    }

    /** A long snackbar over the activity's content, above anchor when one is given. */
    public static Snackbar showSnackbar(String text, Activity activity, View anchor) {
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG);
        if (anchor != null) {
            snackbar.setAnchorView(anchor);
        }
        snackbar.show();
        return snackbar;
    }

    public static Snackbar showSnackbar(String text, CoordinatorLayout layout) {
        Snackbar snackbar = Snackbar.make(layout, text, Snackbar.LENGTH_LONG);
        snackbar.show();
        return snackbar;
    }

    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Starts the app anew from its launcher screen and closes this one. */
    public static void restartApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finishAffinity();
    }

    /** Sends a text message over a peer's data channel while it is open; false when not sent. */
    public static boolean sendDataChannelMessage(String message, DataChannel channel) {
        if (channel == null || channel.state() != DataChannel.State.OPEN) {
            return false;
        }
        return channel.send(new DataChannel.Buffer(ByteBuffer.wrap(message.getBytes(StandardCharsets.UTF_8)), false));
    }

    /**
     * Queues the camera's status update (StatusUpdateWorker) for when the device is online; a newer
     * one replaces one still waiting. The camera screen cancels it when the camera is up again. The
     * worker is named by its class name, so these helpers stay free of its dependencies.
     */
    public static void enqueueStatusUpdate(String cameraId, boolean forceUpdate) {
        Class<? extends ListenableWorker> worker;
        try {
            worker = Class.forName("com.velvetro.eye.stream.StatusUpdateWorker").asSubclass(ListenableWorker.class);
        } catch (ClassNotFoundException e) {
            ErrorLogger.log(e, e);
            return;
        }
        Data input = new Data.Builder()
                .putString("camera_id", cameraId)
                .putBoolean("force_update", forceUpdate)
                .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(worker)
                .setInputData(input)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build();
        WorkManager.getInstance(Application.instance)
                .enqueueUniqueWork("update_camera_status", ExistingWorkPolicy.REPLACE, request);
    }

    /**
     * Opens the camera screen from a receiver, in a new task. The screen is named by its class name,
     * so these helpers stay free of the camera screen's own dependencies.
     */
    public static void openCameraActivity(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), "com.velvetro.eye.monitoring.CameraActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ---- threads ----

    /** Runs the task unless the executor is shut down. */
    public static void executeIfRunning(ExecutorService executor, Runnable task) {
        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.execute(task);
        }
    }

    public static void ensureNotOnMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not run on the main thread");
        }
    }
}
