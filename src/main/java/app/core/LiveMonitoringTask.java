/*
 * Carries out the live monitoring screen's work items: each instance holds an action code and the
 * screen, and run() switches on the code to change the screen's views, audio, connection state,
 * ads or stream recording. Cases that need UI work post new instances through runOnUiThread or the
 * activity's uiHandler, forming chains such as 2 → 17 → 18 while connecting and 11 → 13 once
 * connected. Shared state lives on the activity (connectionState, premium, viewBinding,
 * signalingClient, streamController) and in VideoRecorder's static fields. Codes 0–28 each have a
 * case, and any other code falls to the default branch.
 */
package app.core;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.media.MediaMuxer;
import android.text.Html;
import android.text.SpannedString;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.Application;
import com.velvetro.eye.MainActivity;
import com.velvetro.eye.R;
import com.velvetro.eye.authentication.LoginActivity;
import com.velvetro.eye.live_monitoring.LiveMonitoringActivity;
import com.velvetro.eye.moments.database.MomentsDatabase;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * Both fields are final, so a task is fixed when it is built; each chained step creates a fresh
 * instance instead of changing an existing one.
 */
public final class LiveMonitoringTask implements Runnable {
      /*
       * Runs one of the live monitoring screen's actions,
       * selected by the action code
       */
    public final int action;
    /**
     * Every case reads and writes this screen's fields directly; nothing is copied into the task.
     */
    public final LiveMonitoringActivity activity;
    
    public LiveMonitoringTask(LiveMonitoringActivity activity, int action){
      this.action = action;
      this.activity = activity;
    }
    
    @Override
    public void run() {
      // Only case 20 uses this, as the drawable for the audio-on state.
      int icon = R.drawable.ic_baseline_volume_on;
      switch(action){
        default:
          // Reached for any code outside 0–28: opens MainActivity with no transition animation and
          // finishes this screen.
          if (!activity.isFinishing()) {
            /* Return to the MainActivity */
            final var intent = new Intent(activity.getBaseContext(), MainActivity.class);
            activity.overridePendingTransition(0, 0);
            activity.startActivity(intent);
            activity.supportFinishAfterTransition();
          }
          break;
        case 10:
          /* Display room full message */
          if(!activity.finished
                  && !activity.isFinishing()
                  && activity.connectionState != 4){
            // Posts case 16 first so the status line reads "CONNECTION FAILED" behind the
            // room-full dialog; the whole case is skipped once connectionState is 4, so a
            // room-full report that arrives after case 11 has connected is ignored.
            activity.runOnUiThread(new LiveMonitoringTask(activity,16));
            /* Update the progress view */
            activity.updateProgress(100, true);
            final var message = "Only <b>ONE</b> simultaneous connection is allowed in the <b>FREE</b> plan."
                    + " Please Upgrade to the Premium plan to increase this limit!";
            // Html.fromHtml turns the <b> tags into bold spans for the dialog message.
            final var messageFormatted = Html.fromHtml(message);
            activity.runOnUiThread(new ShowCameraUrlTask(activity, "ROOM FULL", messageFormatted, 28));
          }
          break;
        case 17:
          if (!activity.isFinishing()) {
            /* Check if user is still logged in */
            if (FirebaseAuth.getInstance().getCurrentUser() == null) {
              // A signed-out user is sent to the login screen and this screen finishes before any
              // connection state is touched.
              Toast.makeText(activity.getApplicationContext(), "Signed Out!", Toast.LENGTH_LONG).show();
              activity.startActivity(new Intent(activity.getBaseContext(), LoginActivity.class));
              activity.finish();
              break;
            }
            /* Set the connection state */
            if (activity.connectionState == 3) {
              // State 3 marks a startup already in progress, so a repeated 17 leaves the views
              // alone and the step runs once per connection attempt.
              break;
            }
            activity.connectionState = 3;
            /* Disable buttons! */
            final int childCount = activity.viewBinding.basicControls.getChildCount();
            // These controls stay disabled until case 13 turns them back on after the connection
            // is established.
            for(int index=0; index<childCount; index++){
              activity.viewBinding.basicControls.getChildAt(index).setEnabled(false);
            }
            /* Disable audio button */
            activity.viewBinding.audioToggle.setEnabled(false);
            // The audio button stays disabled until case 6 enables it.
            activity.viewBinding.audioToggle.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ic_baseline_volume_off,null));
            /* Update status text */
            activity.viewBinding.connectionStatus.setText("Starting live stream...");
            activity.viewBinding.connectionStatus.setTextColor(Color.WHITE);
            /* Show the loading view */
            activity.viewBinding.loadingBar.setVisibility(View.VISIBLE);
            /* Disable the close button! */
            activity.viewBinding.exit.setEnabled(false);
            // Progress starts at 0 here; case 18 moves it to 50 and cases 11 or 10 to 100.
            activity.updateProgress(0, false);
          }
          break;
        case 18:
          /* Show that the live stream is starting */
          activity.updateProgress(50, true);
          // viewBinding is checked because this step can arrive after the views are gone.
          if(activity.viewBinding != null){
            activity.viewBinding.connectionStatus.setText("Starting live stream...");
          }
          break;
        case 0:
          /* Restore the saved audio mode */
          try {
            // savedAudioMode equal to AudioManager.ERROR means no mode was saved, so the current
            // mode is kept; any failure is logged and swallowed.
            final var audioManager = (AudioManager) Application.instance.getSystemService(Context.AUDIO_SERVICE);
            if(activity.savedAudioMode != AudioManager.ERROR){
              audioManager.setMode(activity.savedAudioMode);
            }
          } catch (Exception exception) {
            ErrorLogger.log(exception, exception);
          }
          break;
        case 1:
          // premium is read again by cases 13 and 26 to decide on ads; a non-premium user also
          // gets the watermark through case 23.
          activity.premium = BillingUtils.hasValidLocalSubscription();
          if(!activity.premium){
            activity.runOnUiThread(new LiveMonitoringTask(activity,23));
          }
          break;
        case 2:
          // Case 17 is queued on the UI thread before the network check, so the starting state
          // shows even if the check fails.
          activity.runOnUiThread(new LiveMonitoringTask(activity,17));
          /* Detect internet connection */
          if (!AppUtils2.isNetworkAvailable()) {
            // Thread.sleep blocks whatever thread runs this case for one second, giving the
            // network a single retry before the user is told there is no connection and signaling
            // is skipped.
            try {
              Thread.sleep(1000);
            } catch (InterruptedException exception) {
              exception.printStackTrace();
            }
            if (!AppUtils2.isNetworkAvailable()) {
              activity.runOnUiThread(new ShowMessageTask(activity, "No Internet Connection!", 1));
              break;
            }
          }
          /* Start the signaling client */
          activity.signalingClient = new ViewerConnection(
                              activity,
                              true,
                              activity.getApplicationContext(),
                              activity.eglBase.getEglBaseContext());
          // The signaling client is created with the activity's EGL context and bound here; case
          // 18 then sets progress to 50.
          activity.signalingClient.bindSignalingService();
          activity.runOnUiThread(new LiveMonitoringTask(activity,18));
          break;
        case 3:
          if (activity.isFinishing() || activity.videoTrack == null
                  || activity.videoTrack.isTrackDisposed()) {
            break;
          }
          // The video track is attached to the surface view only while it exists and is not
          // disposed.
          activity.videoTrack.addSink(activity.viewBinding.cameraSurfaceView);
          break;
        case 4:
          /* Enable remote audio */
          if (activity.isFinishing()) {
            break;
          }
          // Icon and audio state change together; case 5 is the exact mirror.
          activity.viewBinding.audioToggle.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ic_baseline_volume_on,null));
          activity.enableRemoteAudio();
          break;
        case 5:
          /* Disable remote audio */
          if (activity.isFinishing()) {
            break;
          }
          activity.viewBinding.audioToggle.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ic_baseline_volume_off,null));
          activity.disableRemoteAudio();
          break;
        case 6:
          /* Enable the audio button */
          if(activity.viewBinding != null && !activity.isFinishing()) {
            // Re-enables the audio button that case 17 disabled.
            activity.viewBinding.audioToggle.setEnabled(true);
          }
          break;
        case 7:
          /* Show the room full message */
          activity.runOnUiThread(new LiveMonitoringTask(activity,10));
          // Only forwards to case 10 on the UI thread.
          break;
        case 8:
          /* Disconnected from the remote camera! */
          if(!activity.finished && !activity.isFinishing()){
            // Uses the string resource as the title and a fixed plain message.
            final var disconnected = activity.getString(R.string.disconnected);
            final var disconnectedMessage = new SpannedString("Disconnected from the remote camera!");
            activity.runOnUiThread(new ShowCameraUrlTask(activity, disconnected, disconnectedMessage, 28));
          }
          break;
        case 9:
          /* Connecting to the remote camera... */
          if (activity.isFinishing() || activity.viewBinding == null) {
            break;
          }
          activity.viewBinding.connectionStatus.setText(activity.getString(R.string.loading_livestream));
          break;
        case 11:
          /* Connection established! */
          if (!activity.isFinishing()){
            // State 4 stops case 10 from showing the room-full dialog later on.
            activity.connectionState = 4;
            activity.updateProgress(100, true);
            activity.viewBinding.connectionStatus.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), android.R.color.white));
            activity.viewBinding.connectionStatus
                    .setText(Html.fromHtml("<b>Connection Established</b>"));
            activity.viewBinding.loadingBar.setVisibility(View.VISIBLE);
            activity.viewBinding.cameraName.setEnabled(true);
            // The loading bar stays visible for 500 ms until case 13 hides it and enables the
            // controls.
            activity.uiHandler.postDelayed(new LiveMonitoringTask(activity,13), 500);
          }
          break;
        case 12:
          /* Apply the night vision overlay setting */
          activity.viewBinding.cameraSurfaceView.setDrawNightVisionOverlay(activity.nightModeOn);
          // Follows activity.nightModeOn, while cases 14 and 15 force the overlay off or on
          // regardless of it.
          break;
        case 13:
          /* Get stats Report! */
          if (!activity.isFinishing()){
            /* Send get stats request! */
            if(activity.signalingClient != null && !activity.isFinishing()){
              // Requests a stats report for this camera through the signaling client.
              activity.signalingClient.scheduleMessage(activity.cameraId, "get_stats");
            }
            if(!activity.premium) {
              // Non-premium users get an interstitial ad load with a 30 000 ms HTTP timeout;
              // AdLoadCallback receives the result.
              final var adUnitId = "ca-app-pub-0000000000000000/0000000000";
              final var httpTimeoutMillis = 30000;
              final var adRequest = new AdRequest.Builder().setHttpTimeoutMillis(httpTimeoutMillis).build();
              final var adLoadCallback = new AdLoadCallback(activity);
              InterstitialAd.load(activity, adUnitId, adRequest, adLoadCallback);
            }
            /* Activate UI components */
            final int childCount = activity.viewBinding.basicControls.getChildCount();
            // Re-enables the controls disabled in case 17 and hides the loading bar left visible
            // by case 11.
            for(int index=0; index<childCount; index++){
              activity.viewBinding.basicControls.getChildAt(index).setEnabled(true);
            }
            activity.viewBinding.loadingBar.setVisibility(View.GONE);
            activity.viewBinding.exit.setEnabled(true);
            activity.viewBinding.controlPanel.setEnabled(true);
          }
          break;
        case 14:
          /* turn off night vision overlay  */
          if(!activity.isFinishing() && activity.viewBinding != null){
            // Both night vision cases check viewBinding since they may run after the views are
            // released.
            activity.viewBinding.cameraSurfaceView.setDrawNightVisionOverlay(false);
          }
          break;
        case 15:
          /* turn on night vision overlay  */
          if(!activity.isFinishing() && activity.viewBinding != null){
            activity.viewBinding.cameraSurfaceView.setDrawNightVisionOverlay(true);
          }
          break;
        case 16:
          /* Show the connection failure status */
          if(!activity.isFinishing() && activity.viewBinding != null){
            // Posted by case 10 ahead of the room-full dialog.
            activity.viewBinding.connectionStatus.setText("CONNECTION FAILED");
          }
          break;
        case 19:
          /* Update the stats panel */
          if(!activity.isFinishing()){
            // Stats are fetched only for a connection that exists and is not marked unavailable;
            // requireNonNull throws a NullPointerException if such a connection has no open peer
            // connection.
            final var connection = activity.signalingClient.getConnection(activity.cameraId);
            if(connection != null && !connection.isUnavailable()){
              final var peerConnection = connection.getOpenPeerConnection();
              Objects.requireNonNull(peerConnection);
              // LiveStatsCallback receives the report asynchronously from the peer connection.
              peerConnection.getStats(new LiveStatsCallback(activity, 2));
            }
          }
          break;
        // Picks the icon from the shared remoteAudioOn flag, so the button matches the flag even
        // when audio was changed elsewhere.
        case 20:
          /* Update audio button! */
          activity.viewBinding.audioToggle.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(),
                  LiveMonitoringActivity.remoteAudioOn.get() ? icon : R.drawable.ic_baseline_volume_off,null));
          break;
        case 21:
          /* Stop the stream recording! */
          synchronized (activity){
            // Synchronizes on the activity, the same monitor case 26 uses, and does nothing unless
            // a recording is running.
            if (VideoRecorder.isRecording()){
              try {
                // When remote playback is off the audio track is turned off; a failure here is
                // reported to Crashlytics but does not stop the recording from being stopped.
                if (!LiveMonitoringActivity.remoteAudioOn.get() && activity.audioTrack != null
                        && !activity.audioTrack.isTrackDisposed() && !activity.isFinishing()) {
                  activity.audioTrack.setEnabled(false);
                }
              } catch (Exception exception) {
                exception.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(exception);
              }
              /* Show recording complete message! */
              String tag = null;
              if(activity.streamController != null){
                // stopRecording's returned path is the key of the stored moment, whose tag goes
                // into the completion message; the tag stays null when there is no controller or
                // no path.
                final var filePath = activity.streamController.stopRecording();
                if(filePath != null){
                  final var moment = MomentsDatabase.getInstance(Application.instance)
                                            .momentsDao().findByKey(filePath);
                  tag = moment.tag;
                }
              }
              activity.runOnUiThread(new ShowMessageTask(activity, tag, 0));
            }
          }
          break;
        case 22:
          // Re-enables back handling and slides every panel back to its resting position.
          activity.ignoreBack = false;
          /* Reset the positions of the UI views */
          activity.viewBinding.cameraName.animate().translationY(0);
          activity.viewBinding.statusPanel.animate().translationY(0);
          activity.viewBinding.controlPanel.animate().translationY(0);
          activity.viewBinding.loadingBar.animate().translationY(0);
          activity.viewBinding.exit.animate().translationY(0);
          activity.viewBinding.adContainer.animate().translationY(0);
          activity.viewBinding.advancedControls.animate().translationY(0);
          activity.viewBinding.controlsLevel.animate().translationY(0);
          activity.viewBinding.basicControls.animate().translationY(0);
          // Passing null removes every pending callback and message on delayHandler.
          activity.delayHandler.removeCallbacksAndMessages(null);
          /* Hide the panel */
          activity.scheduleStreamCheck(false);
          // Called with false after the views are reset.
          break;
        case 23:
          // Shown for non-premium users via case 1.
          activity.viewBinding.watermark.setVisibility(View.VISIBLE);
          break;
        case 24:
          /* Enable remote audio */
          activity.enableRemoteAudio();
          break;
        case 25:
          /* Hide the panel */
          if (!activity.isFinishing() && activity.viewBinding != null) {
            // Hides the banner container; case 26 shows it again.
            activity.viewBinding.adContainer.setVisibility(View.GONE);
          }
          break;
        case 26:
          /* Show the panel */
          synchronized (activity) {
            // The banner is shown only to non-premium users in portrait orientation.
            if (activity.isFinishing() || activity.viewBinding == null
                    || activity.premium || activity.getResources()
                    .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
              break;
            }
            /* Load the banner ad if the panel is empty */
            if(activity.viewBinding.adContainer.getChildAt(0) == null) {
              // A banner is loaded only when the container is empty, so showing the panel again
              // reuses the ad already loaded.
              activity.loadBannerAd();
            }

            activity.viewBinding.adContainer.setVisibility(View.VISIBLE);
          }
          break;
        case 27:
          /* Show the session expired dialog */
          if (activity.isFinishing()) {
            break;
          }
          // The dialog cannot be cancelled, so the user must press "GOT IT", which is handled by
          // MonitoringDialogListener with code 6.
          final var alertDialogBuilder = new AlertDialogBuilder(activity);
          alertDialogBuilder.params.iconId =R.drawable.ic_baseline_speed;
          alertDialogBuilder.params.cancelable = false;
          alertDialogBuilder.setTitle("Session Expired");
          final var alertMessage = activity.getString(R.string.session_expired_summary);
          alertDialogBuilder.params.message = alertMessage;
          alertDialogBuilder.setPositiveButton("GOT IT", new MonitoringDialogListener(activity, 6));
          alertDialogBuilder.create();
          alertDialogBuilder.show();
          break;
        case 28:
          /* Start the stream recording! */
          if (activity.eglBase == null || activity.eglBase.getEglBaseContext() == null
                  || activity.isFinishing()) {
            // Recording needs the EGL context, so without it the case stops before any recorder is
            // created.
            break;
          }
          boolean recordingStarted;
          if (activity.streamController == null) {
            // The recorder is created once per screen and reused by later recordings and by case
            // 21.
            activity.streamController = new VideoRecorder(activity.cameraId, activity.eglBase.getEglBaseContext());
          }
          if(activity.viewBinding != null){
            if(!activity.controlsVisible){
              // With the controls hidden no recording starts; status 0 is shown instead, and
              // status 2 or 1 below reports success or failure.
              activity.runOnUiThread(new ShowRecordingStatusTask(activity, 0));
            }
            else {
              final var recorder = activity.streamController;
              final int lastVideoWidth = activity.viewBinding.cameraSurfaceView.getLastVideoWidth();
              final int lastVideoHeight = activity.viewBinding.cameraSurfaceView.getLastVideoHeight();
              final int lastRawRotation = activity.viewBinding.cameraSurfaceView.getLastRawRotation();
              final boolean audioEnabled = activity.audioEnabled;
              recordingStarted = false;
              try {
                // stateLock guards the recorder fields, and the static active flag allows only one
                // recording at a time across all recorders.
                recorder.stateLock.lock();
                /* Only one recording may run at a time */
                if (!VideoRecorder.active.get()) {
                  final File outputFile = VideoRecorder.createOutputFile();
                  // A null output file leaves recordingStarted false, which shows failure status
                  // 1.
                  if (outputFile != null) {
                    // The nanoTime value is both the recorder's current path and the database key
                    // of the new moment.
                    final String momentId = recorder.currentPath = String.valueOf(System.nanoTime());
                    recorder.outputFile = outputFile;
                    final DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                    final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    final Date now = new Date();
                    final var moment = new CacheRecord(momentId, outputFile.getAbsolutePath(),
                            recorder.name, timeFormat.format(now), dateFormat.format(now));
                    // The moment row is written before the muxer is created.
                    MomentsDatabase.getInstance(Application.instance).momentsDao().insert(moment);
                    synchronized (recorder.muxerLock) {
                      // The old muxer is released and a new MPEG-4 muxer is created under
                      // muxerLock, so no other code holding that lock works with a half-swapped
                      // muxer.
                      recorder.releaseMuxer();
                      recorder.muxer = new MediaMuxer(outputFile.getAbsolutePath(),
                              MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                    }
                    recorder.audioEnabled = audioEnabled;
                    // Rotations other than 0 and 180 swap the axes: a 1280×720 frame at rotation
                    // 90 records as width 720, height 1280, while at rotation 0 it records as
                    // 1280×720.
                    recorder.frameRotation = lastRawRotation;
                    /* Swap width and height for portrait rotations */
                    recorder.width = lastRawRotation != 0 && lastRawRotation != 180
                            ? Math.min(lastVideoWidth, lastVideoHeight)
                            : Math.max(lastVideoWidth, lastVideoHeight);
                    recorder.height = lastRawRotation != 0 && lastRawRotation != 180
                            ? Math.max(lastVideoWidth, lastVideoHeight)
                            : Math.min(lastVideoWidth, lastVideoHeight);
                    // Track indices are cleared to -1 and all timestamps to 0, so nothing is
                    // carried over from the previous recording.
                    recorder.videoTrackIndex = -1;
                    recorder.audioTrackIndex = -1;
                    recorder.firstPresentationTimeUs = 0L;
                    VideoRecorder.baseTimeUs = 0L;
                    VideoRecorder.lastTimestampUs = 0L;
                    recorder.videoBufferInfo = new MediaCodec.BufferInfo();
                    recorder.audioBufferInfo = new MediaCodec.BufferInfo();
                    // EventBus throws when a subscriber registers twice, so a reused recorder is
                    // registered only once.
                    if (!EventBus.getDefault().isRegistered(recorder)) {
                      EventBus.getDefault().register(recorder);
                    }
                    // The active flag is set last, so it becomes true only after every recorder
                    // field is ready.
                    VideoRecorder.active.set(true);
                    recordingStarted = true;
                  }
                }
              } catch (Exception exception) {
                // Any exception in the setup is reported to Crashlytics and counted as a failed
                // start.
                exception.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(exception);
                recordingStarted = false;
              } finally {
                // The lock is released in finally, so a failed start does not leave the recorder
                // locked.
                recorder.stateLock.unlock();
              }

              if (recordingStarted) {
                activity.runOnUiThread(new ShowRecordingStatusTask(activity, 2));
              } else {
                activity.runOnUiThread(new ShowRecordingStatusTask(activity, 1));
              }
            }
          }
          break;
      }
    }
}
