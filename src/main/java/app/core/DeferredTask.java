/*
 * Packs a type code together with the objects it acts on into one Runnable, so many small,
 * unrelated jobs can be handed to executors, handlers or runOnUiThread. run() first checks
 * screenTask. Tasks built by the six-argument constructor go to runScreenTask, which has its own
 * numbering and does analytics screen tracking. All other tasks switch on taskType to moment
 * playback, recording, monitoring, billing, WebRTC, camera switching or trust circle work. Each
 * case casts target and argument to the types it expects, so a task built with a mismatched pair
 * throws ClassCastException when it runs. Some cases create further tasks; type 17, for example,
 * queues a type 18 task on the recorder's encoder executor.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.textview.MaterialTextView;
import com.google.android.gms.internal.measurement.zzpf;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.Application;
import com.velvetro.eye.MainActivity;
import com.velvetro.eye.R;
import com.velvetro.eye.camera_signaling.CameraUpdateEvent;
import com.velvetro.eye.cloud_events.CloudEventsDatabase;
import com.velvetro.eye.moments.MomentVideoPlayer;
import com.velvetro.eye.monitoring.CameraActivity;
import com.velvetro.eye.monitoring.VideoManagerService;
import com.velvetro.eye.recording.VideoRecorderService;
import com.velvetro.eye.settings.RemoteCameraSettings;
import com.velvetro.eye.settings.RemoteCameraSettingsClickListener;
import com.velvetro.eye.stream.SignalingService;
import com.velvetro.eye.trustcircle.TrustCirclePerson;
import com.velvetro.eye.trustcircle.TrustCircleSetup;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.CameraCapturer;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.Logging;
import org.webrtc.PeerConnection;
import org.webrtc.VideoFrame;

import org.greenrobot.eventbus.EventBus;

import core.SdpOfferObserver;
import core.ViewerCountTask;

public final class DeferredTask implements Runnable {

	/**
	 * Selects the branch in run(), or in runScreenTask for screen tasks.
	 */
	public final int taskType;

	/**
	 * The object the chosen branch works on; its required class differs for each task type.
	 */
	public final Object target;

	/**
	 * Payload for the three-argument form; always null for screen tasks.
	 */
	public final Object argument;

	// Set only by the six-argument constructor, whose screen and event tasks have their own tags.
	public final boolean screenTask;
	/**
	 * firstArg, secondArg, thirdArg and timestamp are read only by runScreenTask.
	 */
	public final Object firstArg;
	public final Object secondArg;
	public final Object thirdArg;
	public final long timestamp;

	/**
	 * Builds a general task and leaves the screen fields empty.
	 */
	public DeferredTask(final int taskType, final Object target, final Object argument) {
		this.taskType = taskType;
		this.target = target;
		this.argument = argument;
		this.screenTask = false;
		this.firstArg = null;
		this.secondArg = null;
		this.thirdArg = null;
		this.timestamp = 0L;
	}

	/**
	 * Its second to fourth parameters land in firstArg, secondArg and thirdArg, and the type code
	 * comes last, unlike in the other constructor.
	 */
	public DeferredTask(Object target, Object secondArg, Object thirdArg, Object fourthArg, long timestamp, int type) {
		this.taskType = type;
		this.target = target;
		this.argument = null;
		this.screenTask = true;
		this.firstArg = secondArg;
		this.secondArg = thirdArg;
		this.thirdArg = fourthArg;
		this.timestamp = timestamp;
	}

	@Override
	public void run() {
		if (this.screenTask) {
			runScreenTask();
			return;
		}
		switch (this.taskType) {
			// Runs after a moment is deleted. It closes the dialog, sends a local broadcast naming
			// the removed file path with a count of one, then finishes the player screen.
			case 0: {
				final MomentVideoPlayer f = (MomentVideoPlayer) target;
				final CacheRecord cacheRecord = (CacheRecord) argument;
				f.dialog.cancel();
				Toast.makeText(f.getApplicationContext(), "Moment Deleted", Toast.LENGTH_SHORT).show();
				final Intent intent = new Intent("deleted_event_videos");
				intent.putExtra("video_file_path", cacheRecord.tag);
				intent.putExtra("items_deleted", 1);
				androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(Application.instance).sendBroadcast(intent);
				f.supportFinishAfterTransition();
				break;
			}
			case 1: {
				final MomentVideoPlayer f = (MomentVideoPlayer) target;
				final List list = (List) argument;
				// Replaces the playlist, rewinds to the start of the first item and prepares
				// playback.
				f.player.setMediaItems(list);
				f.player.seekTo(0, 0L);
				f.player.prepare();
				break;
			}
			case 2: {
				final VideoRecorder f = (VideoRecorder) target;
				final BufferHolder position = (BufferHolder) argument;
				// Frames are handed on only while recording is active. The finally block releases
				// the frame buffer whether the frame was handled, skipped or threw.
				if (position != null && position.buffer != null) {
					try {
						if (VideoRecorder.active.get()) {
							f.handleVideoFrame(position);
						}
					} catch (Exception e) {
						e.printStackTrace();
						FirebaseCrashlytics.getInstance().recordException(e);
					} finally {
						try {
							final VideoFrame.Buffer buffer = position.buffer;
							if (buffer != null) {
								buffer.release();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
			}
			case 3: {
				final VideoRecorder f = (VideoRecorder) target;
				final AudioFrame framePayload = (AudioFrame) argument;
				// Frames without data, or arriving while recording is inactive, are dropped;
				// failures are logged rather than thrown.
				if (framePayload != null) {
					try {
						if (framePayload.data != null && VideoRecorder.active.get()) {
							f.encodeAudioChunk(framePayload);
						}
					} catch (Exception e) {
						ErrorLogger.log(e, e);
					}
				}
				break;
			}
			case 4: {
				final MomentsFragment f = (MomentsFragment) target;
				final List list2 = (List) argument;
				// Holding the items lock keeps the list steady while the trailing placeholder is
				// removed and the new page is appended.
				synchronized (f.items) {
					if (f.items.size() > 0) {
						// A null last element is the loading placeholder. It is removed before the
						// page is judged, so it never counts as content.
						if (f.items.get(f.items.size() - 1) == null) {
							f.items.remove(f.items.size() - 1);
							f.adapter.notifyItemRemoved(f.items.size());
						}
					}
					// There are three outcomes. If nothing loaded and nothing is shown, the empty
					// message appears. If the page is empty but items are already shown, spanCount
					// is only reset to 3. If the page has items, they are appended, the list is
					// shown and spanCount is set to 2.
					if (list2.isEmpty() && f.items.isEmpty()) {
						((ContentLoadingProgressBar) f.binding.progressBar).hide();
						((ContentLoadingProgressBar) f.binding.progressBar).setVisibility(View.GONE);
						((RecyclerView) f.binding.recyclerView).setVisibility(View.GONE);
						((MaterialTextView) f.binding.statusTextView).setText("No moments recorded");
						((MaterialTextView) f.binding.statusTextView).setVisibility(View.VISIBLE);
						f.spanCount = 3;
					} else if (list2.isEmpty()) {
						f.spanCount = 3;
					} else {
						((ContentLoadingProgressBar) f.binding.progressBar).hide();
						((ContentLoadingProgressBar) f.binding.progressBar).setVisibility(View.GONE);
						((MaterialTextView) f.binding.statusTextView).setVisibility(View.GONE);
						((RecyclerView) f.binding.recyclerView).setVisibility(View.VISIBLE);
						f.items.addAll(list2);
						f.updateEmptyState();
						f.spanCount = 2;
					}
				}
				break;
			}
			case 5: {
				final CameraActivity f = (CameraActivity) target;
				final InstallState state = (InstallState) argument;
				// A downloaded update offers a RESTART action, while failure or an unknown status
				// shows a plain message instead. Both need appUpdateManager.
				if (state.installStatus() == InstallStatus.DOWNLOADED) {
					if (f.appUpdateManager != null) {
						final Snackbar bi = Snackbar.make(f.findViewById(android.R.id.content), "An update has just been downloaded!", Snackbar.LENGTH_INDEFINITE);
						bi.setAction("RESTART", new CameraControlListener(f, 8));
						bi.setAnchorView(f.binding.snackbarAnchor);
						bi.setActionTextColor(f.getResources().getColor(R.color.gold));
						bi.setBackgroundTint(ContextCompat.getColor(f.getApplicationContext(), R.color.dark_gray));
						bi.show();
					}
				} else if ((state.installStatus() == InstallStatus.FAILED || state.installStatus() == InstallStatus.UNKNOWN) && f.appUpdateManager != null) {
					final Snackbar bi = Snackbar.make(f.findViewById(android.R.id.content), "In-app update failed! Update directly from the play store", Snackbar.LENGTH_SHORT);
					bi.setActionTextColor(f.getResources().getColor(R.color.gold));
					bi.setAnchorView(f.binding.snackbarAnchor);
					bi.setBackgroundTint(ContextCompat.getColor(f.getApplicationContext(), R.color.dark_gray));
					bi.show();
					break;
				}
				break;
			}
			case 6: {
				final CameraActivity f = (CameraActivity) target;
				final MonitoringState state2 = (MonitoringState) argument;
				// Restores monitoring after the screen is recreated, only while the activity is
				// alive and AppFlags.ready is set.
				if (!f.isFinishing() && AppFlags.ready) {
					// Re-arming happens only when motion or a sensor was active and the camera is
					// neither armed nor counting down. An exception here is logged and does not
					// stop the later steps.
					if ((state2.motionDetected || state2.sensorActive) && !CameraActivity.countingDown && !CameraActivity.armed) {
						try {
							f.zonesModified = true;
							if (state2.savedGrid != null && CameraViewCache.getGrid() != null) {
								// The saved zone grid is reused only if its length matches the
								// current grid. A mismatch is reported to analytics and the
								// current zones stay.
								if (CameraViewCache.getGrid().length() != state2.savedGrid.length()) {
									final Bundle firebaseBundle = new Bundle();
									firebaseBundle.putString("info", "failed_to_re_instantiate_motion_zones");
									firebaseBundle.putString("saved_grid", state2.savedGrid);
									firebaseBundle.putString("current_grid", CameraViewCache.getGrid());
									AppUtils2.logAnalyticsEvent(firebaseBundle);
								} else {
									final String savedGrid = state2.savedGrid;
									// Locking on the class keeps the null check, the creation of
									// the reference and the write together.
									synchronized (CameraViewCache.class) {
										if (CameraViewCache.getGrid() == null) {
											CameraViewCache.grid = new AtomicReference<>();
										}
										CameraViewCache.grid.set(savedGrid);
									}
									final Drawable drawable = ContextCompat.getDrawable(Application.instance, R.drawable.motion_zone_marked);
									final Drawable drawable2 = ContextCompat.getDrawable(Application.instance, R.drawable.motion_zone);
									for (int i = f.zoneGrid.getChildCount() - 1; i >= 0; --i) {
										// Each '0' character marks its zone cell and any other
										// character leaves it plain. For saved grid "10", cell 0
										// gets the plain background and cell 1 the marked one.
										if (state2.savedGrid.charAt(i) == '0') {
											f.zoneGrid.getChildAt(i).setBackground(drawable);
										} else {
											f.zoneGrid.getChildAt(i).setBackground(drawable2);
										}
									}
								}
							}
							f.setZoneEditMode(false);
							f.toggleArmed(true);
						} catch (Exception f2) {
							ErrorLogger.log(f2, f2);
						}
					}
					// Power saving, camera switch and flash are restored independently of the
					// re-arm above.
					if (state2.powerSave) {
						f.showPowerSavingDialog();
					}
					if (state2.switchCamera) {
						f.switchCamera();
					}
					if (state2.toggleFlash) {
						f.toggleFlash();
					}
					final Bundle firebaseBundle2 = new Bundle();
					firebaseBundle2.putString("info", "Monitoring state reinstated");
					AppUtils2.logAnalyticsEvent(firebaseBundle2);
					break;
				}
				break;
			}
			case 7: {
				final CameraActivity f = (CameraActivity) target;
				final String string = (String) argument;
				// The dialog is built and stored in promptDialog but not shown here; it cannot be
				// cancelled and has a single OK button.
				final AlertDialogBuilder builder = new AlertDialogBuilder(f).setTitle("SUBSCRIPTION INFORMATION");
				final AlertParams params = builder.params;
				params.iconId = android.R.drawable.stat_sys_warning;
				params.cancelable = false;
				params.message = "We found an active subscription but the subscription is associated to your account with email address: " + string + " If you want to transfer the subscription to this account, please contact us at billing@company.example " + "and we will try to transfer it for you.";
				builder.setPositiveButton("OK", new ClickAction3(17));
				f.promptDialog = builder.create();
				break;
			}
			case 8: {
				final ArmStatusHolder f = (ArmStatusHolder) target;
				final MotionState motionState = (MotionState) argument;
				final MotionState noMotion = MotionState.NO_MOTION;
				try {
					// All state checks run under stateLock, which the finally block releases even
					// when a Throwable is caught.
					f.activity.stateLock.lock();
					if (!f.activity.isFinishing()) {
						if (motionState != null) {
							motionState.name();
						}
						// Conditions are checked in this order, with the AlarmStateRunnable code
						// in brackets: device moving (3); camera focusing (4); alarm running with
						// no motion in phase 4 or 2 (5); no motion while counting down (6).
						// Otherwise motion gives 7 and no motion gives 8, followed by the alarm
						// check below.
						if (motionState == MotionState.DEVICE_MOVING) {
							f.activity.runOnUiThread(new AlarmStateRunnable(f, 3));
						} else if (motionState == MotionState.CAMERA_FOCUSING) {
							f.activity.runOnUiThread(new AlarmStateRunnable(f, 4));
						} else if (CameraRecordingController.state != null && CameraActivity.armed && f.activity.alarmActive && motionState == noMotion
								&& (CameraRecordingController.state.phase == 4 || CameraRecordingController.state.phase == 2)) {
							f.activity.runOnUiThread(new AlarmStateRunnable(f, 5));
						} else if (motionState == noMotion && CameraActivity.armed && CameraActivity.countingDown) {
							f.activity.runOnUiThread(new AlarmStateRunnable(f, 6));
						} else {
							if (motionState != noMotion && motionState != MotionState.NO_MOTION_PREVIEW) {
								f.activity.runOnUiThread(new AlarmStateRunnable(f, 7));
							} else {
								f.activity.runOnUiThread(new AlarmStateRunnable(f, 8));
							}
							final CaptureConfig config = CameraRecordingController.state;
							// A countdown starts only with a config whose state is not 4, with
							// alerts enabled, no countdown already in progress, and the camera
							// armed or its countdown running, and only on motion.
							if (config != null && config.phase != 4 && CameraRecordingController.state.alertsEnabled && !f.activity.alarmActive
									&& motionState != noMotion && motionState != MotionState.NO_MOTION_PREVIEW
									&& (CameraActivity.armed || CameraActivity.countingDown)) {
								final CameraActivity activity = f.activity;
								// Set under the lock before any UI work, so a later motion event
								// finds the alarm already active and does not start it again.
								activity.alarmActive = true;
								if (activity.soundEnabled) {
									activity.runOnUiThread(new SubscriptionMessageTask(activity, 0));
								}
								final Fragment panelFragment = f.activity.lockScreen;
								if (panelFragment != null && panelFragment.isAdded()) {
									f.activity.lockScreen.showMessage("Motion Detected");
								}
								f.activity.runOnUiThread(new AlarmStateRunnable(f, 9));
								final Bundle firebaseBundle3 = new Bundle();
								firebaseBundle3.putString("info", "motion_detected");
								AppUtils2.logAnalyticsEvent(firebaseBundle3);
							}
						}
					}
				} catch (Throwable f3) {
					f3.printStackTrace();
					FirebaseCrashlytics.getInstance().recordException(f3);
				} finally {
					f.activity.stateLock.unlock();
				}
				break;
			}
			case 9: {
				final ArmStatusHolder f = (ArmStatusHolder) target;
				final BillingResult result = (BillingResult) argument;
				// The purchases are asked for only for result code 0, while the executor is still
				// accepting work and the activity is alive; the camera screen's navigation handler
				// hears them.
				if (result.responseCode == 0 && !f.activity.executor.isShutdown() && !f.activity.executor.isTerminated() && !f.activity.isFinishing()) {
					final CameraActivity activity2 = f.activity;
					final BillingConnection client = activity2.billingConnection;
					if (client != null && activity2.navigationHandler != null) {
						client.queryPurchases(com.android.billingclient.api.BillingClient.ProductType.SUBS, activity2.navigationHandler);
					}
				}
				break;
			}
			case 10: {
				final LockScreenFragment f = (LockScreenFragment) target;
				final String s = (String) argument;
				// getActivity is checked before requireActivity, which would throw for a detached
				// fragment.
				if (f.statusText != null && f.getActivity() != null && !f.requireActivity().isFinishing()) {
					// -1 is the color int 0xFFFFFFFF, opaque white.
					f.statusText.setTextColor(-1);
					f.statusText.setText(s);
				}
				break;
			}
			case 11: {
				final LockScreenFragment f = (LockScreenFragment) target;
				final Spanned spanned = (Spanned) argument;
				if (f.statusText != null && f.getActivity() != null && !f.requireActivity().isFinishing()) {
					f.statusText.setText(spanned);
				}
				break;
			}
			case 12: {
				final CameraRecordingController f = (CameraRecordingController) target;
				final VideoGalleryRepository o = (VideoGalleryRepository) argument;
				if (o != null) {
					final File file = new File((String) o.database);
					// Missing, empty, unreadable or too short recordings are dropped together with their stored entry
					boolean discard = true;
					try {
						try {
							if (file.exists() && file.length() > 0L) {
								// Example: a 2-second clip is discarded and a 3-second one is
								// kept. If reading the duration throws, discard stays true and the
								// file is removed.
								discard = AppUtils2.getVideoDurationSeconds(file) < 3;
							}
						} catch (Exception f2) {
							f2.printStackTrace();
							FirebaseCrashlytics.getInstance().recordException(f2);
						}
					} finally {
						// Cleared in the finally block, so the segment reference is dropped even
						// when the duration check fails.
						f.currentSegment = null;
						if (discard) {
							file.delete();
							final CaptureConfig config = CameraRecordingController.state;
							// With no config the file is deleted but no stored entry is removed.
							// Cloud storage (type 1) entries live in the cloud events database, all
							// others in the local SQLite one.
							if (config != null) {
								if (config.storageType == 1) {
									CloudEventsDatabase.getInstance(f.context).getVideoUploadDao().deleteByPath((String) o.database);
								} else {
									try (SQLiteDatabase sqLiteDatabase = f.databaseHelper.getWritableDatabase()) {
										DatabaseHelper.deleteVideo(sqLiteDatabase, (String) o.database);
									} catch (Exception f3) {
										ErrorLogger.log(f3, f3);
									}
								}
							}
						}
					}
				}
				break;
			}
			case 13: {
				final CameraRecordingController f = (CameraRecordingController) target;
				final FlagHolder flagHolder = (FlagHolder) argument;
				if (flagHolder != null) {
					try {
						// Only a true flag moves the config to phase 5 and schedules the next
						// tick.
						if (flagHolder.value) {
							final CaptureConfig config = CameraRecordingController.state;
							if (config != null) {
								config.phase = 5;
							}
							f.scheduleTick();
						}
					} catch (Throwable t) {
						// processing is cleared on every exit, including a rethrown Throwable, so
						// a new run is not blocked.
						f.processing.set(false);
						throw t;
					}
				}
				f.processing.set(false);
				break;
			}
			case 14: {
				final SdpObserverAdapter f = (SdpObserverAdapter) target;
				final RtcConnection rtcConnection = (RtcConnection) argument;
				((VideoManagerService) f.owner).closePeer(rtcConnection);
				break;
			}
			case 15: {
				final IceHolder f = (IceHolder) target;
				final String str = (String) argument;
				f.service.flushIceCandidates(str);
				break;
			}
			case 16: {
				final SdpOfferObserver f = (SdpOfferObserver) target;
				final RtcConnection rtcConnection2 = (RtcConnection) argument;
				final VideoManagerService service = (VideoManagerService) f.service;
				// An answer is created only for a connection that has an open PeerConnection and
				// is still available.
				if (rtcConnection2 != null && rtcConnection2.getOpenPeerConnection() != null && !rtcConnection2.isUnavailable()) {
					final PeerConnection connection = rtcConnection2.getOpenPeerConnection();
					connection.createAnswer(new SdpObserverAdapter(service, rtcConnection2, connection, 0), service.audioConstraints);
				}
				// Under messageLock, a connected message is shown for a peer that did not
				// initiate, with its name resolved on this thread. The viewer count is then
				// refreshed on the UI thread.
				synchronized (((VideoManagerService) f.service).messageLock) {
					if (((VideoManagerService) f.service).cameraActivity != null && rtcConnection2 != null && !rtcConnection2.isUnavailable()) {
						if (!rtcConnection2.initiator) {
							final String personName = ((VideoManagerService) f.service).findPersonName(rtcConnection2.peerName);
							final CameraActivity screen = (CameraActivity) ((VideoManagerService) f.service).cameraActivity;
							screen.runOnUiThread(() -> screen.showConnectedMessage(personName));
						}
						final int connectedPeers = ((VideoManagerService) f.service).countConnectedPeers();
						final Activity activity = (CameraActivity) ((VideoManagerService) f.service).cameraActivity;
						activity.runOnUiThread(new ViewerCountTask(connectedPeers, 2, activity));
					}
				}
				break;
			}
			case 17: {
				forwardAudioChunk();
				break;
			}
			case 18: {
				encodeAudioChunk();
				break;
			}
			case 19: {
				encodeVideoFrame();
				break;
			}
			case 20: {
				final RemoteCameraSettingsClickListener f = (RemoteCameraSettingsClickListener) target;
				final String s2 = (String) argument;
				// Saves the new name for the current remote camera, then posts an update event so
				// subscribers see the rename.
				final String cameraId = RemoteCameraSettings.cameraDevice.cameraId;
				AppUtils.updateCameraOptionalField(f.remoteCameraSettings.context, cameraId, s2);
				EventBus.getDefault().post(new CameraUpdateEvent("update", "cameraName", s2, RemoteCameraSettings.cameraDevice.cameraId));
				break;
			}
			case 21: {
				handleConnectionError();
				break;
			}
			case 22: {
				deletePerson();
				break;
			}
			case 23: {
				final TrustCircleInviteCallback f = (TrustCircleInviteCallback) target;
				((LinearProgressIndicator) ((ActionHolder) f.activity.binding.detailsHelper).second).hide();
				AppUtils2.showSnackbar("Server connection error. Please try again soon", f.activity, null);
				break;
			}
			case 24: {
				showErrorMessage();
				break;
			}
			case 25: {
				updatePersonList();
				break;
			}
			case 26: {
				removePersonFromList();
				break;
			}
			case 27: {
				switchCameraDevice();
				break;
			}
			case 28: {
				runWithLatch();
				break;
			}
			// Any type code outside 0 to 28 ends up here.
			default: {
				runWithLooper();
				break;
			}
		}
	}

	private void forwardAudioChunk() {
		final AudioRecorder f = (AudioRecorder) target;
		final AudioFrame chunk = (AudioFrame) argument;
		try {
			// Nothing happens unless recording is on. A null recorder stops recording and raises
			// an exception, which the catch below logs.
			if (f.recording) {
				if (f.recorder == null) {
					f.stop();
					throw new IllegalStateException("Audio recorder is null!!!");
				}
				final CallbackHandler listener = f.callback;
				// Encoding is moved to the service's encoder executor as a type 18 task; with no
				// callback the chunk is dropped.
				if (listener != null) {
					final VideoRecorderService service = (VideoRecorderService) listener.target;
					service.encoderExecutor.execute(new DeferredTask(18, service, chunk));
				}
			}
		} catch (Exception e) {
			ErrorLogger.log(e, e);
		}
	}

	private void encodeAudioChunk() {
		final VideoRecorderService f = (VideoRecorderService) target;
		final AudioFrame chunk = (AudioFrame) argument;
		// Chunks are fed only while no audio track is registered (index -1) or after the muxer has
		// started; in between they are dropped. Empty chunks and chunks arriving outside recording
		// are dropped too.
		if (chunk != null && chunk.data != null && chunk.data.length != 0 && f.isRecording() && (f.muxerStarted || f.audioTrackIndex == -1)) {
			// The encoder is created lazily on the first accepted chunk; if that fails, the chunk
			// is dropped.
			if (f.audioEncoder == null) {
				try {
					f.prepareAudioEncoder();
				} catch (Exception e) {
					ErrorLogger.log(e, e);
					return;
				}
			}
			try {
				final MediaCodec encoder = f.audioEncoder;
				if (encoder != null && chunk.data != null) {
					// A timeout of 0 does not wait. With no free input buffer the chunk is
					// dropped, but pending output is still drained.
					final int inputIndex = encoder.dequeueInputBuffer(0L);
					if (inputIndex >= 0) {
						final ByteBuffer inputBuffer = f.audioEncoder.getInputBuffer(inputIndex);
						if (inputBuffer == null) {
							return;
						}
						((Buffer) inputBuffer).clear();
						final byte[] data = chunk.data;
						inputBuffer.put(data, 0, data.length);
						// The audio base timestamp is set only while the stored value is 0 or
						// less.
						if (VideoRecorderService.firstAudioTimestamp <= 0L) {
							VideoRecorderService.firstAudioTimestamp = chunk.timestamp;
						}
						f.audioEncoder.queueInputBuffer(inputIndex, 0, chunk.data.length, VideoRecorderService.presentationTimeUs(), 0);
					}
					f.drainAudioEncoder();
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (Exception e) {
				ErrorLogger.log(e, e);
			}
		}
	}

	private void encodeVideoFrame() {
		final VideoRecorderService f = (VideoRecorderService) target;
		final VideoFrame.Buffer buffer = (VideoFrame.I420Buffer) argument;
		try {
			try {
				if (f.isRecording()) {
					// The frame that triggers encoder creation is not drawn.
					if (f.videoEncoder == null) {
						f.prepareVideoEncoder();
					} else {
						final boolean audioEnabled = f.audioEnabled;
						// The muxer starts once every needed track exists: video and audio when
						// audio is enabled, video alone otherwise. The frame is then drawn in the
						// same call.
						if (audioEnabled && !f.muxerStarted && f.videoTrackIndex != -1 && f.audioTrackIndex != -1) {
							f.startMuxer();
						} else if (!audioEnabled && !f.muxerStarted && f.videoTrackIndex != -1) {
							f.startMuxer();
						} else if (f.muxerStarted) {
							// Because of the post-increment, the storage check runs when the
							// counter was 151, once every 152 frames after a reset.
							if (f.frameCounter++ > 150) {
								f.frameCounter = 0;
								if (AppUtils2.isStorageLow(f.outputDir)) {
									// With overwriteLowSpace on (the default), an UploadJob(1) is
									// posted; separately, a full disk stops recording.
									if (androidx.preference.PreferenceManager.getDefaultSharedPreferences(Application.instance).getBoolean("overwriteLowSpace", true)) {
										final UploadJob event = new UploadJob(1);
										EventBus.getDefault().post(event);
									}
									if (AppUtils2.isStorageFull(f.outputDir)) {
										f.stopRecording();
										final Bundle firebaseBundle = new Bundle();
										firebaseBundle.putString("info", "storage_full");
										firebaseBundle.putString("video", "stopped_recording");
										AppUtils2.logAnalyticsEvent(firebaseBundle);
									}
								}
							}
						} else if (f.videoTrackIndex != -1) {
							// still waiting for the audio track before the muxer can start
							return;
						}
						// Reached after the muxer starts, while it runs, or while no video track
						// exists yet. The frame is drawn, the encoder drained, then the EGL
						// buffers swapped.
						if (f.isRecording() && f.frameDrawer != null && f.glDrawer != null) {
							final int rotation = f.rotation;
							final VideoFrame frame = new VideoFrame(buffer, rotation, 0L);
							f.frameDrawer.drawFrame(frame, f.glDrawer);
							f.drainVideoEncoder();
							try {
								final EglBase eglBase = f.eglBase;
								if (eglBase != null && eglBase.hasSurface()) {
									f.eglBase.swapBuffers();
								}
							} catch (Exception e) {
								e.printStackTrace();
								FirebaseCrashlytics.getInstance().recordException(e);
							}
						}
					}
				}
			} catch (Throwable t) {
				t.printStackTrace();
				FirebaseCrashlytics.getInstance().recordException(t);
			}
		} finally {
			// The frame buffer is released on every path, including the early return and encoder
			// setup.
			buffer.release();
		}
	}

	private void handleConnectionError() {
		final SignalingService f = (SignalingService) target;
		final String message = (String) argument;
		// The UI is told only while the service is alive and its listener implements
		// SignalingErrorListener.
		if (!f.destroyed) {
			final Object listener = f.listener;
			if (listener instanceof SignalingErrorListener) {
				final MainActivity activity = (MainActivity) listener;
				activity.runOnUiThread(new MainTask(activity, message, 3));
			}
		}
		// Pending callbacks are always removed and connectionState is set to 1, even after
		// destroy.
		f.handler.removeCallbacksAndMessages(null);
		SignalingService.connectionState = 1;
	}

	private void deletePerson() {
		final TrustCircleSetup f = (TrustCircleSetup) target;
		final TrustCirclePerson person = (TrustCirclePerson) argument;
		try {
			if (!f.isFinishing()) {
				// TrustCircleTask 7 runs before the request is sent.
				f.runOnUiThread(new TrustCircleTask(f, 7));
				final JSONObject object = new JSONObject();
				object.put("email", person.email);
				// Uses the camera id from the intent for a remote camera, otherwise this device's
				// id, with action "delete". The result goes to a TrustCircleDeleteCallback for
				// this person.
				Repository.client.updateTrustCircle(f.remoteCamera
						? f.getIntent().getStringExtra("cameraId") : AppUtils2.getDeviceId(f.getApplicationContext()), object, "delete",
						new TrustCircleDeleteCallback(f, person));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A JSON build failure runs TrustCircleTask 8 on the UI thread instead of sending.
			f.runOnUiThread(new TrustCircleTask(f, 8));
		}
	}

	/**
	 * Shows the message with an "ERROR: " prefix and hides the progress bar.
	 */
	private void showErrorMessage() {
		final ConnectionListener f = (ConnectionListener) target;
		final String message = (String) argument;
		((MaterialTextView) f.activity.binding.titleHelper).setText("ERROR: " + message);
		((MaterialTextView) f.activity.binding.titleHelper).setVisibility(View.VISIBLE);
		((LinearProgressIndicator) ((ActionHolder) f.activity.binding.detailsHelper).second).hide();
	}

	private void updatePersonList() {
		final ConnectionListener f = (ConnectionListener) target;
		final List people = (List) argument;
		if (!f.activity.isFinishing()) {
			// A null list keeps the current entries; otherwise the same list object is cleared and
			// refilled. Progress and the add control are reset either way.
			if (people != null) {
				final ArrayList current = f.activity.persons;
				if (current != null) {
					current.clear();
					f.activity.persons.addAll(people);
				}
			}
			f.activity.updateEmptyState();
			((LinearProgressIndicator) ((ActionHolder) f.activity.binding.detailsHelper).second).hide();
			((LinearLayoutCompat) f.activity.binding.insertHelper).setEnabled(true);
		}
	}

	private void removePersonFromList() {
		final TrustCircleDeleteCallback f = (TrustCircleDeleteCallback) target;
		final TrustCirclePerson person = (TrustCirclePerson) argument;
		if (!f.activity.isFinishing()) {
			((LinearProgressIndicator) ((ActionHolder) f.activity.binding.detailsHelper).second).hide();
			// Removes the person from the shown list by equals, after hiding the progress bar.
			f.activity.persons.remove(person);
			f.activity.updateEmptyState();
		}
	}

	private void switchCameraDevice() {
		final CameraCapturer f = (CameraCapturer) target;
		final CameraVideoCapturer.CameraSwitchHandler handler = (CameraVideoCapturer.CameraSwitchHandler) argument;
		final CameraEnumerator cameraEnumerator = f.cameraEnumerator;
		if (cameraEnumerator != null) {
			final List list = Arrays.asList(cameraEnumerator.getDeviceNames());
			// indexOf is -1 if the current camera name is not listed; the branches below then
			// choose 1, 2 or 3.
			int indexOf = list.indexOf(f.cameraName);
			// The target camera index depends on how many cameras the device reports
			if (list.size() < 2) {
				Logging.e("CameraCapturer", "No camera to switch to!");
				if (handler != null) {
					handler.onCameraSwitchError("No camera to switch to!");
				}
				return;
			} else if (Build.VERSION.SDK_INT <= 23) {
				// Uses VideoManagerService.cameraCount, not the list size. Example: with a count
				// of 3, index 0 goes to 2 and 2 goes back to 0; other counts toggle between 0 and
				// 1.
				if (VideoManagerService.cameraCount != 3) {
					if (indexOf == 1) {
						indexOf = 0;
					} else {
						indexOf = 1;
					}
				} else if (indexOf == 2) {
					indexOf = 0;
				} else {
					indexOf = 2;
				}
			} else {
				final int cameraCount = VideoManagerService.cameraCount;
				// Only above API 23 does a count of 4 move to index 3, or from 3 to 2.
				if (cameraCount == 4) {
					if (indexOf != 3) {
						indexOf = 3;
					} else {
						indexOf = 2;
					}
				} else if (cameraCount != 3) {
					if (indexOf == 1) {
						indexOf = 0;
					} else {
						indexOf = 1;
					}
				} else if (indexOf == 2) {
					indexOf = 0;
				} else {
					indexOf = 2;
				}
			}
			// The switch itself and the handler callback are left to the capturer.
			f.switchCameraInternal(handler, (String) list.get(indexOf));
		}
	}

	private void runWithLatch() {
		org.webrtc.g.releaseOnRenderThread((org.webrtc.g) target, (CountDownLatch) argument);
	}

	private void runWithLooper() {
		org.webrtc.g.quitRenderLooper((org.webrtc.g) target, (Looper) argument);
	}

    private void runScreenTask() {
        switch (this.taskType) {
            case 0: {
                zzpf.zzc();
                // With the screen-state feature enabled, the runtime's last screen is updated;
                // otherwise only the ScreenTracker's active key changes.
                if (((SessionState) this.target).sessionState.getSettings().isEnabled(null, FeatureFlags.SCREEN_STATE)) {
                    String screenName = (String) this.firstArg;
                    // A null screen name adopts the key and clears the last screen only if no key
                    // is set or the key is the same. A named screen always takes over the key and
                    // stores a new ScreenEvent built from thirdArg, the name and the timestamp.
                    if (screenName == null) {
                        AnalyticsRuntime runtime = ((SessionState) this.target).sessionState;
                        String key = (String) this.secondArg;
                        runtime.getConfig().verifyAccess();
                        String current = runtime.lastScreenKey;
                        if (current == null || current.equals(key)) {
                            runtime.lastScreenKey = key;
                            runtime.lastScreen = null;
                        }
                    } else {
                        ScreenEvent screenEvent = new ScreenEvent((String) this.thirdArg, screenName, this.timestamp);
                        AnalyticsRuntime runtime = ((SessionState) this.target).sessionState;
                        String key = (String) this.secondArg;
                        runtime.getConfig().verifyAccess();
                        String current = runtime.lastScreenKey;
                        if (current != null) {
                            current.equals(key);
                        }
                        runtime.lastScreenKey = key;
                        runtime.lastScreen = screenEvent;
                    }
                } else if ((String) this.firstArg == null) {
                    ScreenTracker tracker = ((SessionState) this.target).sessionState.components.getScreenTracker();
                    String key = (String) this.secondArg;
                    tracker.ensureInitialized();
                    // Reading and writing activeScreenKey under the tracker's lock keeps the
                    // comparison and the update together.
                    synchronized (tracker) {
                        String current = tracker.activeScreenKey;
                        if (current == null || current.equals(key)) {
                            tracker.activeScreenKey = key;
                        }
                    }
                } else {
                    ScreenTracker tracker = ((SessionState) this.target).sessionState.components.getScreenTracker();
                    String key = (String) this.secondArg;
                    tracker.ensureInitialized();
                    synchronized (tracker) {
                        String current = tracker.activeScreenKey;
                        if (current != null) {
                            current.equals(key);
                        }
                        tracker.activeScreenKey = key;
                    }
                }
                return;
            }
            case 1: {
                EventDispatcher2 dispatcher = (EventDispatcher2) this.target;
                // The argument order differs from the fields: timestamp, thirdArg, firstArg, then
                // secondArg.
                dispatcher.dispatchEvent(this.timestamp, this.thirdArg, (String) this.firstArg, (String) this.secondArg);
                return;
            }
            default: {
                ScreenTracker tracker = (ScreenTracker) this.target;
                Bundle bundle = (Bundle) this.firstArg;
                ScreenEvent currentScreen = (ScreenEvent) this.secondArg;
                ScreenEvent lastScreen = (ScreenEvent) this.thirdArg;
                long timestamp = this.timestamp;
                // screen_name and screen_class are removed before the bundle becomes screen_view
                // parameters.
                bundle.remove("screen_name");
                bundle.remove("screen_class");
                tracker.logScreenChange(currentScreen, lastScreen, timestamp, true,
                        ((AnalyticsHost) tracker.owner).getUtils().prepareParams("screen_view", bundle, null, false));
                return;
            }
        }
    }
}
