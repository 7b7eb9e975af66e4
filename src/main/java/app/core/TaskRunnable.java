/*
 * Runs one of many short tasks, chosen by the integer kind given at construction, so that a single
 * Runnable type can be posted for each. Most tasks read or write static state held elsewhere: the
 * application instance, executors for cloud work, the recording controller state, the camera busy
 * flag, the remote camera settings and the night-vision flag. Several tasks communicate only by
 * posting on the default EventBus. Kind 24 is a loop that reads microphone frames and blocks its
 * thread until recording stops.
 */
package app.core;

import android.content.Context;
import android.media.AudioRecord;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.google.android.gms.ads.MobileAds;
import com.velvetro.eye.Application;
import com.velvetro.eye.authentication.EmailSignInActivity;
import com.velvetro.eye.authentication.LoginActivity;
import com.velvetro.eye.authentication.VerifyEmailActivity;
import com.velvetro.eye.camera_signaling.CameraUpdateEvent;
import com.velvetro.eye.cloud_gallery.RemoteGalleryActivity;
import com.velvetro.eye.monitoring.MySurfaceView;
import com.velvetro.eye.monitoring.VideoManagerService;
import com.velvetro.eye.settings.RemoteCameraSettings;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

public final class TaskRunnable implements Runnable {
    /**
     * Any value without a matching case, including negatives and values above 26, runs the default
     * branch, which turns night vision off.
     */
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The transport runtime's alarm receiver: nothing follows its upload.
                return;
            case 1:
                // Initialises the Mobile Ads SDK with the application instance and reports
                // completion to an AdsInitListener.
                MobileAds.initialize(Application.instance, new AdsInitListener());
                return;
            case 2:
                Context applicationContext = Application.instance;
                // When the application instance is not set yet, nothing is cleared.
                if (applicationContext != null) {
                    Glide glide = Glide.get(applicationContext);
                    // Glide's clearDiskCache must run on a background thread, so this task fails
                    // at once with IllegalArgumentException if it runs on the main thread.
                    if (!Util.isOnBackgroundThread()) {
                        throw new IllegalArgumentException("You must call this method on a background thread");
                    }
                    glide.clearDiskCache();
                }
                return;
            case 3:
                int requestCode = EmailSignInActivity.REQUEST_CODE;
                // Kinds 3, 4 and 5 do the same work, calling AppUtils.clearMoments with the
                // application instance; they differ only in the constant read first.
                AppUtils.clearMoments(Application.instance);
                return;
            case 4:
                int i2 = LoginActivity.defaultValue;
                AppUtils.clearMoments(Application.instance);
                return;
            case 5:
                int i3 = VerifyEmailActivity.stateFlag;
                AppUtils.clearMoments(Application.instance);
                return;
            case 6:
                ExecutorService executor = CloudImageManager.executor;
                // Kind 6 queues ServiceDispatcher task 18 on CloudImageManager's executor, and
                // kind 7 queues task 19 on VideoUploadWorker's executor, but only while a user is
                // logged in; otherwise both do nothing.
                if (AppUtils2.isLoggedIn()) {
                    TaskRunner2.runAsync(new ServiceDispatcher(18), CloudImageManager.executor);
                    return;
                }
                return;
            case 7:
                ExecutorService executor2 = VideoUploadWorker.executor;
                if (AppUtils2.isLoggedIn()) {
                    TaskRunner2.runAsync(new ServiceDispatcher(19), VideoUploadWorker.executor);
                    return;
                }
                return;
            case 8:
                int i4 = CloudEventsFragment.INITIAL_STATE;
                // Kinds 8 and 9 show the same offline snackbar; RemoteGalleryActivity.binding must
                // be set before either runs.
                AppUtils2.showSnackbar("No internet connection", (CoordinatorLayout) RemoteGalleryActivity.binding.database);
                return;
            case 9:
                int i5 = RemoteVideoListFragment.DEFAULT_CODE;
                AppUtils2.showSnackbar("No internet connection", (CoordinatorLayout) RemoteGalleryActivity.binding.database);
                return;
            case 10:
                MonitoringState.save();
                return;
            case 11:
                CaptureConfig captureConfig = CameraRecordingController.state;
                // Arming is skipped without error when there is no capture state or no arm status
                // holder.
                if (captureConfig != null) {
                    ArmStatusHolder armStatusHolder = captureConfig.armStatus;
                    if (armStatusHolder != null) {
                        armStatusHolder.setArmed(true);
                    }
                    return;
                }
                return;
            case 12:
                CaptureConfig captureConfig2 = CameraRecordingController.state;
                if (captureConfig2 != null) {
                    // Sets phase 2 first, then resets the motion state to NO_MOTION if a holder
                    // exists.
                    captureConfig2.phase = 2;
                    ArmStatusHolder armStatusHolder2 = CameraRecordingController.state.armStatus;
                    if (armStatusHolder2 != null) {
                        armStatusHolder2.setState(MotionState.NO_MOTION);
                        return;
                    }
                    return;
                }
                return;
            case 13:
                // Kinds 13 to 23 are identical, and each only marks the camera as no longer busy.
                VideoManagerService.cameraBusy = false;
                return;
            case 14:
                VideoManagerService.cameraBusy = false;
                return;
            case 15:
                VideoManagerService.cameraBusy = false;
                return;
            case 16:
                VideoManagerService.cameraBusy = false;
                return;
            case 17:
                VideoManagerService.cameraBusy = false;
                return;
            case 18:
                VideoManagerService.cameraBusy = false;
                return;
            case 19:
                VideoManagerService.cameraBusy = false;
                return;
            case 20:
                VideoManagerService.cameraBusy = false;
                return;
            case 21:
                VideoManagerService.cameraBusy = false;
                return;
            case 22:
                VideoManagerService.cameraBusy = false;
                return;
            case 23:
                VideoManagerService.cameraBusy = false;
                return;
            case 24:
                AtomicInteger atomicInteger = AudioCapture.refCount;
                try {
                    // -19 is Android's urgent-audio thread priority, which lowers the chance of
                    // the recorder overrunning while this thread waits for the CPU.
                    android.os.Process.setThreadPriority(-19);
                    while (true) {
                        short s = 0;
                        while (true) {
                            AudioRecord audioRecord = AudioCapture.audioRecord;
                            // The loop ends once the shared recorder is released or leaves
                            // RECORDSTATE_RECORDING (3); the field is read again before the read
                            // call because it can change between steps.
                            if (audioRecord == null || audioRecord.getRecordingState() != 3) {
                                return;
                            }
                            int frameSize = AudioCapture.getFrameSize();
                            // A fresh buffer is allocated for each frame because each one is
                            // handed to EventBus subscribers and must not be overwritten by the
                            // next read.
                            byte[] buffer = new byte[frameSize];
                            AudioRecord audioRecord2 = AudioCapture.audioRecord;
                            if (audioRecord2 == null) {
                                return;
                            }
                            int read = audioRecord2.read(buffer, 0, frameSize);
                            // Taken right after read returns, so the timestamp marks when the
                            // frame became available, in System.nanoTime units.
                            long nanoTime = System.nanoTime();
                            // ERROR_INVALID_OPERATION (-3) is retried at once without touching the
                            // frame counter, while ERROR_DEAD_OBJECT (-6) ends the loop.
                            if (read == -3) {
                                continue;
                            }
                            if (read == -6) {
                                return;
                            }
                            // Zero-byte reads and other negative codes are ignored and the loop
                            // reads again; only frames that hold data are posted and counted.
                            if (read > 0 && frameSize != 0) {
                                AudioFrame audioFrame = new AudioFrame(nanoTime, buffer);
                                EventBus.getDefault().post(audioFrame);
                                short next = (short) (s + 1);
                                // the frame counter starts over after every 301 frames
                                if (s >= 300) {
                                    break;
                                }
                                s = next;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception ends the loop after it is logged.
                    ErrorLogger.log(e, e);
                    return;
                }
            case 25:
                int i6 = RemoteCameraSettings.SettingsFragment.zero;
                CameraSettings2 cameraDevice = RemoteCameraSettings.cameraDevice;
                if (cameraDevice != null) {
                    // Asks for the selected camera's current settings by posting a request event;
                    // nothing is posted when no camera device is set.
                    CameraUpdateEvent cameraUpdateEvent = new CameraUpdateEvent("request", "cameraSettings", "", cameraDevice.cameraId);
                    EventBus.getDefault().post(cameraUpdateEvent);
                    return;
                }
                return;
            case 26:
                // The shared flag is set before the invalidate event is posted, so the redrawn
                // preview sees the new value; the default branch does the same with false.
                MySurfaceView.nightVisionOn.set(true);
                EventBus.getDefault().post("invalidateCameraPreviewEvent");
                return;
            default:
                MySurfaceView.nightVisionOn.set(false);
                EventBus.getDefault().post("invalidateCameraPreviewEvent");
                return;
        }
    }

    public TaskRunnable(int i) {
        this.kind = i;
    }
}
