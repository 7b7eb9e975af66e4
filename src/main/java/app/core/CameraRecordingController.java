/*
 * Drives motion-triggered capture from a WebRTC camera stream. Each I420 buffer given to onFrame
 * may be saved as a still through the frame saver, drawn into the bound recorder service's video,
 * cached in a two-frame pre-event buffer, and sampled for analysis on a ten-thread worker pool.
 * scheduleTick starts an event by setting a new file stamp, enabling saving and sending notices
 * and tasks; resetSession, stopRecording and flushRecorder end it, and stopAll tears everything
 * down. All of them share the static CaptureConfig state, whose phase field (0, 1, 5) selects what
 * onFrame does. They also share three locks, taken in the order frame, service, then component.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.Application;
import com.velvetro.eye.monitoring.CameraActivity;
import com.velvetro.eye.monitoring.VideoManagerService;
import com.velvetro.eye.recording.VideoRecorderService;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.EglBase;
import org.webrtc.VideoFrame;

import org.greenrobot.eventbus.EventBus;

public final class CameraRecordingController implements FrameConsumer, ServiceConnection {

    /**
     * Static, so it is shared by all controller instances; stopAll clears it, and the methods here
     * return or skip their work when it is null.
     */
    public static CaptureConfig state;
    public final EglBase eglBase;
    public Context context;

    /**
     * Minimum gap in seconds between two frames sent for analysis when no countdown runs; a
     * one-element array lets the value change while the reference stays final.
     */
    public static final double[] THRESHOLD_SECONDS = {0.50};

    /**
     * Bound to the looper of the constructing thread; scheduleTick posts its delayed follow-up
     * here, and every session change clears all pending callbacks.
     */
    public final Handler mainHandler = new Handler(Looper.myLooper());
    /**
     * Set when a frame is handed off for analysis; while it is set, onFrame sends no further
     * frames.
     */
    public final AtomicBoolean processing = new AtomicBoolean(false);
    /**
     * Serializes session changes with frame saving in onFrame; resetSession and stopRecording take
     * it before flushRecorder's serviceLock and stopFrameSaver's componentLock, so new callers
     * must keep that order.
     */
    public final ReentrantLock frameLock = new ReentrantLock();
    public final ReentrantLock componentLock = new ReentrantLock();
    public final ReentrantLock serviceLock = new ReentrantLock();
    /**
     * Shared by analysis, saving, recording and notice tasks; after stopAll shuts it down, each
     * submit site after construction checks isShutdown and skips.
     */
    public final ExecutorService workerExecutor = Executors.newFixedThreadPool(10);

    public CloudStorage frameBuffer;
    public CaptureThread captureThread;
    /**
     * The English locale keeps the digits ASCII whatever the device language, since this stamp
     * tags every FrameRecord of one event.
     */
    public final SimpleDateFormat fileStampFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ENGLISH);
    /**
     * Date and time strings go into saved frame records and the email payload, in the device's
     * default locale.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    // Last frames seen before recording starts; flushed into the frame saver once recording begins
    public final ArrayDeque recentFrames = new ArrayDeque(2);

    public String fileStamp;
    public int frameCount = 0;
    public int sequenceNumber = 0;
    public LocalMediaCleaner eventSink;
    public DatabaseHelper databaseHelper;

    public boolean mirrorEnabled = false;
    public boolean motionEnabled;
    public boolean serviceEnabled = false;
    public boolean serviceBound = false;
    public boolean emailEnabled = false;

    /**
     * Copied into the recorder service's bitrateLevel when the service connects; -1 until
     * something sets it.
     */
    public int rotation = -1;
    /**
     * Compared with SystemClock.elapsedRealtime, so it must hold a value from that clock, not wall
     * time.
     */
    public long lastCaptureTime = 0;
    /**
     * Wall-clock millis of the last saved frame; starting at 0 lets the first frame after an event
     * start qualify at once.
     */
    public long lastFrameTime = 0;

    /**
     * Handed to the deferred task that flushRecorder submits after the codecs stop.
     */
    public VideoGalleryRepository currentSegment = null;

    public String lastEventName = null;
    public String lastEventTag = null;
    public String lastMediaPath = null;
    public String lastUploadUrl = null;

    /**
     * Starts an AppTask on the worker pool at once, so that task may run before any field is set
     * after construction.
     */
    public CameraRecordingController(Context context, EglBase eglBase, ArmStatusHolder armStatusHolder) {
        this.eglBase = eglBase;
        this.context = context;
        workerExecutor.execute(new AppTask(this, context, armStatusHolder, 3));
    }

    /**
     * Ends the current event and returns to watching (phase 1): cancels handler callbacks, stops
     * the recorder codecs and the frame saver, clears counters and the file stamp, and resets the
     * detector. With forceRecordingRestart the alarm flag and the detector's armed state are also
     * cleared. Returns true when a state exists or when a step throws (the error goes to
     * Crashlytics), and false only with no state.
     */
    public final boolean resetSession(boolean forceRecordingRestart) {
        try {
            frameLock.lock();
            // Drops any pending tick follow-up so it cannot fire after the reset.
            mainHandler.removeCallbacksAndMessages(null);
            flushRecorder();
            stopFrameSaver();
            if (this.state != null) {
                // The holder is disarmed only in mode 2 while CameraActivity.flashState is 1.
                if (this.state.mode == 2 && CameraActivity.flashState == 1) {
                    ArmStatusHolder holder = this.state.armStatus;
                    if (holder != null) {
                        holder.setArmed(false);
                    }
                }
                frameCount = 0;
                sequenceNumber = 0;
                // onFrame saves only while a stamp is set, so this keeps saving off until the next
                // scheduleTick.
                this.fileStamp = null;
                this.state.recordingEnabled = false;
                this.state.streamingEnabled = false;
                this.state.phase = 1;
                MotionDetector md = this.state.motionDetector;
                if (md != null) {
                    md.resetState();
                }
                if (forceRecordingRestart) {
                    this.state.alarmTriggered = false;
                    MotionDetector md1 = this.state.motionDetector;
                    if (md1 != null) {
                        md1.resetArmedState();
                    }
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return true;
        } finally {
            frameLock.unlock();
        }
        return false;
    }

    /**
     * Arms detection once the countdown has run out: alarms and recordings are allowed and the
     * detector watches again (phase 1). With an idle scene the detector arms at once; otherwise it
     * arms after four quiet frames, and meanwhile movement keeps the arm-delay sound going. Returns
     * false without a capture state or detector.
     */
    public final boolean arm(boolean idle) {
        // Read once so the null checks and the later writes act on the same object.
        CaptureConfig localState = state;
        if (localState == null || localState.motionDetector == null) {
            return false;
        }
        try {
            frameLock.lock();
            mainHandler.removeCallbacksAndMessages(null);
            localState.alarmTriggered = false;
            localState.alertsEnabled = true;
            localState.active = true;
            localState.phase = 1;
            MotionDetector md = localState.motionDetector;
            md.resetState();
            if (idle) {
                md.resetArmedState();
            }
            return true;
        } finally {
            frameLock.unlock();
        }
    }

    /**
     * componentLock keeps concurrent stops from overlapping; a failing stop is logged and
     * swallowed.
     */
    public final void stopFrameSaver() {
        try {
            componentLock.lock();
            if (this.frameBuffer != null) {
                this.frameBuffer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            componentLock.unlock();
        }
    }

    /**
     * Builds the alert body from date, time and camera name, wraps it under the "email_1" key and
     * sends it with this device's id; JSON errors go to the caller, which in scheduleTick only
     * prints them.
     */
    public final void sendEmailAlert() throws JSONException {

        JSONObject params = new JSONObject();

        Date now = new Date();
        String date = dateFormat.format(now);
        String time = timeFormat.format(now);
        params.put("date", date);
        params.put("time", time);

        String deviceName = AppUtils2.getCameraName();
        params.put("device_name", deviceName);

        ShutdownHolder payload = new ShutdownHolder("email_1", params, null);

        RequestSender.send(payload, AppUtils2.getDeviceId(context));
    }

    /**
     * Each buffer given to onFrame passes through here exactly once; null is ignored, and a
     * failing release is only logged so frame delivery continues.
     */
    public static void releaseBuffer(VideoFrame.I420Buffer buf) {
        if (buf == null) return;
        try {
            buf.release();
        } catch (Exception e) {
            ErrorLogger.log(e, e);
        }
    }

    /**
     * Tears the controller down in order: unbinds and stops the recorder service, resets and nulls
     * the shared state, unregisters the event sink, drains the frame saver, closes the database
     * helper, stops the capture thread and finally the worker pool. The context is nulled last, so
     * methods that need it cannot be used afterwards.
     */
    public final void stopAll() {
        if (serviceEnabled) {
            try {
                // Same monitor as bindRecorderService, so binding and unbinding cannot interleave;
                // serviceBound is cleared first so a second stopAll does not unbind again.
                synchronized (this) {
                    if (this.serviceBound) {
                        this.serviceBound = false;
                        context.unbindService(this);
                        context.stopService(new Intent(context, VideoRecorderService.class));
                    }
                }
            } catch (Exception e) {
                ErrorLogger.log(e, e);
            }
        }
        CaptureConfig localState = this.state;
        if (localState != null) {
            synchronized (localState) {
                if (localState.recorderService != null) {
                    localState.recorderService.stopRecorder();
                }
                if (localState.motionDetector != null) {
                    localState.motionDetector.releaseResources();
                    localState.motionDetector = null;
                }
                localState.active = false;
                localState.recordingEnabled = false;
                localState.muxerPending = false;
                localState.emailAlert = false;
                localState.streamingEnabled = false;
                localState.alarmTriggered = false;
                localState.phase = 0;
                localState.intervalMode = 0;
                localState.mode = 0;
                localState.armStatus = null;
                localState.recorderService = null;
            }
            state = null;
        }

        if (this.eventSink != null) {
            EventBus.getDefault().unregister(this.eventSink);
            this.eventSink = null;
        }

        // The saver is marked inactive first so enqueueFrame stops pushing. shutdown lets already
        // submitted saves finish, and its database (the helper below) is closed once they have.
        if (this.frameBuffer != null) {
            this.frameBuffer.active = false;
            this.frameBuffer.frameQueue.clear();
            ExecutorService ex = this.frameBuffer.executor;
            if (ex != null && !ex.isShutdown() && !ex.isTerminated()) {
                ex.shutdown();
                try {
                    // An interrupt while waiting is only printed, and closing goes on.
                    ex.awaitTermination(2, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (this.frameBuffer.database != null) {
                this.frameBuffer.database.close();
            }
            this.frameBuffer = null;
        }

        if (this.databaseHelper != null) {
            this.databaseHelper.close();
            this.databaseHelper = null;
        }

        if (this.captureThread != null) {
            // The loop flag is cleared, a ThreadTask is posted to the thread's own handler, and
            // the thread is then interrupted.
            this.captureThread.running = false;
            Handler handler = this.captureThread.handler;
            if (handler != null) {
                handler.post(new ThreadTask(this.captureThread, 4));
            }
            this.captureThread.interrupt();
        }

        if (this.workerExecutor != null) {
            // shutdownNow interrupts running tasks and drops queued ones, including any queued by
            // the steps above.
            this.workerExecutor.shutdownNow();
        }
        context = null;
    }

    /**
     * Submits RecordingTask kind 0; does nothing once the state is gone or the pool is shut down.
     */
    public final void scheduleRecordingTask() {
        CaptureConfig state = this.state;
        if (state == null) {
            return;
        }

        if (!workerExecutor.isShutdown() && !workerExecutor.isTerminated()) {
            workerExecutor.execute(new RecordingTask(this, 0));
        }
    }


    /**
     * Flag 1 is BIND_AUTO_CREATE; the service is also started, which keeps it running until
     * stopService. The bind result goes into serviceBound, which stopAll checks before unbinding.
     */
    public final void bindRecorderService() {
        synchronized (this) {
            Intent intent = new Intent(context, VideoRecorderService.class);
            serviceBound = context.bindService(intent, this, 1);
            context.startService(new Intent(context, VideoRecorderService.class));
        }
    }

    /**
     * Like resetSession, but leaves the session in phase 5, where onFrame no longer sends frames
     * for analysis, and keeps the file stamp and alarm flag. Skipped entirely in phase 6;
     * exceptions are logged, not thrown.
     */
    public final void stopRecording() {
        try {
            frameLock.lock();
            mainHandler.removeCallbacksAndMessages(null);
            CaptureConfig localState = this.state;
            if (localState != null && localState.phase != 6) {
                flushRecorder();
                stopFrameSaver();
                if (this.state.mode == 2 && CameraActivity.flashState == 1) {
                    ArmStatusHolder holder = this.state.armStatus;
                    if (holder != null) {
                        holder.setArmed(false);
                    }
                }
                sequenceNumber = 0;
                frameCount = 0;
                this.state.recordingEnabled = false;
                this.state.streamingEnabled = false;
                this.state.phase = 5;
                MotionDetector md = this.state.motionDetector;
                if (md != null) {
                    md.resetState();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            frameLock.unlock();
        }
    }

    /**
     * Under serviceLock, and only with a recorder service attached: stops its codecs, hands the
     * current segment to a deferred worker task, queues a task on the upload executor and clears
     * the arm-status holder. Without state or recorder it does nothing.
     */
    public final void flushRecorder() {
        try {
            serviceLock.lock();
            CaptureConfig localState = this.state;
            if (localState != null) {
                VideoRecorderService recorderService = localState.recorderService;
                if (recorderService != null) {
                    recorderService.stopCodecs();
                    VideoGalleryRepository segment = this.currentSegment;
                    if (!workerExecutor.isShutdown()) {
                        workerExecutor.execute(new DeferredTask(12, this, segment));
                    }
                    // Skipped when the upload executor is shut down, so a stopped uploader does
                    // not make the flush throw.
                    ExecutorService uploadExec = VideoUploadWorker.executor;
                    if (!uploadExec.isShutdown() && !uploadExec.isTerminated()) {
                        uploadExec.execute(new TaskRunnable(7));
                    }
                    ArmStatusHolder automationManager = this.state.armStatus;
                    if (automationManager != null) {
                        automationManager.clear();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            serviceLock.unlock();
        }
    }

    /**
     * Begins an event: the new stamp makes onFrame start saving, a task is queued for each enabled
     * feature, and a motion notice and an optional email go out. Any pending follow-up is
     * cancelled and RecordingTask kind 1 is posted 4000 ms later, so ticks at 0 s and 3 s run it
     * once, at 7 s.
     */
    public final void scheduleTick() {
        fileStamp = fileStampFormat.format(new Date());
        CaptureConfig eventState = state;
        if (eventState != null) {
            // The event's frames are saved from now on, until the session is reset or stopped.
            eventState.recordingEnabled = true;
        }
        if (serviceEnabled && !workerExecutor.isShutdown()) {
            workerExecutor.execute(new RecordingTask(this, 3));
        }
        if (frameBuffer != null && !workerExecutor.isShutdown()) {
            workerExecutor.execute(new RecordingTask(this, 2));
        }
        if (emailEnabled) {
            // The email task is queued only while VideoManagerService.frontCamera is false.
            if (!VideoManagerService.frontCamera) {
                if (!workerExecutor.isShutdown()) {
                    workerExecutor.execute(new TaskRunnable(11));
                }
            }
        }
        if (motionEnabled) {
            try {
                String base64Image = null;
                // getFirst is the newest cached frame, since push adds at the front; with no
                // cached frame or no frame saver the notice goes out without an image.
                if (!recentFrames.isEmpty()) {
                    BufferedFrame f = (BufferedFrame) recentFrames.getFirst();
                    if (frameBuffer != null) {
                        byte[] data = CloudStorage.encodeJpeg(f);
                        Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length);
                        // The frame is center-cropped and scaled to 250 by 250, then compressed as
                        // JPEG at quality 100 and Base64-encoded with default flags.
                        Bitmap thumb = ThumbnailUtils.extractThumbnail(decoded, 250, 250, 2);
                        decoded.recycle();
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        thumb.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        byte[] imageBytes = stream.toByteArray();
                        thumb.recycle();
                        base64Image = Base64.encodeToString(imageBytes, 0);
                    }
                }
                JSONObject payload = new JSONObject();
                if (base64Image != null) {
                    payload.put("image", base64Image);
                }
                EventSender.sendJsonAsync("motion_detected", payload);
            } catch (Exception ex) {
                ErrorLogger.log(ex, ex);
            }
        }
        CaptureConfig localState = this.state;
        // An email goes out only when both emailAlert and motionEnabled are set. A JSON failure
        // is only printed.
        if (localState != null && localState.emailAlert && motionEnabled) {
            try {
                sendEmailAlert();
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        this.mainHandler.removeCallbacksAndMessages(null);
        this.mainHandler.postDelayed(new RecordingTask(this, 1), 4000);
    }


    /**
     * Drops the record silently when there is no saver, it is inactive, or it already holds ten
     * records; pushes happen only here, so this side never grows the queue past ten.
     */
    public final void enqueueFrame(FrameRecord record) {
        CloudStorage buffer = this.frameBuffer;
        if (buffer != null && buffer.active &&buffer.frameQueue.size() != 10) {
                buffer.frameQueue.push(record);
        }
    }

    @Override
    public final void onFrame(VideoFrame.I420Buffer i420Buffer) {
        if (i420Buffer == null){
            releaseBuffer(i420Buffer);
            return;
        }
        CaptureConfig localState = state;
        if (localState == null || localState.phase == 0 || workerExecutor == null || workerExecutor.isShutdown()) {
            releaseBuffer(i420Buffer);
            return;
        }
        try {
            if (state.recordingEnabled) {
                long now = System.currentTimeMillis();
                // Saving throttle: 1000 ms, or 2000 ms when intervalMode is 1. With lastFrameTime
                // at 10000, a frame at 10900 is skipped and one at 11000 is saved.
                int interval = state.intervalMode == 1 ? 2000 : 1000;
                if (now - this.lastFrameTime >= interval) {
                    if (fileStamp != null) {
                        try {
                            frameLock.lock();
                            lastFrameTime = now;
                            // On the first saved frame of an event the pre-event frames are
                            // flushed first, oldest first. With sequenceNumber at 0, two cached
                            // frames get 0 and 1 and the current frame gets 2. The cache is
                            // cleared even if a flush step fails.
                            if (!recentFrames.isEmpty()) {
                                try {
                                    // push adds at the front, so the oldest frame is last.
                                    for (Iterator it = recentFrames.descendingIterator(); it.hasNext(); ) {
                                        BufferedFrame f = (BufferedFrame) it.next();
                                        if (f != null) {
                                            Date d = new Date(f.timestamp);
                                            byte[] data = f.data;
                                            int width = f.width;
                                            int height = f.height;
                                            int rotation = f.rotation;
                                            sequenceNumber++;
                                            String dateStr = dateFormat.format(d);
                                            String timeStr = timeFormat.format(d);
                                            String stamp = fileStamp;
                                            enqueueFrame(new FrameRecord(data, width, height, rotation, sequenceNumber - 1,
                                                    dateStr, timeStr, stamp));
                                        }
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    FirebaseCrashlytics.getInstance().recordException(ex);
                                } finally {
                                    recentFrames.clear();
                                }
                            }
                            byte[] data = YuvConverter.toYuvImage(i420Buffer).getYuvData();
                            Date d = new Date();
                            int width = i420Buffer.getWidth();
                            int height = i420Buffer.getHeight();
                            int rotation = CameraActivity.computeDisplayRotation();
                            sequenceNumber++;
                            String dateStr = dateFormat.format(d);
                            String timeStr = timeFormat.format(d);
                            String stamp = fileStamp;
                            long timestampVal = d.getTime();
                            enqueueFrame(new FrameRecord(data, width, height, rotation, sequenceNumber - 1,
                                    dateStr, timeStr, stamp));
                        } catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                        } finally {
                            frameLock.unlock();
                        }
                    }
                }
            }

            // While a segment records, the recorder service draws every frame into its video.
            VideoRecorderService recorder = localState.recorderService;
            if (recorder != null && recorder.isRecording()) {
                recorder.rotation = CameraActivity.computeDisplayRotation();
                recorder.onFrame(i420Buffer);
            }

            if (state.phase == 1) {
                try {
                    // The cache holds the two newest frames: when two are held the oldest (last)
                    // is dropped, then the new frame is pushed at the front.
                    if (recentFrames.size() >= 2) {
                        recentFrames.removeLast();
                    }
                    byte[] data = YuvConverter.toYuvImage(i420Buffer).getYuvData();
                    long timestampVal = new Date().getTime();
                    int width = i420Buffer.getWidth();
                    int height = i420Buffer.getHeight();
                    int rotation = CameraActivity.computeDisplayRotation();
                    BufferedFrame cached = new BufferedFrame(timestampVal, width, height, rotation, data);
                    recentFrames.push(cached);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            // Only one analysis is pending at a time, and none in phase 5. During a countdown the
            // gap since lastCaptureTime must reach 0.25 s, otherwise THRESHOLD_SECONDS[0]; a gap
            // of 400 ms passes only during a countdown (0.4 < 0.5).
            if (!processing.get()) {
                boolean shouldProcess = false;
                if (state.phase != 5) {
                    if (CameraActivity.countingDown) {
                        if ((SystemClock.elapsedRealtime() - lastCaptureTime) / 1000.0 >= 0.25) {
                            shouldProcess = true;
                        }
                    } else if ((SystemClock.elapsedRealtime() - lastCaptureTime) / 1000.0 >= THRESHOLD_SECONDS[0]) {
                        shouldProcess = true;
                    }
                }
                if (shouldProcess) {
                    // Set before submitting, so later frames skip analysis until the flag is
                    // cleared again.
                    processing.set(true);
                    byte[] nv12Data = YuvConverter.toNv12(i420Buffer);
                    int w = i420Buffer.getWidth();
                    int h = i420Buffer.getHeight();
                    if (!workerExecutor.isShutdown()) {
                        workerExecutor.execute(new FrameProcessTask(this, nv12Data, w, h));
                    }
                } else if (state.phase == 5) {
                    processing.set(false);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(t);
        } finally {
            releaseBuffer(i420Buffer);
        }

    }


    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        if (service instanceof RecorderBinder) {
            CaptureConfig localState = state;
            if (localState != null) {
                VideoRecorderService recorderService = ((RecorderBinder) service).service;
                localState.recorderService = recorderService;
                EglBase.Context eglCtx = eglBase.getEglBaseContext();
                boolean glMode = mirrorEnabled;
                int rot = rotation;
                recorderService.eglContext = eglCtx;
                recorderService.audioEnabled = glMode;
                recorderService.bitrateLevel = rot;
                recorderService.isRotated = AppUtils2.isArcDevice(Application.instance);
                recorderService.frameDrawer = new org.webrtc.z();
                AtomicBoolean isRecording = VideoRecorderService.isRecording;
                if (isRecording != null) {
                    isRecording.set(false);
                }
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        CaptureConfig localState = state;
        if (localState != null) {
            VideoRecorderService recorderService = localState.recorderService;
            if (recorderService != null) {
                recorderService.stopRecorder();
                state.recorderService = null;
            }
        }
    }

}
