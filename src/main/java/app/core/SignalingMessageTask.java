/*
 * Runnable that processes one signaling event for a ViewerConnection, with the branch picked by
 * type. Type 0 reads an incoming data message, matches its prefix, strips it and routes the JSON
 * payload to the peer connection, the EventBus, the connection's executor or the owning activity.
 * Type 1 applies an answer SDP to a camera's open peer connection, and any other type sends text
 * over that camera's data channel; these two reuse message as the camera id and peerId as the
 * payload. Each branch that touches a peer connection or data channel holds manager.connectionLock
 * and releases it in a finally block.
 */
package app.core;

import android.util.Base64;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.BatteryInformation;
import com.velvetro.eye.MainActivity;
import com.velvetro.eye.camera_signaling.CameraSettingsResponse;
import com.velvetro.eye.camera_signaling.CameraUpdateEvent;
import com.velvetro.eye.databases.CameraStatistics;
import com.velvetro.eye.live_monitoring.CameraPreviewImg;
import com.velvetro.eye.live_monitoring.LiveMonitoringActivity;
import com.velvetro.eye.stream.MySDP;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.PeerConnection;

import org.greenrobot.eventbus.EventBus;

public final class SignalingMessageTask implements Runnable {
    /**
     * 0 selects incoming-message parsing, 1 applying an answer, and every other value sending
     * text; what message and peerId hold depends on it.
     */
    public final int type;
    public final ViewerConnection manager;
    public final String message;
    public final String peerId;

    /**
     * str becomes message and str2 becomes peerId, so callers of types other than 0 pass the
     * camera id first and the SDP or text second.
     */
    public SignalingMessageTask(ViewerConnection manager, String str, String str2, int type) {
        this.type = type;
        this.manager = manager;
        this.message = str;
        this.peerId = str2;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                // Checked with contains before any prefix test, so a message carrying this marker
                // anywhere, even one beginning with another prefix, only posts the success event.
                if (message.contains("camera_settings_updated")) {
                    EventBus.getDefault().post(new CameraUpdateEvent("updateResponse", "settings", "success", peerId));
                } else if (message.startsWith("camera_sdp")) {
                    // replaceAll removes the prefix to leave the JSON payload, e.g.
                    // camera_sdp{...} becomes {...}; each prefix below is stripped the same way.
                    String json = message.replaceAll("camera_sdp", "");
                    try {
                        // The lock is taken inside try, so the finally block releases it on every
                        // exit path once it is held.
                        manager.connectionLock.lock();
                        MySDP sdp = (MySDP) manager.gson.fromJson(json, MySDP.class);
                        // A blank payload makes Gson return null, and a payload without an SDP
                        // field leaves sdp.SDP null; both cases are ignored.
                        if (sdp != null && sdp.SDP != null) {
                            RtcConnection session = manager.getConnection(peerId);
                            // The offer is applied only to a session that exists, is not marked
                            // unavailable and still has an open peer connection; otherwise it is
                            // dropped without logging.
                            if (session != null && !session.isUnavailable() && session.getOpenPeerConnection() != null) {
                                // Parsed as an offer; the observer gets session before peerId, the
                                // opposite order to the answer branches, so a different
                                // RemoteDescriptionObserver constructor is chosen.
                                session.getOpenPeerConnection().setRemoteDescription(
                                        new RemoteDescriptionObserver(manager, session, peerId),
                                        SdpParser.parseOffer(sdp.SDP));
                            }
                        }
                    } catch (com.google.gson.JsonSyntaxException ignored) {
                        // ignored
                    } catch (Exception e) {
                        // Malformed JSON was already swallowed by the catch above, so only other
                        // failures, such as SDP parsing errors, are printed and sent to
                        // Crashlytics.
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    } finally {
                        manager.connectionLock.unlock();
                    }
                } else if (message.startsWith("answer_from_camera")) {
                    // Same flow as the camera_sdp branch but parsed as an answer, and here
                    // malformed JSON is reported to Crashlytics instead of being dropped.
                    String json = message.replaceAll("answer_from_camera", "");
                    try {
                        manager.connectionLock.lock();
                        MySDP sdp = (MySDP) manager.gson.fromJson(json, MySDP.class);
                        if (sdp != null && sdp.SDP != null) {
                            RtcConnection session = manager.getConnection(peerId);
                            if (session != null && !session.isUnavailable() && session.getOpenPeerConnection() != null) {
                                session.getOpenPeerConnection().setRemoteDescription(
                                        new RemoteDescriptionObserver(manager, peerId, session),
                                        SdpParser.parseAnswer(sdp.SDP));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    } finally {
                        manager.connectionLock.unlock();
                    }
                } else if (message.startsWith("preview_img")) {
                    String json = message.replaceAll("preview_img", "");
                    try {
                        CameraPreviewImg img = (CameraPreviewImg) manager.gson.fromJson(json, CameraPreviewImg.class);
                        if (img != null && img.getImg() != null) {
                            // Flag 0 is Base64.DEFAULT; invalid Base64 throws
                            // IllegalArgumentException, which the catch below logs.
                            byte[] bytes = Base64.decode(img.getImg(), 0);
                            Object listener = manager.owner;
                            // On the live monitoring screen the image is decoded and then
                            // discarded. The cast below assumes the MainActivityBase is a
                            // MainActivity. If it is not, the ClassCastException lands in the
                            // catch.
                            if (listener instanceof LiveMonitoringListener) {
                                // nothing to show on the live monitoring screen
                            } else if (listener instanceof MainActivityBase) {
                                ((MainActivity) listener).showPreviewImage(peerId, bytes);
                            }
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(e, e);
                    }
                } else if (message.startsWith("camera_statistics")) {
                    String json = message.replaceAll("camera_statistics", "");
                    try {
                        CameraStatistics statistics = (CameraStatistics) manager.gson.fromJson(json, CameraStatistics.class);
                        // The statistics are queued only while the executor still accepts work;
                        // once it is shut down they are discarded.
                        if (statistics != null && !manager.executor.isShutdown() && !manager.executor.isTerminated()) {
                            manager.executor.execute(new BackgroundTask(17, statistics, peerId));
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(e, e);
                    }
                } else if (message.startsWith("camera_settings_response")) {
                    String json = message.replaceAll("camera_settings_response", "");
                    try {
                        CameraSettingsResponse response = (CameraSettingsResponse) manager.gson.fromJson(json, CameraSettingsResponse.class);
                        if (response != null) {
                            // The event carries the raw JSON string rather than the parsed
                            // response and is posted only when a subscriber is registered; the
                            // parsed response still goes to the executor either way.
                            CameraUpdateEvent event = new CameraUpdateEvent("response", "preferences", json, peerId);
                            if (EventBus.getDefault().hasSubscriberForEvent(CameraUpdateEvent.class)) {
                                EventBus.getDefault().post(event);
                            }
                            if (!manager.executor.isShutdown() && !manager.executor.isTerminated()) {
                                manager.executor.execute(new BackgroundTask(18, response, peerId));
                            }
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(e, e);
                    }
                } else if (message.startsWith("battery_stats")) {
                    String json = message.replaceAll("battery_stats", "");
                    try {
                        BatteryInformation information = (BatteryInformation) manager.gson.fromJson(json, BatteryInformation.class);
                        if (information != null) {
                            Object listener = manager.owner;
                            // As with the preview image, the owner is tested against
                            // MainActivityBase but cast to MainActivity.
                            if (listener instanceof MainActivityBase) {
                                ((MainActivity) listener).onBatteryInformation(information, peerId);
                            }
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(e, e);
                    }
                } else {
                    // A message with no known prefix is handled according to the kind of screen
                    // that owns the connection; an owner of neither kind ignores it.
                    Object listener = manager.owner;
                    if (listener instanceof LiveMonitoringListener) {
                        LiveMonitoringActivity activity = (LiveMonitoringActivity) listener;
                        try {
                            // The ice_gathering_complete notice, in any letter case, is skipped;
                            // anything else must be a JSON object or the resulting JSONException
                            // is logged below.
                            if (!message.equalsIgnoreCase("ice_gathering_complete")) {
                                JSONObject object = new JSONObject(message);
                                if (object.has("type")) {
                                    String messageType = object.getString("type");
                                    if (messageType.equals("stats")) {
                                        // getBoolean throws when a key is missing, so a stats
                                        // message lacking one of these five keys stops partway,
                                        // keeping the flags already assigned and skipping the UI
                                        // update.
                                        activity.sirenOn = object.getBoolean("siren_activated");
                                        activity.motionDetectionOn = object.getBoolean("system_armed");
                                        activity.flashOn = object.getBoolean("flash_enabled");
                                        activity.nightModeOn = object.getBoolean("night_mode_enabled");
                                        activity.powerSavingOn = object.getBoolean("power_saver_enabled");
                                        // These two keys are optional and count as false when
                                        // absent.
                                        boolean autoRecording = object.has("auto_video_recording")
                                                && object.getBoolean("auto_video_recording");
                                        // The old value is read before controlsVisible is
                                        // overwritten, so the UI task gets both the previous and
                                        // the new camera state.
                                        boolean wasCameraEnabled = activity.controlsVisible;
                                        activity.controlsVisible = object.has("is_camera_enabled")
                                                && object.getBoolean("is_camera_enabled");
                                        activity.runOnUiThread(new UiUpdateTask(activity, wasCameraEnabled, autoRecording, 0));
                                    } else if (object.has("requested") && object.has("answer")) {
                                        String requested = object.getString("requested");
                                        String answer = object.getString("answer");
                                        activity.runOnUiThread(new EventTask(activity, messageType, requested, answer, 6));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            ErrorLogger.log(e, e);
                        }
                    } else if (listener instanceof MainActivityBase) {
                        MainActivity activity = (MainActivity) listener;
                        // Without a peer id there is no camera to match, so the message is
                        // ignored.
                        if (peerId != null) {
                            try {
                                if (!activity.isFinishing() && !message.equalsIgnoreCase("ice_gathering_complete")) {
                                    JSONObject object = new JSONObject(message);
                                    if (object.has("type") && object.getString("type").equals("stats")) {
                                        boolean systemArmed = object.getBoolean("system_armed");
                                        boolean cameraEnabled = object.getBoolean("is_camera_enabled");
                                        // Linear search for the camera whose id equals peerId
                                        // ignoring case; index tracks its list position, e.g. a
                                        // match on the third item passes 2 to CameraActionTask.
                                        Iterator iterator = activity.cameras.iterator();
                                        int index = 0;
                                        while (iterator.hasNext()) {
                                            CameraItem item = (CameraItem) iterator.next();
                                            if (item.cameraId.equalsIgnoreCase(peerId)) {
                                                item.systemArmed = systemArmed;
                                                item.enabled = cameraEnabled;
                                                activity.runOnUiThread(new CameraActionTask(activity, index, 0));
                                                // Only the first matching camera is updated; a later
                                                // item with the same id is left unchanged.
                                                return;
                                            }
                                            index++;
                                        }
                                        return;
                                    }
                                }
                            } catch (JSONException e) {
                                // Text that is not JSON is only printed, while other failures,
                                // such as a missing boolean key, go to ErrorLogger.
                                e.printStackTrace();
                            } catch (Exception e) {
                                ErrorLogger.log(e, e);
                            }
                        }
                    }
                }
                return;
            }
            case 1: {
                // here message holds the camera id and peerId the answer SDP
                String cameraId = this.message;
                String answerSdp = this.peerId;
                try {
                    manager.connectionLock.lock();
                    // Here the camera id held in message is the session key, whereas type 0 looks
                    // sessions up by peerId.
                    RtcConnection session = manager.getConnection(cameraId);
                    if (session != null && !session.isUnavailable()) {
                        PeerConnection connection = session.getOpenPeerConnection();
                        if (connection != null) {
                            // Unlike answer_from_camera, the SDP arrives as plain text and is
                            // parsed directly, with no JSON wrapper.
                            connection.setRemoteDescription(new RemoteDescriptionObserver(manager, cameraId, session),
                                    SdpParser.parseAnswer(answerSdp));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                } finally {
                    manager.connectionLock.unlock();
                }
                return;
            }
            default: {
                // here message holds the camera id and peerId the text to send
                String cameraId = this.message;
                String text = this.peerId;
                try {
                    manager.connectionLock.lock();
                    RtcConnection session = manager.getConnection(cameraId);
                    if (session != null && !session.isUnavailable()) {
                        // Only an existing, available session is used; whatever getOpenDataChannel
                        // returns is handed to the sender as is.
                        AppUtils2.sendDataChannelMessage(text, session.getOpenDataChannel());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                } finally {
                    manager.connectionLock.unlock();
                }
                return;
            }
        }
    }
}
