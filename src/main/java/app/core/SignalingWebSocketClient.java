/*
 * WebSocket client for a signaling server that turns incoming JSON messages into work for the
 * service, the peer connection and whichever screen is attached. Open and close update the static
 * connectionState on SignalingService under a lock on that class, 3 when open and 1 after close,
 * and close also notifies the service. Each text message is routed by its msg_type: camera lists
 * and status changes go to the screen in uiRef, while SDP answers, ICE candidates and connection
 * notices go to the ViewerConnection in peerRef, mostly as tasks on their executors. All three
 * targets are held weakly and checked for null before use.
 */
package app.core;

import android.text.SpannedString;

import com.velvetro.eye.MainActivity;
import com.velvetro.eye.live_monitoring.LiveMonitoringActivity;
import com.velvetro.eye.stream.SignalingService;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public final class SignalingWebSocketClient extends WebSocketClient {
	/**
	 * Held weakly so the client does not keep its host alive; cast to SignalingService where it is
	 * used.
	 */
	public final WeakReference serviceRef;
	/**
	 * Set from outside; while it is null or cleared, messages meant for the peer connection are
	 * ignored.
	 */
	public WeakReference peerRef;
	/**
	 * Set from outside; holds either the live monitoring screen or the main screen, told apart by
	 * instanceof in each handler.
	 */
	public WeakReference uiRef;

	public SignalingWebSocketClient(URI serverUri, SocketHost host) {
		super(serverUri);
		this.serviceRef = new WeakReference(host);
	}

	@Override
	public void onOpen(ServerHandshake handshake) {
		synchronized (SignalingService.class) {
			// Every write to this static field in this class locks on SignalingService.class.
			SignalingService.connectionState = 3;
		}
	}

	@Override
	public void onMessage(String message) {
		try {
			// A JSONException, such as a missing msg_type or field, is logged and the rest of that
			// message is skipped.
			handleSignalMessage(message);
		} catch (JSONException e) {
			ErrorLogger.log(e, e);
		}
	}

	/**
	 * The service hears of the close while the state still tells whether the socket had been open;
	 * the state is reset afterwards.
	 */
	@Override
	public void onClose(int code, String reason, boolean remote) {
		if (this.serviceRef.get() != null) {
			((SignalingService) this.serviceRef.get()).onSocketClosed();
		}
		synchronized (SignalingService.class) {
			SignalingService.connectionState = 1;
		}
	}

	@Override
	public void onError(Exception e) {
		// Only a non-null error is handled; its message reaches the main screen on the UI thread
		// when the service is attached to one, and the stack trace is printed whether or not a
		// service is present.
		if (e != null) {
			if (this.serviceRef != null && this.serviceRef.get() != null) {
				SocketHost host = (SocketHost) this.serviceRef.get();
				String message = e.getMessage();
				Object activity = ((SignalingService) host).attachedObject;

				if (activity instanceof MainActivityBase) {
					final MainActivity ACTIVITY = (MainActivity) (MainActivityBase) activity;
					ACTIVITY.runOnUiThread(new ShowBillingMessageRunnable(ACTIVITY, message, 3));
				}
			}

			e.printStackTrace();
		}
	}

	/**
	 * Compares msg_type without case; an unknown type does nothing. Fields are mostly read before
	 * any action, so a missing one throws JSONException and stops the message at that point.
	 */
	public void handleSignalMessage(String data) throws JSONException {
		JSONObject json = new JSONObject(data);
		String msgtype = json.getString("msg_type");

		if (msgtype.equalsIgnoreCase("onCamerasLoaded")) {
			data = json.getString("data");
			// The data field is a JSON object held as a string, keyed by arbitrary ids; each value
			// is parsed again as one camera object.
			JSONObject object = new JSONObject(data);
			Iterator keys = object.keys();
			ArrayList cameras = new ArrayList();

			while (keys.hasNext()) {
				String key = (String) keys.next();
				data = object.get(key).toString();
				JSONObject camobject = new JSONObject(data);
				String cameraStatus = camobject.getString("camera_status");
				// All five fields must be present in every entry, or the JSONException drops the
				// whole list, including cameras already parsed.
				String cameraKey = camobject.getString("camera_id");
				String cameraName = camobject.getString("camera_name");
				String cversion = camobject.getString("app_version");
				String owner = camobject.getString("camera_owner");
				cameras.add(new CameraItem(cameraStatus, cameraKey, cameraName, owner, 0));
			}

			if (this.uiRef != null && this.uiRef.get() != null) {
				Object activity = this.uiRef.get();

				if (activity instanceof LiveMonitoringListener) {
					// the live monitoring screen does nothing with the camera list
				} else if (activity instanceof MainActivityBase) {
					final MainActivity ACTIVITY = (MainActivity) (MainActivityBase) activity;
					// The list is handed over only while the main screen is not finishing and its
					// executor still accepts work; otherwise it is discarded.
					if (!ACTIVITY.isFinishing() && ACTIVITY.cachedExecutor != null && !ACTIVITY.cachedExecutor.isShutdown() && !ACTIVITY.cachedExecutor.isTerminated()) {
						ACTIVITY.cachedExecutor.execute(new ResultHandler2(21, ACTIVITY, cameras));
					}
				}
			}
		} else if (msgtype.equalsIgnoreCase("onCameraOffline")) {
			// This message names the camera under camera_key, not camera_id as the other camera
			// messages do.
			String cameraKey = json.getString("camera_key");

			if (this.uiRef != null && this.uiRef.get() != null) {
				Object activity = this.uiRef.get();

				if (activity instanceof LiveMonitoringListener) {
					((LiveMonitoringActivity) ((LiveMonitoringListener) activity)).handleCameraOffline(cameraKey);
				} else if (activity instanceof MainActivityBase) {
					(((MainActivity) (MainActivityBase) activity)).handleCameraOffline(cameraKey);
				}
			}
		} else if (msgtype.equalsIgnoreCase("onCameraOnline")) {
			String cameraKey = json.getString("camera_id");
			String cameraName = json.getString("camera_name");
			String cversion = json.getString("app_version");
			String owner = json.getString("camera_owner");

			// A camera that comes online is built with status "active" directly.
			CameraItem cam = new CameraItem("active", cameraKey, cameraName, owner, 0);

			if (this.uiRef != null && this.uiRef.get() != null) {
				Object activity = this.uiRef.get();

				if (activity instanceof LiveMonitoringListener) {
					LiveMonitoringActivity liveMonitoring = (LiveMonitoringActivity) (LiveMonitoringListener) activity;

					// The live screen reacts only when the camera is the one it views and its
					// connectionState is 1 or 3, and then calls scheduleRetry with its camera id.
					if (cam.cameraId.equalsIgnoreCase(liveMonitoring.cameraId)) {
						if (liveMonitoring.signalingClient != null && (liveMonitoring.connectionState == 1 || liveMonitoring.connectionState == 3)) {
							liveMonitoring.signalingClient.scheduleRetry(liveMonitoring.cameraId);
						}
					}
				} else if (activity instanceof MainActivityBase) {
					final MainActivity ACTIVITY = (MainActivity) (MainActivityBase) activity;

					// The main screen skips notices carrying its own device id.
					if (!ACTIVITY.isFinishing() && !cam.cameraId.equalsIgnoreCase(AppUtils2.getDeviceId(ACTIVITY.getApplicationContext()))) {
						// A failure while queuing is logged rather than thrown, so it does not
						// reach onMessage's handler.
						try {
							if (!ACTIVITY.cachedExecutor.isShutdown() && !ACTIVITY.cachedExecutor.isTerminated()) {
								ACTIVITY.cachedExecutor.execute(new MainActivityAction(ACTIVITY, cam, 0));
							}
						} catch (Exception e) {
							ErrorLogger.log(e, e);
						}
					}
				}
			}
		} else if (msgtype.equalsIgnoreCase("onCameraP2PAnswer")) {
			String sdp = json.getString("sdp");
			String cameraKey = json.getString("camera_id");

			if (this.peerRef != null && this.peerRef.get() != null) {
				ViewerConnection peerState = ((ViewerConnection) (PeerListener) this.peerRef.get());

				// The answer task is queued with mode 1 only while the connection's executor still
				// accepts work; otherwise the answer is dropped.
				if (!peerState.executor.isShutdown() && !peerState.executor.isTerminated() && sdp != null) {
					peerState.executor.execute(new SignalingMessageTask(peerState, cameraKey, sdp, 1));
				}
			}
		} else if (msgtype.equalsIgnoreCase("onCameraP2PIce")) {
			int label = json.getInt("label");
			String candidate = json.getString("ice");
			String sdpMid = json.getString("id");
			String cameraKey = json.getString("camera_id");
			// The WebRTC candidate takes sdpMid, the m-line index and the candidate string, taken
			// here from the id, label and ice fields.
			IceCandidate iceCandidate = new IceCandidate(sdpMid, label, candidate);

			if (this.peerRef != null && this.peerRef.get() != null) {
				ViewerConnection peerState = ((ViewerConnection) (PeerListener) this.peerRef.get());

				if (!peerState.executor.isShutdown() && !peerState.executor.isTerminated() && cameraKey != null) {
					peerState.executor.execute(new IceSendTask(peerState, cameraKey, iceCandidate, 1));
				}
			}
		} else if (msgtype.equalsIgnoreCase("onCameraConnected")) {
			if (this.peerRef != null && this.peerRef.get() != null) {
				String cameraKey = json.getString("camera_id");
				// The sdp field is optional; when present it is read into data, but the task
				// receives only the camera key.
				if (json.has("sdp")) data = json.getString("sdp");
				ViewerConnection peerState = ((ViewerConnection) (PeerListener) this.peerRef.get());

				if (!peerState.executor.isShutdown() && !peerState.executor.isTerminated()) {
					peerState.executor.execute(new ConnectionTask(peerState, cameraKey, 2));
				}
			}
		} else if (msgtype.equalsIgnoreCase("onConnectionReady")) {
			if (this.uiRef != null && this.uiRef.get() != null) {
				Object activity = this.uiRef.get();

				if (activity instanceof LiveMonitoringListener) {
					final LiveMonitoringActivity liveMonitoring = (LiveMonitoringActivity) (LiveMonitoringListener) activity;

					if (!liveMonitoring.isFinishing() && liveMonitoring.signalingClient != null) {
						// Order on a ready connection: scheduleRetry, then progress set to 80,
						// then task 9 posted to the UI thread.
						liveMonitoring.signalingClient.scheduleRetry(liveMonitoring.cameraId);
						liveMonitoring.updateProgress(80, true);
						liveMonitoring.runOnUiThread(new LiveMonitoringTask(liveMonitoring, 9));
					}
				} else if (activity instanceof MainActivityBase) {
					final MainActivity ACTIVITY = (MainActivity) (MainActivityBase) activity;

					// The main screen queues session task 0 on the repository executor and
					// separately runs ServiceDispatcher(17) on its cached executor; each step is
					// skipped when its executor no longer accepts work.
					if (ACTIVITY.cameraRepository != null && !ACTIVITY.cameraRepository.executor.isShutdown() && !ACTIVITY.cameraRepository.executor.isTerminated()) {
						ACTIVITY.cameraRepository.executor.execute(new SessionTask(ACTIVITY.cameraRepository, 0));
					}

					if (!ACTIVITY.cachedExecutor.isShutdown() && !ACTIVITY.cachedExecutor.isTerminated()) {
						TaskRunner2.runAsync(new ServiceDispatcher(17), ACTIVITY.cachedExecutor);
					}
				}
			}
		} else if (msgtype.equalsIgnoreCase("onConnectionFailed")) {
			if (this.uiRef != null && this.uiRef.get() != null) {
				String cause = json.getString("error");

				// The error field picks the handling: camera_inactive marks the camera offline on
				// either screen, camera_not_found drops its pending state and tells the owner, and
				// any other cause goes only to the live screen.
				if (cause.equalsIgnoreCase("camera_inactive")) {
					String cameraKey = json.getString("camera_key");

					if (this.uiRef != null && this.uiRef.get() != null) {
						Object activity = this.uiRef.get();

						if (activity instanceof LiveMonitoringListener) {
							((LiveMonitoringActivity) (LiveMonitoringListener) activity).handleCameraOffline(cameraKey);
						} else if (activity instanceof MainActivityBase) {
							((MainActivity) (MainActivityBase) activity).handleCameraOffline(cameraKey);
						}
					}
				} else if (cause.equalsIgnoreCase("camera_not_found")) {
					String cameraKey = json.getString("camera_key");

					if (this.peerRef != null && this.peerRef.get() != null) {
						ViewerConnection removeConnection = ((ViewerConnection) (PeerListener) this.peerRef.get());

						// Here the screen is reached through the connection's owner rather than
						// uiRef.
						if (removeConnection.owner != null) {
							synchronized (removeConnection.pendingStates) {
								// Pending keys are matched by their second half against the camera
								// key; only the first match is removed, and stopping right after
								// the removal keeps the loop from going on over a map it just
								// changed.
								for (Object ckey : removeConnection.pendingStates.keySet()) {
									if (AppUtils2.getSecondHalf((String) ckey).equalsIgnoreCase(cameraKey)) {
										removeConnection.pendingStates.remove(ckey);
										break;
									}
								}
							}

							if (removeConnection.owner instanceof LiveMonitoringListener) {
								LiveMonitoringActivity activity = (LiveMonitoringActivity) (LiveMonitoringListener) removeConnection.owner;

								// Only a live screen viewing that camera reacts; its
								// connectionState is set to 1 before the access-denied dialog is
								// posted to the UI thread.
								if (AppUtils2.getSecondHalf(activity.cameraId).equalsIgnoreCase(cameraKey)) {
									activity.connectionState = 1;
									SpannedString s = new SpannedString("Sorry, but you seem to have lost access to this camera.");
									activity.runOnUiThread(new ShowCameraUrlTask(activity, "ACCESS DENIED", s, 28));
								}
							} else if (removeConnection.owner instanceof MainActivityBase) {
								final MainActivity ACTIVITY = (MainActivity) (MainActivityBase) removeConnection.owner;

								if (cameraKey != null) {
									if (!ACTIVITY.isFinishing()) {
										if (ACTIVITY.cachedExecutor != null && !ACTIVITY.cachedExecutor.isShutdown() && !ACTIVITY.cachedExecutor.isTerminated()) {
											// The main screen receives the camera key through task
											// mode 0 on its cached executor.
											ACTIVITY.cachedExecutor.execute(new ShowBillingMessageRunnable(ACTIVITY, cameraKey, 0));
										}
									}
								}
							}
						}
					}
				} else {
					if (this.uiRef != null && this.uiRef.get() != null) {
						Object activity = this.uiRef.get();
						if (activity instanceof LiveMonitoringListener) {
							((LiveMonitoringActivity) (LiveMonitoringListener) activity).handleStatus(cause);
						}
					}
				}
			}
		} else if (msgtype.equalsIgnoreCase("onDeleteCamera")) {
			String status = json.getString("status");
			String cameraKey = json.getString("camera_id");

			if (this.peerRef != null && this.peerRef.get() != null) {
				PeerListener listener = (PeerListener) this.peerRef.get();

				// the result is not used; the camera is removed whatever the status
				status.equals("success");
				ViewerConnection removeConnection = (ViewerConnection) listener;
				// The pending state is removed by the full camera_id key, unlike the second-half
				// match used for camera_not_found.
				synchronized (removeConnection.pendingStates) {
					removeConnection.pendingStates.remove(cameraKey);
				}

				if (removeConnection.owner instanceof LiveMonitoringListener) {
					// the live monitoring screen keeps no camera list
				} else if (removeConnection.owner instanceof MainActivityBase) {
					MainActivity ACTIVITY = (MainActivity) (MainActivityBase) removeConnection.owner;

					// The camera list stays locked during the search; position counts items
					// passed, so the UI task gets the removed item's index, for example 2 for the
					// third item.
					synchronized (ACTIVITY.cameras) {
						if (!ACTIVITY.isFinishing()) {
							int position = 0;
							for (Iterator i = ACTIVITY.cameras.iterator(); i.hasNext(); position++) {
								CameraItem item = (CameraItem) i.next();

								if (item != null && item.cameraId.equalsIgnoreCase(cameraKey)) {
									// Removing through the iterator keeps the loop valid; the
									// stored record is deleted and the UI told before the loop
									// stops at the first match.
									i.remove();
									AppUtils.deleteCameraRecord(ACTIVITY.getApplicationContext(), cameraKey);
									ACTIVITY.runOnUiThread(new CameraActionTask(ACTIVITY, position, 2));
									break;
								}
							}

							// Runs whether or not a camera matched, always with false.
							ACTIVITY.notifyCameraListChanged(false);
						}
					}
				}
			}
		}
	}
}
