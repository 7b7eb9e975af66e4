/*
 * Saves camera frames as rotated JPEG files and records each one either as a cloud event or as a
 * row in a local SQLite table, depending on the capture config's storage type. start() creates the
 * output directory, clears the 10-slot frame queue and submits a BackgroundTask on a single-thread
 * executor. stop() shuts that executor down and clears the queue. saveFrame relies on the
 * outputDir set by start(). It also periodically checks free space, stopping capture or posting an
 * upload job when storage runs short.
 */
package app.core;
import androidx.preference.PreferenceManager;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Build;

import com.google.firebase.auth.FirebaseAuth;
import com.velvetro.eye.Application;
import com.velvetro.eye.cloud_events.CloudEventsDatabase;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

import org.greenrobot.eventbus.EventBus;

public final class CloudStorage {

    /**
     * Bounded to 10 entries; start() and stop() both clear it, dropping any frames not yet taken.
     */
    public final LinkedBlockingDeque frameQueue = new LinkedBlockingDeque<>(10);

    public final DatabaseHelper database;
    /**
     * start() replaces this executor only once the previous one is shut down or terminated.
     */
    public ExecutorService executor = null;
    public String outputDir = null;
    public int saveCount;
    /**
     * Time of the last runTask trigger from saveFrame, used to throttle cloud triggers to one per
     * 3000 ms.
     */
    public long lastEventTime;
    public boolean active;

    public CloudStorage(DatabaseHelper databaseHelper) {
        active = false;
        lastEventTime = 0;
        saveCount = 0;
        database = databaseHelper;
    }

    // Static helpers

    public static void pauseBriefly() {
        // Holds the class lock for the whole 500 ms sleep, so the file-naming block in saveFrame
        // waits too. An interrupt is printed and swallowed.
        try {
            synchronized (CloudStorage.class) {
                Thread.sleep(500);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            ErrorLogger.log(e, e);
        }
    }

    /**
     * Compresses the NV21 frame to JPEG at quality 50, decodes it, rotates it by the frame's
     * rotation and re-encodes it at quality 100. The returned bytes are the rotated image.
     */
    public static byte[] encodeJpeg(BufferedFrame bufferedFrame) {
        byte[] data = bufferedFrame.data;
        int width = bufferedFrame.width;
        int height = bufferedFrame.height;
        int rotation = bufferedFrame.rotation;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        new YuvImage(data, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 50, byteArrayOutputStream);
        byte[] jpegBytes = byteArrayOutputStream.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length);
        byteArrayOutputStream.reset();
        Bitmap rotatedBitmap = AppUtils2.rotateBitmap(bitmap, rotation);
        rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        rotatedBitmap.recycle();
        return byteArrayOutputStream.toByteArray();
    }

    // Public control

    public final void stop() {
        // Guarded so that repeated stops are no-ops and don't call runTask again.
        if (!active) return;
        active = false;
        if (executor != null && !executor.isShutdown() && !executor.isTerminated()) {
            // shutdown() accepts no new tasks but does not interrupt one already running.
            executor.shutdown();
        }
        frameQueue.clear();
        CloudImageManager.runTask();
    }

    public final void start(String outputDirectory) {
        if (active) return;
        // -1 makes currentTimeMillis() - lastEventTime at least 3000, so the first cloud event
        // after start triggers runTask.
        lastEventTime = -1;
        outputDir = outputDirectory;
        File directory = new File(outputDir);
        // If the directory neither exists nor can be created, the object stays inactive and no
        // task is submitted.
        if (directory.exists() || directory.mkdirs()) {
            active = true;
            frameQueue.clear();
            if (executor == null || executor.isShutdown() || executor.isTerminated()) {
                executor = Executors.newSingleThreadExecutor();
            }
            executor.execute(new BackgroundTask(this, 9));
        }
    }

    public final void saveFrame(FrameRecord frameRecord) {
        try {
            CaptureConfig state = CameraRecordingController.state;
            int jpegQuality = state == null ? -1 : state.imageQuality;

            byte[] jpegBytes;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Same two-pass encode as encodeJpeg, but the first pass uses the configured quality
            // instead of 50.
            new YuvImage(frameRecord.data, ImageFormat.NV21, frameRecord.width, frameRecord.height, null).compressToJpeg(new Rect(0, 0, frameRecord.width, frameRecord.height), jpegQuality, byteArrayOutputStream);
            byte[] tempBytes = byteArrayOutputStream.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(tempBytes, 0, tempBytes.length);
            byteArrayOutputStream.reset();
            Bitmap rotated = AppUtils2.rotateBitmap(bitmap, frameRecord.rotation);
            rotated.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            rotated.recycle();
            jpegBytes = byteArrayOutputStream.toByteArray();
            if (jpegBytes.length <= 0) return;

            String jpegPath;
            // nanoTime read under the class lock gives a per-call file name. If that file already
            // exists or cannot be created, the frame is dropped.
            synchronized (CloudStorage.class) {
                jpegPath = outputDir + "/image_" + System.nanoTime() + ".jpg";
            }
            File imageFile = new File(jpegPath);
            if (imageFile.exists() || !imageFile.createNewFile()) return;
            if (!imageFile.exists()) return;
            if (!imageFile.canWrite()) return;

            // On a write failure the partial file is deleted and nothing is recorded in either
            // database.
            try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(imageFile))) {
                bufferedOutputStream.write(jpegBytes, 0, jpegBytes.length);
                bufferedOutputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
                imageFile.delete();
                return;
            }

            CaptureConfig state2 = CameraRecordingController.state;
            // storageType 1 records a cloud event and returns, so those saves never reach the
            // local table or the free-space check below.
            if (state2 != null && state2.storageType == 1) {
                CloudEventsDatabase database = CloudEventsDatabase.getInstance(Application.instance);
                String deviceModel = Build.MODEL;
                String uid = FirebaseAuth.getInstance().getUid();
                int priority = 1;
                CloudEvent videoDownload = new CloudEvent(frameRecord.index, imageFile.getAbsolutePath(), uid, frameRecord.detectionId, deviceModel, frameRecord.time, frameRecord.date, priority);
                database.getVideoDownloadDao().insert(videoDownload);
                // Throttles runTask: events at t, t+1000 and t+3500 ms trigger it only at t and
                // t+3500.
                if (System.currentTimeMillis() - lastEventTime >= 3000) {
                    CloudImageManager.runTask();
                    lastEventTime = System.currentTimeMillis();
                }
                return;
            }

            String imagePath = imageFile.getAbsolutePath();
            String imageDate = frameRecord.date;
            String imageTime = frameRecord.time;
            String imageDetectionId = frameRecord.detectionId;
            // The row is written only if the database opened writable, and the handle is then
            // closed.
            SQLiteDatabase database2 = database.getWritableDatabase();
            if (database2.isOpen() && !database2.isReadOnly()) {
                ContentValues values = new ContentValues();
                values.put("date", imageDate);
                values.put("time", imageTime);
                values.put("image_path", imagePath);
                values.put("detection_id", imageDetectionId);
                values.put("motion_type", "");
                database2.insert("local_event_images", null, values);
                database2.close();
            }
            // Because of the post-increment, the check runs when saveCount was 11, that is on
            // every 12th local save, and the counter then restarts at 0.
            if (saveCount++ > 10) {
                saveCount = 0;
                if (AppUtils2.isStorageVeryLow(imageFile)) {
                    // Very low space stops capture entirely. Otherwise, nearly full space posts
                    // UploadJob(2) unless the overwriteLowSpace preference (default true) is off.
                    stop();
                    return;
                }
                if (AppUtils2.isStorageNearlyFull(imageFile) && PreferenceManager.getDefaultSharedPreferences(Application.instance).getBoolean("overwriteLowSpace", true)) {
                    UploadJob syncEvent = new UploadJob(2);
                    EventBus.getDefault().post(syncEvent);
                }
            }
        } catch (IOException e) {
            // Failures anywhere, including encoding and I/O, are logged and the frame is dropped;
            // nothing reaches the caller.
            ErrorLogger.log(e, e);
        } catch (Exception e) {
            ErrorLogger.log(e, e);
        }
    }
}
