/*
 * Runs one viewer request against the service's map of connections. Kind 5 builds the stats JSON
 * once and sends it to every usable connection. The other kinds look up peerName's connection and
 * either close it or send it one data channel message. Kind 2, and any kind not listed, sends
 * nothing. Statistics are gathered fresh on each call. Every exception in run is logged and
 * swallowed.
 */
package core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;

import com.velvetro.eye.BatteryInformation;
import com.velvetro.eye.camera_signaling.CameraSettingsResponse;
import com.velvetro.eye.databases.CameraStatistics;
import com.velvetro.eye.monitoring.VideoManagerService;

import app.core.AppUtils2;
import app.core.ErrorLogger;
import app.core.RtcConnection;

/**
 * Answers one viewer over its data channel; kind picks what: 0 the viewer left (its connection is
 * closed), 1 the battery, 3 the device's statistics, 4 the camera's settings, 5 the stats of the
 * camera's state, sent to every viewer. Kind 2, a preview image, has no frame to send here.
 */
public final class ViewerRequestTask implements Runnable {
    public final VideoManagerService service;
    public final String peerName;
    public final int kind;

    public ViewerRequestTask(VideoManagerService service, String peerName, int kind) {
        this.service = service;
        this.peerName = peerName;
        this.kind = kind;
    }

    /**
     * Combines the battery broadcast, the active network, storage helpers and build details into
     * one snapshot.
     */
    private CameraStatistics statistics() {
        // A null receiver returns the last sticky battery intent without subscribing. If that
        // intent is null the temperature is -1, and a missing extra gives -10 / 10 = -1 as well; a
        // value of 315 gives 31.
        Intent battery = service.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The battery reports tenths of a degree Celsius.
        int temperature = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -10) / 10;
        ConnectivityManager connectivity = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service or no active network, the network type is reported as
        // "NONE".
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        // SD card free space is read only when a card is present; otherwise 0 is sent.
        boolean hasSdCard = AppUtils2.hasSdCard();
        return new CameraStatistics(AppUtils2.getInternalFreeGb(), hasSdCard ? AppUtils2.getSdCardFreeGb() : 0,
                AppUtils2.getBatteryPercent(service), temperature, Build.VERSION.SDK_INT, Integer.parseInt(AppUtils2.APP_VERSION),
                SystemClock.elapsedRealtime(), System.currentTimeMillis(), Build.MODEL,
                network == null ? "NONE" : network.getTypeName(), Build.VERSION.RELEASE, AppUtils2.getAppVersion(),
                service.cameraName, AppUtils2.isPluggedIn(service), AppUtils2.hasAccelerometer(), hasSdCard);
    }

    @Override
    public final void run() {
        try {
            // Kind 5 ignores peerName and skips any entry that is null or unavailable.
            if (kind == 5) {
                String stats = service.buildStatsJson();
                for (RtcConnection connection : service.peerConnections.values()) {
                    if (connection != null && !connection.isUnavailable()) {
                        AppUtils2.sendDataChannelMessage(stats, connection.getOpenDataChannel());
                    }
                }
                return;
            }
            // Kinds 0 to 4 act on this one viewer's connection, which is null if peerName is not
            // in the map.
            RtcConnection connection = service.peerConnections.get(peerName);
            switch (kind) {
                case 0:
                    // The connection is passed on without a null check.
                    service.closePeer(connection);
                    return;
                case 1:
                    if (connection != null && !connection.isUnavailable()) {
                        // Being plugged in is reported as charging; anything else is reported as
                        // discharging.
                        BatteryInformation info = new BatteryInformation(AppUtils2.getBatteryPercent(service),
                                AppUtils2.isPluggedIn(service) ? BatteryManager.BATTERY_STATUS_CHARGING : BatteryManager.BATTERY_STATUS_DISCHARGING);
                        service.sendBatteryInfo(info, connection.getOpenDataChannel());
                    }
                    return;
                case 3:
                    if (connection != null && !connection.isUnavailable()) {
                        // The message is the prefix "camera_statistics" followed directly by the
                        // JSON, with no separator.
                        AppUtils2.sendDataChannelMessage("camera_statistics" + service.gson.toJson(statistics(), CameraStatistics.class), connection.getOpenDataChannel());
                    }
                    return;
                case 4:
                    if (connection != null && !connection.isUnavailable()) {
                        // Settings are fetched for this connection's session id and sent with the
                        // prefix "camera_settings_response" in the same way.
                        CameraSettingsResponse settings = service.getCameraSettings(connection.getSessionId());
                        AppUtils2.sendDataChannelMessage("camera_settings_response" + service.gson.toJson(settings, CameraSettingsResponse.class), connection.getOpenDataChannel());
                    }
                    return;
            }
        } catch (Exception e) {
            // Any failure, whether in the lookup, the statistics or the send, ends the task after
            // it is logged.
            ErrorLogger.log(e, e);
        }
    }
}
