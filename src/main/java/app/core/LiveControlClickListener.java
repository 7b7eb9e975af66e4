/*
 * Routes taps on the live-monitoring controls to LiveMonitoringActivity, with the actionId fixed
 * at construction choosing the onClick branch. Most branches first call scheduleStreamCheck(false)
 * on the activity. The microphone branch and branches 6 to 11 hold the activity's monitor. They
 * return early when the activity is finishing or has no signalingClient, then either send a text
 * command for cameraId through scheduleMessage or open a confirmation dialog whose buttons get
 * MonitoringDialogListener and DialogDismissListener. The microphone branch also drives the local
 * audio track, the device module's mute state, the incoming audio volume and the talk-button
 * animation.
 */
package app.core;

import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.velvetro.eye.R;
import com.velvetro.eye.live_monitoring.LiveMonitoringActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import org.webrtc.MyAudioTrack;
import org.webrtc.audio.JavaAudioDeviceModule;

public final class LiveControlClickListener implements View.OnClickListener {
    /**
     * Values 0 to 11 have their own case; any other value takes the default branch.
     */
    public final int actionId;
    /**
     * Every branch reads or changes this activity's fields and views; the listener keeps no other
     * state.
     */
    public final LiveMonitoringActivity activity;

    /**
     * Action 9. A siren that is already on is stopped at once with stop_siren and no dialog.
     * Turning it on only shows a confirmation whose activate button carries
     * MonitoringDialogListener code 2; nothing is sent from here.
     */
    private final void showSirenConfirmDialog() {
        LiveMonitoringActivity liveMonitoringActivity = this.activity;
        AtomicBoolean atomicBoolean = LiveMonitoringActivity.remoteAudioOn;
        synchronized (liveMonitoringActivity) {
            // The check and what follows run under the activity's monitor, so code that also
            // synchronizes on the activity cannot change these fields in between.
            if (liveMonitoringActivity.isFinishing() || liveMonitoringActivity.signalingClient == null) {
                return;
            }
            liveMonitoringActivity.scheduleStreamCheck(false);
            if (liveMonitoringActivity.sirenOn) {
                liveMonitoringActivity.signalingClient.scheduleMessage(liveMonitoringActivity.cameraId, "stop_siren");
                return;
            }
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(liveMonitoringActivity);
            alertDialogBuilder.setTitle("ATTENTION");
            AlertParams alertParams = alertDialogBuilder.params;
            alertParams.message = "You are about to activate the siren on the remote unit. Be aware that the device will play a loud alarm sound at the highest volume til you turn it off.";
            alertDialogBuilder.setPositiveButton("activate", new MonitoringDialogListener(liveMonitoringActivity, 2));
            alertDialogBuilder.setNegativeButton("cancel", new DialogDismissListener(21));
            alertDialogBuilder.create();
            alertDialogBuilder.show();
        }
    }

    /**
     * Action 10. An armed camera is disarmed at once with disarm_system. Arming only shows a
     * confirmation whose ACTIVATE button carries MonitoringDialogListener code 3.
     */
    private final void showMotionDetectionDialog() {
        LiveMonitoringActivity liveMonitoringActivity = this.activity;
        AtomicBoolean atomicBoolean = LiveMonitoringActivity.remoteAudioOn;
        synchronized (liveMonitoringActivity) {
            if (liveMonitoringActivity.isFinishing() || liveMonitoringActivity.signalingClient == null) {
                return;
            }
            liveMonitoringActivity.scheduleStreamCheck(false);
            if (liveMonitoringActivity.motionDetectionOn) {
                liveMonitoringActivity.signalingClient.scheduleMessage(liveMonitoringActivity.cameraId, "disarm_system");
                return;
            }
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(liveMonitoringActivity);
            alertDialogBuilder.setTitle("MOTION DETECTION");
            AlertParams alertParams = alertDialogBuilder.params;
            alertParams.iconId = R.drawable.icon_running;
            alertParams.message = "Are you sure you want to ACTIVATE motion detection on the camera unit?";
            alertDialogBuilder.setPositiveButton("ACTIVATE", new MonitoringDialogListener(liveMonitoringActivity, 3));
            alertDialogBuilder.setNegativeButton("CANCEL", new DialogDismissListener(22));
            alertDialogBuilder.show();
        }
    }

    /**
     * Action 11. Both directions ask first and nothing is sent from here. The current
     * powerSavingOn value picks the DISABLE dialog, with listener code 5, or the ENABLE dialog,
     * with code 4.
     */
    private final void showPowerSavingDialog() {
        LiveMonitoringActivity liveMonitoringActivity = this.activity;
        AtomicBoolean atomicBoolean = LiveMonitoringActivity.remoteAudioOn;
        synchronized (liveMonitoringActivity) {
            if (liveMonitoringActivity.isFinishing() || liveMonitoringActivity.signalingClient == null) {
                return;
            }
            liveMonitoringActivity.scheduleStreamCheck(false);
            if (liveMonitoringActivity.powerSavingOn) {
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(liveMonitoringActivity);
                alertDialogBuilder.setTitle("POWER-SAVING-MODE");
                AlertParams alertParams = alertDialogBuilder.params;
                alertParams.iconId = R.drawable.ic_baseline_power;
                alertParams.message = "Are you sure you want to DISABLE power-saving mode on the camera? The screen may remain unlocked.";
                alertDialogBuilder.setPositiveButton("DISABLE", new MonitoringDialogListener(liveMonitoringActivity, 5));
                alertDialogBuilder.setNegativeButton("CANCEL", new DialogDismissListener(24));
                alertDialogBuilder.create();
                alertDialogBuilder.show();
                return;
            }
            AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder(liveMonitoringActivity);
            alertDialogBuilder2.setTitle("POWER-SAVING-MODE");
            AlertParams alertParams2 = alertDialogBuilder2.params;
            alertParams2.iconId = R.drawable.ic_baseline_power;
            alertParams2.message = "Are you sure you want to ENABLE power-saving mode on the camera?";
            alertDialogBuilder2.setPositiveButton("ENABLE", new MonitoringDialogListener(liveMonitoringActivity, 4));
            alertDialogBuilder2.setNegativeButton("CANCEL", new DialogDismissListener(23));
            alertDialogBuilder2.create();
            alertDialogBuilder2.show();
        }
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            // Turns controlsLevel between 0 and 180 degrees over 150 ms. Any rotation other than
            // exactly 180 goes to 180, so a view caught mid-animation at 90 is sent on to 180, not
            // back to 0.
            case 0:
                LiveMonitoringActivity liveMonitoringActivity = this.activity;
                AtomicBoolean atomicBoolean = LiveMonitoringActivity.remoteAudioOn;
                liveMonitoringActivity.scheduleStreamCheck(false);
                liveMonitoringActivity.viewBinding.controlsLevel.animate().setDuration(150L).rotation(liveMonitoringActivity.viewBinding.controlsLevel.getRotation() != 180.0f ? 180.0f : 0.0f).setListener(new RotateAnimationListener(liveMonitoringActivity, 1));
                return;
            case 1:
                LiveMonitoringActivity liveMonitoringActivity2 = this.activity;
                AtomicBoolean atomicBoolean2 = LiveMonitoringActivity.remoteAudioOn;
                liveMonitoringActivity2.exitWithAd();
                return;
            // Action 2 toggles the talk microphone for the current camera.
            case 2:
                LiveMonitoringActivity liveMonitoringActivity3 = this.activity;
                AtomicBoolean atomicBoolean3 = LiveMonitoringActivity.remoteAudioOn;
                synchronized (liveMonitoringActivity3) {
                    if (liveMonitoringActivity3.isFinishing() || liveMonitoringActivity3.signalingClient == null) {
                        return;
                    }
                    liveMonitoringActivity3.scheduleStreamCheck(false);
                    AppFlags.refresh(liveMonitoringActivity3.getApplicationContext());
                    // Without microphone permission nothing is toggled. If a rationale should be
                    // shown, only a snackbar appears; otherwise RECORD_AUDIO is requested with
                    // request code 500.
                    if (!AppFlags.audioPermissionGranted) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(liveMonitoringActivity3, "android.permission.RECORD_AUDIO")) {
                            // The snackbar anchor is adContainer only when its translationY is
                            // exactly 0; any other offset passes null.
                            AppUtils2.showSnackbar("Missing microphone permission!", liveMonitoringActivity3, liveMonitoringActivity3.viewBinding.adContainer.getTranslationY() == 0.0f ? liveMonitoringActivity3.viewBinding.adContainer : null);
                            return;
                        } else {
                            ActivityCompat.requestPermissions(liveMonitoringActivity3, new String[]{"android.permission.RECORD_AUDIO"}, 500);
                            return;
                        }
                    }
                    RtcConnection connection = liveMonitoringActivity3.signalingClient.getConnection(liveMonitoringActivity3.cameraId);
                    // Unless the camera has a connection with an open peer connection, the tap
                    // does nothing and shows no message.
                    if (connection != null && connection.getOpenPeerConnection() != null) {
                        MyAudioTrack myAudioTrack = liveMonitoringActivity3.signalingClient.localAudioTrack;
                        // The local track is created on first use. The field is read again after
                        // initAudio, and if it is still null or disposed the failure snackbar
                        // below is shown.
                        if (myAudioTrack == null) {
                            liveMonitoringActivity3.signalingClient.initAudio();
                            myAudioTrack = liveMonitoringActivity3.signalingClient.localAudioTrack;
                        }
                        if (myAudioTrack != null && !myAudioTrack.isTrackDisposed()) {
                            // The track gets the negation of the old micEnabled before the flag
                            // itself flips, so both end up holding the same new value.
                            myAudioTrack.setEnabled(!liveMonitoringActivity3.micEnabled);
                            liveMonitoringActivity3.micEnabled = !liveMonitoringActivity3.micEnabled;
                            try {
                                // While no recording runs and remote audio is on, incoming audio
                                // drops to 0.2 volume while the mic is live and returns to 1.0
                                // when it goes off. Exceptions here are only printed, so the rest
                                // of the toggle still runs.
                                if (!VideoRecorder.isRecording()) {
                                    MyAudioTrack myAudioTrack2 = liveMonitoringActivity3.audioTrack;
                                    if (myAudioTrack2 != null && !myAudioTrack2.isTrackDisposed() && LiveMonitoringActivity.remoteAudioOn.get()) {
                                        liveMonitoringActivity3.audioTrack.setVolume(liveMonitoringActivity3.micEnabled ? 0.2d : 1.0d);
                                    }
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            JavaAudioDeviceModule javaAudioDeviceModule = liveMonitoringActivity3.signalingClient.audioDeviceModule;
                            if (javaAudioDeviceModule != null) {
                                // Mute is the inverse of the new micEnabled, which keeps the
                                // device module in step with the track.
                                javaAudioDeviceModule.setMicrophoneMute(!liveMonitoringActivity3.micEnabled);
                            }
                            liveMonitoringActivity3.viewBinding.speakingIcon.animate().alpha(liveMonitoringActivity3.micEnabled ? 0.75f : 0.0f);
                            liveMonitoringActivity3.viewBinding.talk.animate().scaleX(liveMonitoringActivity3.micEnabled ? 1.2f : 1.0f).scaleY(liveMonitoringActivity3.micEnabled ? 1.2f : 1.0f);
                            // Pending audioHandler work is dropped first. Only when the mic has
                            // just gone off and remote audio is on is LiveMonitoringTask 24
                            // posted, to run after 1000 ms.
                            liveMonitoringActivity3.audioHandler.removeCallbacksAndMessages(null);
                            if (!liveMonitoringActivity3.micEnabled && LiveMonitoringActivity.remoteAudioOn.get()) {
                                liveMonitoringActivity3.audioHandler.postDelayed(new LiveMonitoringTask(liveMonitoringActivity3, 24), 1000L);
                            }
                            // The event is logged only after a successful toggle; the permission
                            // and failure paths return before this.
                            Bundle bundle = new Bundle();
                            bundle.putString("info", "toggle_microphone");
                            AppUtils2.logAnalyticsEvent(bundle);
                            return;
                        }
                        AppUtils2.showSnackbar("Failed to enable microphone!", liveMonitoringActivity3, liveMonitoringActivity3.viewBinding.adContainer.getTranslationY() == 0.0f ? liveMonitoringActivity3.viewBinding.adContainer : null);
                        return;
                    }
                    return;
                }
            case 3:
                LiveMonitoringActivity liveMonitoringActivity4 = this.activity;
                AtomicBoolean atomicBoolean4 = LiveMonitoringActivity.remoteAudioOn;
                liveMonitoringActivity4.togglePanel();
                return;
            // Remote audio cannot be toggled while the microphone is on; such a tap is ignored.
            case 4:
                LiveMonitoringActivity liveMonitoringActivity5 = this.activity;
                if (liveMonitoringActivity5.micEnabled) {
                    return;
                }
                liveMonitoringActivity5.toggleRemoteAudio();
                return;
            // Taps less than 3000 ms after lastUpdateTime do nothing. At 2999 ms nothing happens;
            // at 3000 ms or more the branch runs.
            case 5:
                LiveMonitoringActivity liveMonitoringActivity6 = this.activity;
                AtomicBoolean atomicBoolean5 = LiveMonitoringActivity.remoteAudioOn;
                liveMonitoringActivity6.scheduleStreamCheck(false);
                if (System.currentTimeMillis() - liveMonitoringActivity6.lastUpdateTime >= 3000L) {
                    // While recording, startStreamTask runs directly. Otherwise LiveMonitoringTask
                    // 28 goes to the executor, unless the executor is shut down or terminated.
                    if (VideoRecorder.isRecording()) {
                        liveMonitoringActivity6.startStreamTask();
                        return;
                    } else if (liveMonitoringActivity6.executor.isShutdown() || liveMonitoringActivity6.executor.isTerminated()) {
                        return;
                    } else {
                        liveMonitoringActivity6.executor.execute(new LiveMonitoringTask(liveMonitoringActivity6, 28));
                        return;
                    }
                }
                return;
            case 6:
                LiveMonitoringActivity liveMonitoringActivity7 = this.activity;
                AtomicBoolean atomicBoolean6 = LiveMonitoringActivity.remoteAudioOn;
                synchronized (liveMonitoringActivity7) {
                    if (liveMonitoringActivity7.isFinishing() || liveMonitoringActivity7.signalingClient == null) {
                        return;
                    }
                    liveMonitoringActivity7.scheduleStreamCheck(false);
                    // The command sent depends on flashOn; this branch only reads that flag and
                    // leaves it unchanged.
                    if (liveMonitoringActivity7.flashOn) {
                        liveMonitoringActivity7.signalingClient.scheduleMessage(liveMonitoringActivity7.cameraId, "turn_off_flash");
                        return;
                    } else {
                        liveMonitoringActivity7.signalingClient.scheduleMessage(liveMonitoringActivity7.cameraId, "turn_on_flash");
                        return;
                    }
                }
            case 7:
                LiveMonitoringActivity liveMonitoringActivity8 = this.activity;
                AtomicBoolean atomicBoolean7 = LiveMonitoringActivity.remoteAudioOn;
                synchronized (liveMonitoringActivity8) {
                    if (liveMonitoringActivity8.isFinishing() || liveMonitoringActivity8.signalingClient == null) {
                        return;
                    }
                    liveMonitoringActivity8.scheduleStreamCheck(false);
                    // The same read-only toggle as the flash branch, keyed on nightModeOn.
                    if (liveMonitoringActivity8.nightModeOn) {
                        liveMonitoringActivity8.signalingClient.scheduleMessage(liveMonitoringActivity8.cameraId, "turn_off_night_mode");
                        return;
                    } else {
                        liveMonitoringActivity8.signalingClient.scheduleMessage(liveMonitoringActivity8.cameraId, "turn_on_night_mode");
                        return;
                    }
                }
            case 8:
                LiveMonitoringActivity liveMonitoringActivity9 = this.activity;
                AtomicBoolean atomicBoolean8 = LiveMonitoringActivity.remoteAudioOn;
                synchronized (liveMonitoringActivity9) {
                    if (liveMonitoringActivity9.isFinishing() || liveMonitoringActivity9.signalingClient == null) {
                        return;
                    }
                    liveMonitoringActivity9.scheduleStreamCheck(false);
                    // switch_camera is sent on every tap with no state check, and the device
                    // vibrates afterwards.
                    liveMonitoringActivity9.signalingClient.scheduleMessage(liveMonitoringActivity9.cameraId, "switch_camera");
                    liveMonitoringActivity9.vibrate();
                    return;
                }
            case 9:
                showSirenConfirmDialog();
                return;
            case 10:
                showMotionDetectionDialog();
                return;
            case 11:
                showPowerSavingDialog();
                return;
            // Negative actionIds and any above 11 land here. An expanded panel is only collapsed.
            default:
                LiveMonitoringActivity liveMonitoringActivity10 = this.activity;
                AtomicBoolean atomicBoolean9 = LiveMonitoringActivity.remoteAudioOn;
                if (liveMonitoringActivity10.isPanelExpanded()) {
                    liveMonitoringActivity10.togglePanel();
                    return;
                }
                // Otherwise bannerEnabled is set. With adContainer at translationY exactly 0,
                // scheduleStreamCheck(true) runs; at any other offset, scheduleHide runs instead.
                liveMonitoringActivity10.bannerEnabled = true;
                if (liveMonitoringActivity10.viewBinding.adContainer.getTranslationY() != 0.0f) {
                    liveMonitoringActivity10.scheduleHide();
                    return;
                } else {
                    liveMonitoringActivity10.scheduleStreamCheck(true);
                    return;
                }
        }
    }

    /**
     * The actionId and activity are fixed for the listener's lifetime, so one instance always
     * performs the same action.
     */
    public LiveControlClickListener(LiveMonitoringActivity liveMonitoringActivity, int i) {
        this.actionId = i;
        this.activity = liveMonitoringActivity;
    }
}
