/*
 * Handles WebRTC stats reports and network-change callbacks for a LiveMonitoringActivity by
 * writing results into that activity's fields. The mode set at construction picks the handling.
 * Mode 1 derives a frame rate and a received bitrate and posts them to the UI thread through
 * StatsDisplayTask. Any other mode looks for a relay candidate, logs the result to analytics and,
 * on a relay, drops the signaling client and posts LiveMonitoringTask 27. Network changes only
 * update the signal strength.
 */
package app.core;

import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;

import com.velvetro.eye.live_monitoring.LiveMonitoringActivity;
import com.velvetro.eye.stream.SignalingService;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.webrtc.NetworkMonitorAutoDetect;
import org.webrtc.RTCStats;
import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.RTCStatsReport;

public final class LiveStatsCallback implements RTCStatsCollectorCallback, NetworkMonitorAutoDetect.NetworkConnectionChangeCallback {

    /**
     * Selects the branch in onStatsDelivered: 1 for throughput display, any other value for the
     * relay check.
     */
    public final int mode;
    public final LiveMonitoringActivity activity;

    public LiveStatsCallback(LiveMonitoringActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void networkChanged(final NetworkCapabilities s) {
        // signal strength is only reported from API 29 on
        if (s != null && Build.VERSION.SDK_INT >= 29) {
            activity.signalStrength = s.getSignalStrength();
        }
    }

    @Override
    public final void onStatsDelivered(RTCStatsReport rtcStatsReport) {
        switch (this.mode){
            default:{
                // Once the activity is finishing, nothing is logged or changed.
                if (!activity.isFinishing()) {
                    boolean turnEnabled = false;
                    for (Map.Entry<String, RTCStats> entry : rtcStatsReport.getStatsMap().entrySet()) {
                        // Only candidate entries are inspected, and the first whose candidateType
                        // is RELAY, in any letter case, ends the scan.
                        if (entry.getValue().getType().equalsIgnoreCase("local-candidate") || entry.getValue().getType().equalsIgnoreCase("remote-candidate")) {
                            if ("RELAY".equalsIgnoreCase((String) entry.getValue().getMembers().get("candidateType"))) {
                                turnEnabled = true;
                                break;
                            }
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("using_turn_server", turnEnabled);
                    // The flag is logged on every report while the activity is not finishing,
                    // whether it is true or false.
                    AppUtils2.logAnalyticsEvent(bundle);
                    if (turnEnabled) {
                        activity.connectionState = 2;
                        if (activity.signalingClient != null) {
                            // Closes the client, passing true when SignalingService reports no
                            // connection. The field is then nulled, so a later relay report skips
                            // the close.
                            activity.signalingClient.close(!SignalingService.isConnected());
                            activity.signalingClient = null;
                        }
                        activity.runOnUiThread(new LiveMonitoringTask(activity, 27));
                    }
                }
                break;
            }
            case 1:{
                // Despite its name, bwe holds the video stream's framesPerSecond, or stays 0 if
                // none is reported.
                double bwe = 0;
                double audioReceivedBytes = 0;
                double videoReceivedBytes = 0;
                for (Map.Entry<String, RTCStats> entry : rtcStatsReport.getStatsMap().entrySet()) {
                    // Video and audio inbound-rtp entries are told apart by their id prefix, and
                    // other entries are ignored.
                    if (entry.getValue().getType().equalsIgnoreCase("inbound-rtp") && entry.getValue().getId().startsWith("RTCInboundRTPVideoStream")) {
                        final Object framesPerSecond = entry.getValue().getMembers().get("framesPerSecond");
                        final Object videoBytesReceived = entry.getValue().getMembers().get("bytesReceived");
                        if (framesPerSecond != null && framesPerSecond.toString().length() > 0) {
                            bwe = Double.parseDouble(framesPerSecond.toString());
                        }
                        if (videoBytesReceived != null && videoBytesReceived.toString().length() > 0) {
                            final float videoBytes = Float.parseFloat(videoBytesReceived.toString());
                            // The first report with video bytes sets startTime. Later reports
                            // divide bytesReceived by the whole seconds since then, with the
                            // divisor raised to 1 under one second, so 120,000 bytes after 0.4 s
                            // gives 120,000 per second.
                            if (activity.startTime <= 0) activity.startTime = System.currentTimeMillis();
                            int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - activity.startTime);
                            if (seconds <= 0) seconds = 1;
                            videoReceivedBytes = videoBytes / seconds;
                        }
                    } else if (entry.getValue().getType().equalsIgnoreCase("inbound-rtp") && entry.getValue().getId().startsWith("RTCInboundRTPAudioStream")) {
                        final Object audioBytesReceived = entry.getValue().getMembers().get("bytesReceived");
                        if (audioBytesReceived != null && audioBytesReceived.toString().length() > 0) {
                            final float audioBytes = Float.parseFloat(audioBytesReceived.toString());
                            // Audio keeps its own clock in endTime, which is set on the first
                            // audio report and used the same way as startTime.
                            if (activity.endTime <= 0) activity.endTime = System.currentTimeMillis();
                            int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - activity.endTime);
                            if (seconds <= 0) seconds = 1;
                            audioReceivedBytes = audioBytes / seconds;
                        }
                    }
                }

                // A negative or NaN frame rate becomes 0.
                bwe = bwe > 0 ? bwe : 0d;
                // The two byte rates are summed, turned into bits and rounded. For example,
                // 250,000 + 16,000 gives 2,128,000.
                final double bitrate = Math.round((videoReceivedBytes + audioReceivedBytes) * 8);
                final double finalBwe = bwe;
                // Posts the frame rate and bitrate to the UI thread for display.
                activity.runOnUiThread(new StatsDisplayTask(activity, finalBwe, bitrate));
                break;
            }
        }
    }
}
