/*
 * Runnable that runs one of four jobs for a camera recording controller, picked by type, on the
 * controller's static capture state. Type 0 reloads settings from two preference stores under the
 * class lock. Type 1 marks phase 4 and schedules a polling retry two seconds later. Type 2 creates
 * the event folder and starts the frame buffer under the component lock. Any other type opens a
 * new mp4 segment, starts the recorder and stores its metadata under the service lock. Apart from
 * creating notification channels, nothing happens while the shared state is null.
 */
package app.core;
import androidx.preference.PreferenceManager;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.cloud_events.CloudEventsDatabase;
import com.velvetro.eye.monitoring.CameraActivity;
import com.velvetro.eye.recording.VideoRecorderService;

import java.io.File;
import java.util.Date;

public final class RecordingTask implements Runnable {
    /**
     * Picks the branch: 0, 1 and 2 each have their own case, and every other value records a video
     * segment.
     */
    public final int type;
    public final CameraRecordingController manager;

    public RecordingTask(CameraRecordingController manager, int type) {
        this.type = type;
        this.manager = manager;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                CameraRecordingController m0 = this.manager;
                m0.getClass();
                // Locking on the controller class keeps reloads run through this task from
                // interleaving their writes to the static state. Channels are created even when no
                // state exists.
                synchronized (CameraRecordingController.class) {
                    NotificationHelper.createChannels((android.app.NotificationManager) m0.context.getSystemService(android.content.Context.NOTIFICATION_SERVICE));
                    if (CameraRecordingController.state != null) {
                        // A key that was never written takes the default given here, e.g. a
                        // missing eventImageQuality reads as 1 and gives image quality 80.
                        SharedPreferences sharedPreferences = m0.context.getSharedPreferences("DataStorage", 0);
                        SharedPreferences sharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(m0.context);
                        m0.rotation = sharedPreferences.getInt("videoRecordQuality", 1);
                        m0.emailEnabled = sharedPreferences2.getBoolean("flashOnDetection", false);
                        m0.motionEnabled = sharedPreferences2.getBoolean("notifyMotionDetected", true);
                        m0.serviceEnabled = sharedPreferences2.getBoolean("videoRecord", true);
                        m0.mirrorEnabled = sharedPreferences2.getBoolean("videoRecordAudio", true);
                        CameraRecordingController.state.storageType = AppUtils2.getStorageType();
                        CameraRecordingController.state.motionSensitivity = sharedPreferences.getInt("motionSensitivity", 1);
                        // The stored setting is an index into these compression qualities
                        CameraRecordingController.state.imageQuality = (new int[]{100, 80, 60})[sharedPreferences.getInt("eventImageQuality", 1)];
                        CameraRecordingController.state.emailAlert = sharedPreferences2.getBoolean("emailAlert", false);
                        // Pausing on movement stays off on devices without an accelerometer,
                        // whatever the preference says.
                        CameraRecordingController.state.pauseDetectionOnMoving = sharedPreferences2.getBoolean("pauseDetectionOnMoving", true) && AppUtils2.hasAccelerometer();
                        CameraRecordingController.state.autoNightVision = sharedPreferences2.getBoolean("autoNightVision", false);
                        CameraRecordingController.state.premium = BillingUtils.hasValidLocalSubscription();
                    }
                    break;
                }
            case 1:
                CameraRecordingController m1 = this.manager;
                m1.getClass();
                CaptureConfig captureConfig = CameraRecordingController.state;
                if (captureConfig != null) {
                    // Phase 4 is set before the retry is queued.
                    captureConfig.phase = 4;
                    // The retry count starts at zero and is handed to the task in a one-element
                    // array.
                    int[] trials = new int[]{0};
                    PollingRetryTask retryTask = new PollingRetryTask(m1, trials);
                    // Dropping every pending callback first discards an earlier queued retry, so
                    // two runs within 2 s leave only the second one's retry.
                    m1.mainHandler.removeCallbacksAndMessages(null);
                    m1.mainHandler.postDelayed(retryTask, 2000L);
                }
                break;
            case 2:
                CameraRecordingController m = this.manager;
                m.getClass();
                try {
                    // The component lock is released in finally, even when building the path or
                    // starting the buffer throws.
                    m.componentLock.lock();
                    if (CameraRecordingController.state != null) {
                        String fileDirPath;
                        // Storage type 1 keeps the events in the cloud
                        if (CameraRecordingController.state.storageType == 1) {
                            fileDirPath = m.lastUploadUrl + "/" + m.fileStamp + "/";
                        } else {
                            fileDirPath = m.lastEventTag + "/" + m.fileStamp + "/";
                        }
                        // Example: lastEventTag "/data/ev" and fileStamp "A1" give the folder
                        // "/data/ev/A1/".
                        File fileDir = new File(fileDirPath);
                        // mkdirs returns false when the folder already exists or cannot be made,
                        // so the frame buffer starts only for a newly created folder.
                        if (fileDir.mkdirs()) {
                            m.frameBuffer.start(fileDir.getAbsolutePath());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                } finally {
                    m.componentLock.unlock();
                }
                return;
            default:
                CameraRecordingController m2 = this.manager;
                m2.getClass();
                try {
                    // The lock is held across file creation, recorder start and database insert.
                    // The finally block releases it on every exit, including the break below and
                    // caught exceptions.
                    m2.serviceLock.lock();
                    // Nothing is recorded unless capture is active, a database helper exists and
                    // the phase is not 1.
                    if (CameraRecordingController.state != null && CameraRecordingController.state.active && m2.databaseHelper != null && CameraRecordingController.state != null && CameraRecordingController.state.phase != 1) {
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append(CameraRecordingController.state.storageType == 1 ? m2.lastMediaPath : m2.lastEventName);
                        sb3.append("/");
                        sb3.append(m2.fileStamp);
                        sb3.append("/");
                        File folder = new File(sb3.toString());
                        // Unlike type 2, this branch reuses an existing folder, so several
                        // segments can share one stamp's folder.
                        if (folder.exists() || folder.mkdirs()) {
                            // Elapsed realtime and the segment counter keep names apart, e.g.
                            // frameCount 3 at elapsed time 52311 gives video_52311_3.mp4.
                            String path = folder.getAbsolutePath() + "/video_" + SystemClock.elapsedRealtime() + "_" + m2.frameCount + ".mp4";
                            File file = new File(path);
                            // createNewFile returns false when the name is taken, and then nothing
                            // is started or stored.
                            if (file.createNewFile()) {
                                VideoRecorderService d = CameraRecordingController.state.recorderService;
                                // Without a recorder service the recording start is skipped, but
                                // the segment's metadata is still stored.
                                if (d != null) {
                                    d.startRecording(file);
                                }
                                Date date = new Date();
                                String dateStr = m2.dateFormat.format(date);
                                String timeStr = m2.timeFormat.format(date);
                                String fileStamp = m2.fileStamp;
                                String id = AppUtils2.getDeviceId(m2.context);
                                VideoGalleryRepository db = new VideoGalleryRepository(path, dateStr, timeStr, fileStamp, id);
                                // Cloud storage inserts an upload record into the cloud events
                                // database. Other storage types insert the row into the local
                                // database, and only when a helper exists.
                                if (CameraRecordingController.state.storageType == 1) {
                                    int i = m2.frameCount;
                                    String uid = FirebaseAuth.getInstance().getUid();
                                    String stamp = m2.fileStamp;
                                    String model = Build.MODEL;
                                    String time = m2.timeFormat.format(date);
                                    String day = m2.dateFormat.format(date);
                                    VideoUploadRecord uploadRecord = new VideoUploadRecord(i, path, uid, stamp, model, time, day, 1);
                                    CloudEventsDatabase.getInstance(m2.context).getVideoUploadDao().insert(uploadRecord);
                                } else if (m2.databaseHelper != null) {
                                    DatabaseHelper.insertVideo(db, m2.databaseHelper.getWritableDatabase());
                                }
                                // The segment is kept and frameCount is incremented after the
                                // insert, so the next segment gets a new file name and upload
                                // index.
                                m2.currentSegment = db;
                                m2.frameCount++;
                                // The listener is told only after the file exists and its metadata
                                // has been saved.
                                if (CameraRecordingController.state.armStatus != null) {
                                    CameraRecordingController.state.armStatus.onRecordingStarted();
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e4) {
                    // Failures are printed and reported to Crashlytics instead of being thrown to
                    // the caller of run.
                    e4.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e4);
                } finally {
                    m2.serviceLock.unlock();
                }
                break;
        }
    }
}
