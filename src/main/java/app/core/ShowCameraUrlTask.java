/*
 * Bundles many unrelated deferred actions into one Runnable: the caller supplies up to three
 * Objects plus an int kind, and run() casts the Objects to the types that kind expects and
 * performs the matching action. The kinds cover emoji font loading, media queue and audio event
 * dispatch, Firebase messaging, performance and remote config hand-offs, camera list and
 * navigation header updates, billing checks, sign-up and password-reset results, QR sign-in
 * scanning, cloud event lookup, a monitoring dialog and ICE candidate removal. Several kinds pass
 * further work on by posting other task objects to the UI thread or to an executor. A non-null
 * Object of the wrong type for its kind makes the cast throw ClassCastException.
 */
package app.core;


import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;


import com.google.android.material.textview.MaterialTextView;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.mlkit_vision_barcode.zzon;
import com.google.android.gms.internal.mlkit_vision_barcode.zzq;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.SignInMethodQueryResult;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.EnhancedIntentService;
import com.google.firebase.perf.session.PerfSession;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.GaugeMetric;
import com.google.firebase.perf.v1.NetworkRequestMetric;
import com.google.firebase.perf.v1.TraceMetric;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;
import com.velvetro.eye.Application;
import com.velvetro.eye.MainActivity;
import com.velvetro.eye.R;
import com.velvetro.eye.authentication.EmailSignUpActivity;
import com.velvetro.eye.authentication.QRCodeSignIn;
import com.velvetro.eye.authentication.QRCodeSurfaceView;
import com.velvetro.eye.authentication.ResetPasswordActivity;
import com.velvetro.eye.authentication.VerifyEmailActivity;
import com.velvetro.eye.camera_signaling.CameraUpdateEvent;
import com.velvetro.eye.cloud_events.CloudEventsDatabase;
import com.velvetro.eye.cloud_gallery.ShowRemoteVideoListActivity;
import com.velvetro.eye.live_monitoring.LiveMonitoringActivity;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import org.webrtc.IceCandidate;

// Runs one of several deferred actions, selected by kind, on up to three captured values.
public final class ShowCameraUrlTask implements Runnable {

    /**
     * First captured value; its real type depends on kind, for example the emoji loader for kind 0
     * or the activity for kinds 14 to 18.
     */
    public final Object first;
    /**
     * Second captured value, cast in run() to the type the chosen kind expects, such as a Task, a
     * camera item or a purchase list.
     */
    public final Object second;
    /**
     * Third captured value; several kinds read it as an executor, an event or a string and
     * dereference it without a null check.
     */
    public final Object third;
    /**
     * Selects the branch in run(); kinds 0 to 28 have their own case and every other value falls
     * through to the ICE candidate removal in default.
     */
    public final int kind;

    /**
     * The kind is the last argument, while run() reads first, second and third in the order given
     * here; all four fields are final, so an instance always runs the same action.
     */
    public ShowCameraUrlTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // Each case casts the fields itself, so a task built with the wrong value order only fails
        // when run() reaches that case.
        switch (kind) {
            // Emoji font setup: finds a font provider for the loader's context, passes the
            // executor to its loader and starts the load with a callback that reports to
            // initCallback.
            case 0: {
                FontMetadataLoader emojiCompat = (FontMetadataLoader) first;
                MetadataLoaderCallback initCallback = (MetadataLoaderCallback) second;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) third;

                try {
                    // The loader's context field is cast to Context before the lookup; a null
                    // result means the device has no usable provider.
                    final FontProviderConfig fontRequest = ServiceUtils.findFontProvider(
                            ((Context) emojiCompat.context));
                    if (fontRequest == null) {
                        // Thrown inside the try, so it reaches the catch below and is reported
                        // through initCallback.onFailed instead of escaping run().
                        throw new RuntimeException(
                                "EmojiCompat font provider not available on this device.");
                    }
                    // The executor is written while holding the loader's lock, so code that reads
                    // it under that same lock sees the new value.
                    synchronized (((FontRequestLoader) fontRequest.loader).lock) {
                        ((FontRequestLoader) fontRequest.loader).executor = executor;
                    }
                    // The callback receives the same executor, which lets it use or shut down that
                    // executor once the load finishes.
                    fontRequest.loader.load(
                            new FontLoadCallback(initCallback, executor));
                } catch (Throwable t) {
                    // On any failure the callback hears about it first, and only then is the
                    // executor shut down, because nothing else will use it for this load.
                    initCallback.onFailed(t);
                    executor.shutdown();
                }
                break;
            }

            case 1: {
                AbstractSessionBase from = (AbstractSessionBase) first;
                throw null;
            }

            // Media queue refresh: copies the new queue into the host's tracker, sets the playing
            // and reading periods and recomputes the current player period against the player's
            // timeline.
            case 2: {
                MediaQueueEvent factory = (MediaQueueEvent) first;
                MediaPeriodQueue media = (MediaPeriodQueue) second;
                CacheKey entry = (CacheKey) third;

                final AggregateCallbacks callbacks = factory.callbacks;
                final ImmutableArrayList timeline = media.getQueue();
                // The callbacks object is assumed to be the ActivityHost, which owns both the
                // queue tracker and the player.
                final ActivityHost host = (ActivityHost) callbacks;
                final Request3 sessionSource = host.queueTracker;
                final Player player = host.player;

                // The tracker keeps its own copy, built by ArrayIterator.copyOf, rather than the
                // list returned by getQueue().
                sessionSource.queue = ArrayIterator.copyOf(timeline);

                // With an empty queue the playing and reading periods keep their previous values;
                // otherwise the first queue entry becomes the playing period and the captured
                // entry becomes the reading period.
                if (!timeline.isEmpty()) {
                    sessionSource.playingPeriod = (CacheKey) timeline.get(0);
                    // The entry must not be null once the queue has items; a null entry throws
                    // NullPointerException here, before readingPeriod is assigned.
                    Objects.requireNonNull(entry);
                    sessionSource.readingPeriod = entry;
                }

                // The current player period is worked out only when none is set yet, from the
                // player, the copied queue, the playing period and the tracker's period field.
                if ((CacheKey) sessionSource.currentPlayerPeriod == null) {
                    sessionSource.currentPlayerPeriod =
                            Request3.findCurrentPlayerPeriod(
                                    player, (ArrayIterator) sessionSource.queue, (CacheKey) sessionSource.playingPeriod, (PeriodWindow) sessionSource.period);
                }
                // Timelines are updated last, after queue and periods are in place, using the
                // player's current timeline.
                sessionSource.updateTimelines(((SimpleExoPlayer) player).getCurrentTimeline());
                break;
            }

            // Audio format event: builds an event time on the host and sends event id 1009 with a
            // ServiceDispatcher that carries the format, the decoder reuse info and variant 0.
            case 3: {
                ResultDispatcher resultDispatcher = (ResultDispatcher) first;
                AudioFormat2 format = (AudioFormat2) second;
                DecoderReuseInfo decoderCounters = (DecoderReuseInfo) third;

                final Listener audioEventListener = resultDispatcher.callback;
                // The host is reached through the listener's handler target, which has to be an
                // ActivityHost.
                final ActivityHost host = (ActivityHost) audioEventListener.handler.target;
                // One event time is created and passed both to sendEvent and into the dispatcher,
                // so both refer to the same timestamp object.
                final LoadRequest customLoadRequest = host.createEventTime();
                host.sendEvent(
                        customLoadRequest, 1009, new ServiceDispatcher(customLoadRequest, format, decoderCounters, 0));

                break;
            }

            // Forwards a DRM session error to the listener, tagged with the dispatcher's window
            // index and media period id.
            case 4: {
                DrmEventDispatcher dispatcher = (DrmEventDispatcher) first;
                DrmEventListener listener = (DrmEventListener) second;
                Exception exception = (Exception) third;
                listener.onDrmSessionError(
                        dispatcher.windowIndex, dispatcher.mediaPeriodId, exception);
                break;
            }

            // Forwards a media payload to the transport listener, tagged with the source's window
            // index and media period id.
            case 5: {
                MediaEventDispatcher source = (MediaEventDispatcher) first;
                TransportListener listener = (TransportListener) second;
                StreamPayload message = (StreamPayload) third;
                listener.onMediaEvent(
                        source.windowIndex, source.mediaPeriodId, message);
                break;
            }

            // Same flow as kind 3, but the listener comes from the dispatcher's listener field,
            // the event id is 1017 and the ServiceDispatcher variant is 1.
            case 6: {
                VideoResultDispatcher queue = (VideoResultDispatcher) first;
                AudioFormat2 format = (AudioFormat2) second;
                DecoderReuseInfo decoderCounters = (DecoderReuseInfo) third;

                final Listener audioEventListener = (Listener) queue.listener;
                final ActivityHost host = (ActivityHost) audioEventListener.handler.target;
                final LoadRequest customLoadRequest = host.createEventTime();
                host.sendEvent(
                        customLoadRequest, 1017, new ServiceDispatcher(customLoadRequest, format, decoderCounters, 1));
                break;
            }

            // Runs the messaging service's intent handling; trySetResult sits in finally, so the
            // waiting Task completes even when handleIntent throws, and the exception still
            // propagates afterwards.
            case 7: {
                EnhancedIntentService enhancedIntentService = (EnhancedIntentService) first;
                Intent intent = (Intent) second;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) third;
                try { enhancedIntentService.handleIntent(intent); } finally { taskCompletionSource.trySetResult(null); }
                break;
            }

            // Starts gauge collection for the given context and performance session through the
            // static helper on SessionManager.
            case 8: {
                SessionManager sessionManager = (SessionManager) first;
                Context context = (Context) second;
                PerfSession session = (PerfSession) third;
                SessionManager.startCollectingGauges(sessionManager, context, session);
                break;
            }

            // Logs a trace metric with the current application process state through the
            // TransportManager helper QIWPO9EWERFEWERF3233QIWPOWkjSLFDJKLDJf3233QIWPOJD9.
            case 9: {
                TransportManager transportManager = (TransportManager) first;
                TraceMetric traceMetric = (TraceMetric) second;
                ApplicationProcessState applicationProcessState = (ApplicationProcessState) third;
                TransportManager.QIWPO9EWERFEWERF3233QIWPOWkjSLFDJKLDJf3233QIWPOJD9(transportManager,
                        traceMetric, applicationProcessState);
                break;
            }

            // Logs a network request metric with the process state through the TransportManager
            // helper D9506DFD9EWERFEWERF3233QIkjSLFDJKLDJf3233QIWPOJD95.
            case 10: {
                TransportManager transportManager = (TransportManager) first;
                NetworkRequestMetric networkRequestMetric = (NetworkRequestMetric) second;
                ApplicationProcessState applicationProcessState = (ApplicationProcessState) third;
                TransportManager.D9506DFD9EWERFEWERF3233QIkjSLFDJKLDJf3233QIWPOJD95(transportManager,
                        networkRequestMetric, applicationProcessState);
                break;
            }

            // Logs a gauge metric with the process state through TransportManager.logGaugeMetric.
            case 11: {
                TransportManager transportManager = (TransportManager) first;
                GaugeMetric gaugeMetric = (GaugeMetric) second;
                ApplicationProcessState applicationProcessState = (ApplicationProcessState) third;
                TransportManager.logGaugeMetric(transportManager, gaugeMetric,
                        applicationProcessState);
                break;
            }

            // Notifies a remote config listener of a parameter lookup for the given namespace and
            // config container.
            case 12: {
                ConfigUpdateListener listener = (ConfigUpdateListener) first;
                String namespace = (String) second;
                ConfigContainer container = (ConfigContainer) third;
                ConfigGetParameterHandler.callListener(listener, namespace, container);
                break;
            }

            // Runs after a remote config fetch: fetched values are activated only when the task
            // succeeded, and the executor is shut down in both cases.
            case 13: {
                Task task = (Task) first;
                FirebaseRemoteConfig firebaseRemoteConfig = (FirebaseRemoteConfig) second;
                ExecutorService executorService = (ExecutorService) third;
                if (task.isSuccessful()) {
                    firebaseRemoteConfig.activate();
                }

                // The isShutdown check skips a second shutdown call when another path has already
                // shut this executor down.
                if (!executorService.isShutdown()) {
                    executorService.shutdown();
                }
                break;
            }

            case 14: {
                MainActivity activity = (MainActivity) first;
                CameraItem camera = (CameraItem) second;
                CameraUpdateEvent event = (CameraUpdateEvent) third;
                // The new name is stored even when the activity is finishing, so the item stays
                // current without a UI refresh.
                camera.name = event.getNewValue();
                if (!activity.isFinishing()) {
                    if (activity.cameraAdapter != null) {
                        // The position comes from activity.cameras; indexOf gives -1 when the
                        // camera is no longer in that list, and that value is passed to
                        // refreshItem unchanged.
                        activity.cameraAdapter.refreshItem(
                                activity.cameras.indexOf(camera));
                    }
                }
                break;
            }

            // Closes the viewer for a camera and refreshes its row, but only while the activity is
            // live and both adapter and repository exist; otherwise nothing happens, not even
            // closeViewer.
            case 15: {
                MainActivity activity = (MainActivity) first;
                CameraItem camera = (CameraItem) second;
                List<CameraItem> previousCameras = (List<CameraItem>) third;

                if (!activity.isFinishing() && activity.cameraAdapter != null && activity.cameraRepository != null) {
                    activity.cameraRepository.closeViewer(camera.cameraId);
                    // The row index is looked up in previousCameras, the list captured when this
                    // task was built, not in the activity's current list.
                    activity.cameraAdapter.refreshItem(previousCameras.indexOf(camera));
                }
                break;
            }

            // Writes the user name and email into the first header view of the navigation drawer,
            // unless the activity is finishing.
            case 16: {
                MainActivity activity = (MainActivity) first;
                String userName = (String) second;
                String email = (String) third;

                if (!activity.isFinishing()) {
                    ((MaterialTextView) activity.navigationView.getHeaderView(0)
                            .findViewById(R.id.name)).setText(userName);
                    ((MaterialTextView) activity.navigationView.getHeaderView(0)
                            .findViewById(R.id.email)).setText(email);
                }
                break;
            }

            // Handles a billing purchase update: while the activity is live and no subscription
            // validation is running, it processes each purchase and then switches the activity
            // between free and premium UI if needed.
            case 17: {
                MainActivity activity = (MainActivity) first;
                List<Purchase> purchases = (List<Purchase>) second;
                BillingResult error = (BillingResult) third;

                if (!activity.isFinishing() && !UpgradePremiumFragment.subscriptionValidating) {
                    // An upgrade dialog that is showing ends run() here, so the purchases are left
                    // unprocessed.
                    if (activity.upgradeProDialog != null && activity.upgradeProDialog.isVisible()) {
                        return;
                    }
                    final int responseCode = error.responseCode;
                    // Purchases are handled only for response code 0 and a non-null list; any
                    // other result does nothing here.
                    if (purchases != null && responseCode == 0) {
                        for (Purchase purchase : purchases) {
                            // Each purchase is handled on the cached executor. If the executor is
                            // shut down or terminated, run() returns at once, skipping the
                            // remaining purchases and the UI switch below.
                            if (!activity.cachedExecutor.isShutdown() && !activity.cachedExecutor.isTerminated()) {
                                BillingUtils.handlePurchase(purchase,
                                        activity.monitorTask, activity.getApplicationContext(), activity.cachedExecutor);
                            } else {
                                return;
                            }
                        }

                        // The UI switches only when state and subscription disagree: a non-free
                        // user with a valid local subscription posts MainActivityTask kind 23, and
                        // a free user without one posts kind 24; in the other two combinations
                        // nothing is posted.
                        if (!activity.freeUser && BillingUtils.hasValidLocalSubscription()) {
                            activity.runOnUiThread(new MainActivityTask(activity, 23));
                        } else if (activity.freeUser && !BillingUtils.hasValidLocalSubscription()) {
                            activity.runOnUiThread(new MainActivityTask(activity, 24));
                        }
                    }
                }
                break;
            }

            // Opens a text input dialog to rename the camera, with the current name as both the
            // preset and the default; DispatchTask kind 7 receives the entered value together with
            // the settings and item.
            case 18: {
                MainActivity activity = (MainActivity) first;
                CameraSettings2 cameraSettings = (CameraSettings2) second;
                CameraItem item = (CameraItem) third;
                AppUtils2.showTextInputDialog(activity, new DispatchTask(activity,
                                cameraSettings, item, 7), cameraSettings.cameraName, cameraSettings.cameraName, "Camera Name",
                        "Choose a memorable name for the camera").show();
                break;
            }

            case 19: {
                EditText editText = (EditText) first;
                String username = (String) second;
                String cameraId = (String) third;
                editText.setText(username);
                editText.setHint(cameraId);
                // Placing the selection at the text length puts the cursor after the prefilled
                // user name before focus is requested.
                editText.setSelection(editText.getText().length());
                editText.requestFocus();
                break;
            }

            // Handles the sign-up result: inputs are re-enabled first, then a successful task with
            // a signed-in user sets the display name and opens email verification, and every other
            // outcome shows the same failure message.
            case 20: {
                EmailSignUpActivity activity = (EmailSignUpActivity) first;
                Task task = (Task) second;
                String displayName = (String) third;

                if (!activity.isFinishing()) {
                    activity.enableInputs();
                    if (task.isSuccessful()) {
                        FirebaseUser firebaseUser = activity.auth.getCurrentUser();
                        if (firebaseUser != null) {
                            // The profile update is started but not awaited; the verification
                            // screen opens right away, whether or not the name change succeeds.
                            firebaseUser.updateProfile(new UserProfileChangeRequest
                                    .Builder()
                                    .setDisplayName(displayName)
                                    .build());
                            activity.startActivity(new Intent(activity.getBaseContext(), VerifyEmailActivity.class));
                            // The sign-up screen closes after starting verification, so back
                            // navigation does not return to it.
                            activity.supportFinishAfterTransition();
                        } else {
                            activity.showSnackbar("Registration Failed.");
                        }
                    } else {
                        activity.showSnackbar("Registration Failed.");
                    }
                }
                break;
            }

            // Handles a barcode detection result: each code that has a bounding box and format 7
            // is mapped into view coordinates, checked against the scan area, and its value is
            // decoded as a Base64 token for sign-in.
            case 21: {
                QRCodeSignIn activity = (QRCodeSignIn) first;
                Task task = (Task) second;
                ImageFrame2 imageObj = (ImageFrame2) third;
                if (task.isSuccessful()) {
                    List<ScannedCode> result = (List<ScannedCode>) task.getResult();
                    for (ScannedCode barCode : result) {
                        if (barCode == null) {
                            continue;
                        }

                        if (barCode.boundingBox == null) {
                            continue;
                        }

                        // The scale factors map image coordinates to view coordinates; for
                        // example, a 1080 px wide view over a 720 px wide frame gives 1.5.
                        final int width = ((QRCodeSurfaceView) activity.binding.surfaceView).getWidth();

                        final float MULTI3P4 = (float) width / imageObj.width;
                        final float MULTI4P3 = (float) ((QRCodeSurfaceView) activity.binding.surfaceView).getHeight() / imageObj.height;
                        final float top = barCode.boundingBox.centerX() * MULTI4P3;
                        final float left = barCode.boundingBox.centerY() * MULTI3P4;

                        if (barCode.getFormat() == 7) {
                            // ScannerUiTask kind 11 is posted for each format-7 code, before the
                            // scan area check, whether or not the code is then accepted.
                            activity.runOnUiThread(new ScannerUiTask(activity, 11));
                            // Only codes whose centre lies inside the scan area are accepted.
                            if (top > ((QRCodeSurfaceView) activity.binding.surfaceView).getScanArea().left &&
                                    top < ((QRCodeSurfaceView) activity.binding.surfaceView).getScanArea().right &&
                                    left > ((QRCodeSurfaceView) activity.binding.surfaceView).getScanArea().top &&
                                    left < ((QRCodeSurfaceView) activity.binding.surfaceView).getScanArea().bottom) {
                                BarcodeValue value = (BarcodeValue) barCode.valueHolder;
                                String encodedToken;
                                // Kind 0 values read the token through zzm() on a zzon delegate,
                                // and any other kind reads the zzb field of a zzq delegate.
                                switch (value.kind) {
                                    case 0:
                                        encodedToken = ((zzon) value.delegate).zzm();
                                        break;
                                    default:
                                        encodedToken = ((zzq) value.delegate).zzb;
                                        break;
                                }
                                // A null token or one shorter than 20 characters returns from
                                // run() entirely, so later codes in the same result are not
                                // examined.
                                if (encodedToken == null || encodedToken.length() < 20) {
                                    return;
                                }

                                try {
                                    // Only tokens longer than 20 characters are decoded; exactly
                                    // 20 characters counts as invalid and posts ScannerUiTask kind
                                    // 12, and so does a decode failure below.
                                    if (encodedToken.length() > 20) {
                                        // Base64.decode throws IllegalArgumentException on
                                        // malformed input, which the first catch reports with the
                                        // raw token in the message.
                                        String token = new String(Base64.decode(encodedToken, Base64.DEFAULT), Charset.forName("UTF-8"));
                                        activity.handleScannedToken(token);
                                    } else {
                                        activity.runOnUiThread(new ScannerUiTask(activity, 12));
                                    }
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                    activity.runOnUiThread(new ScannerUiTask(activity, 12));
                                    final String msg2 = "Invalid base64: " + encodedToken;
                                    FirebaseCrashlytics.getInstance().recordException(new Exception(msg2));
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    activity.runOnUiThread(new ScannerUiTask(activity, 12));
                                    FirebaseCrashlytics.getInstance().recordException(e1);
                                }
                            }
                        }
                    }
                } else {
                    // A failed task is reported and passed to DeferredAction kind 27 on the UI
                    // thread only when it carries an exception; a failure without one does
                    // nothing.
                    final Throwable t = task.getException();
                    if (t != null) {
                        FirebaseCrashlytics.getInstance().recordException(t);
                        activity.runOnUiThread(new DeferredAction(27, activity, task));
                    }
                }
                break;
            }

            // Handles the sign-in method lookup for the reset email: an empty method list shows
            // the not-registered error, a non-empty one starts the reset through the activity's
            // executor, and a failed lookup shows a generic error.
            case 22: {
                ResetPasswordActivity activity = (ResetPasswordActivity) first;
                Task task = (Task) second;
                String emailId = (String) third;
                // A successful task whose method list is null is handled the same way as a failed
                // task, in the else branch below.
                if (task.isSuccessful() && ((SignInMethodQueryResult) task.getResult()).getSignInMethods() != null) {
                    // An empty list of sign-in methods means the email address is not registered.
                    boolean check = ((SignInMethodQueryResult) task.getResult()).getSignInMethods().isEmpty();
                    if (check) {

                        if (!activity.isFinishing()) {
                            activity.hideProgress();
                            activity.showError(activity.getResources().getString(R.string.email_not_registered));
                            // requestInProgress is cleared only on the error paths shown here; on
                            // the reset path the flag is left as it is.
                            activity.requestInProgress = false;
                        }
                    } else {
                        ResetPasswordCallback callback = new ResetPasswordCallback(activity, emailId);
                        // A shut-down executor drops the reset request with no message and without
                        // clearing the progress state.
                        if (!activity.executor.isShutdown()) {
                            activity.executor.execute(new DeferredAction(28, callback, emailId));
                        }
                    }
                } else {
                    if (!activity.isFinishing()) {
                        activity.hideProgress();
                        if (task.getException() != null) {
                            task.getException().printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(task.getException());

                        }
                        activity.showError(activity.getResources().getString(R.string.unknown_error_occurred));
                        activity.requestInProgress = false;
                    }
                }
                break;
            }

            // Handles a purchase history result: hides the loading bar, re-enables the button,
            // scans the purchases for a different account or an unacknowledged purchase, and then
            // shows one of three dialogs.
            case 23: {
                UpgradePremiumFragment frag = (UpgradePremiumFragment) first;
                View button = (View) second;
                List<Purchase> purchases = (List<Purchase>) third;
                boolean uploadedPurchase = false;
                boolean foundUnacknowledged = false;
                if (frag.loadingBar != null) {
                    frag.loadingBar.hide();
                }
                button.setEnabled(true);
                for (final Purchase purchase : purchases) {
                    if (purchase != null) {
                        // The account id comes from the purchase's profile field when present; a
                        // missing or empty id falls back to BillingUtils.getEncodedEmail().
                        String id = (purchase.kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234() != null) ?
                                (String) purchase.kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234().f : null;

                        //We want to check if profileIdentifier is equal to logged in account
                        if (id == null || id.length() == 0) {
                            id = BillingUtils.getEncodedEmail();
                        }
                        // Ids that AppUtils2.isBase64 accepts are decoded with the platform
                        // default charset before being compared with the account email.
                        if (AppUtils2.isBase64(id)) {
                            //already base64-encoded id
                            id = new String(Base64.decode(id, Base64.DEFAULT));
                        }

                        // The account comparison runs for each non-null purchase until one
                        // mismatch is found; after that uploadedPurchase stays true. A missing
                        // signed-in user or email throws NullPointerException here.
                        if (!uploadedPurchase) {
                            final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                            Objects.requireNonNull(user);
                            String firebaseEmail = user.getEmail();
                            Objects.requireNonNull(firebaseEmail);
                            uploadedPurchase = !firebaseEmail.equalsIgnoreCase(id);
                        }

                        // A missing "acknowledged" entry falls back to true, so such a purchase
                        // counts as already acknowledged.
                        final boolean hasBeenAcknowledgedBefore = purchase.kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE.optBoolean("acknowledged", true);

                        // The first unacknowledged purchase is passed to handlePurchase with
                        // false, and the loop stops, so later purchases are neither checked for
                        // account nor acknowledgement.
                        if (!hasBeenAcknowledgedBefore) {
                            frag.handlePurchase(purchase, false);
                            foundUnacknowledged = true;
                            break;
                        }
                    }
                }
                // The wrong-account dialog wins over the unacknowledged one; "not found" is shown
                // only when neither case occurred, which includes an empty purchase list.
                if (uploadedPurchase) {
                    AlertDialogBuilder builder = new AlertDialogBuilder(frag.requireActivity())
                            .setTitle("PAYMENT FOUND");
                    builder.params.message = "We found your subscription" +
                            " but you are currently signed in to the wrong account. If you want to transfer your subscription" +
                            " to this account you need to contact us at billing@vendor.example" +
                            " and we will help you.";
                    builder.setPositiveButton("OK", new ButtonListener(23));
                    frag.alertDialog = builder.show();
                } else if (foundUnacknowledged) {
                    AlertDialogBuilder builder = new AlertDialogBuilder(frag.requireActivity())
                            .setTitle("PAYMENT FOUND");
                    builder.params.message = "We found your payment record, but the purchase has not been acknowledged at our backend servers." +
                            " If the purchase is Valid, you will get upgraded to the premium plan within 3 days!" +
                            " If you have any questions, don't hesitate to contact us at billing@vendor.example";
                    builder.setPositiveButton("OK", new ButtonListener(24));
                    frag.alertDialog = builder.show();
                } else {
                    AlertDialogBuilder builder = new AlertDialogBuilder(frag.requireActivity())
                            .setTitle("PAYMENT NOT FOUND");
                    builder.params.message = "We could not find your payment record.";
                    builder.setPositiveButton("OK", new ButtonListener(25));
                    frag.alertDialog = builder.show();
                }
                break;
            }

            // Handles a billing query result: a non-zero code shows a toast, a detached fragment
            // or finishing activity is left alone, and otherwise the content is shown and the
            // purchases go to the billing manager.
            case 24: {
                UpgradePremiumFragment frag = (UpgradePremiumFragment) first;
                BillingResult billingResult = (BillingResult) second;
                List<Purchase> purchaseList = (List<Purchase>) third;
                final int responseCode = billingResult.responseCode;
                // A non-zero response shows a toast if the fragment has an activity. A detached
                // fragment or finishing activity gets nothing at all.
                if (responseCode != 0) {
                    if (frag.getActivity() != null) {
                        Toast.makeText(frag.getActivity(), "Error! Try again", Toast.LENGTH_LONG).show();
                    }
                } else if (!frag.isAdded() || frag.requireActivity().isFinishing()) {
                } else {
                    if (frag.progressBar != null) {
                        frag.progressBar.setVisibility(View.INVISIBLE);
                    }
                    // The scroll view becomes visible before the null check, so the content is
                    // shown even when the purchase list is missing.
                    frag.scrollView.setVisibility(View.VISIBLE);

                    if (purchaseList == null) {
                        Toast.makeText(frag.context, "Error!", Toast.LENGTH_SHORT).show();
                    } else {
                        // CallbackDispatcher kind 10 carries the fragment and the list into the
                        // billing manager's request queue.
                        frag.billingManager.request(new CallbackDispatcher(10, frag, purchaseList));
                    }
                }
                break;
            }

            // Consumes the purchase on the fragment's executor if it is owned, then queues
            // CallbackDispatcher kind 9 with the given string on the billing manager.
            case 25: {
                UpgradePremiumFragment upgradePremiumFragment = (UpgradePremiumFragment) first;
                Purchase purchase = (Purchase) second;
                String likeBase64 = (String) third;

                BillingUtils.consumePurchaseIfOwned(purchase, (BillingConnection) upgradePremiumFragment.billingManager.connection, upgradePremiumFragment.executor);
                // The request is queued right after consumePurchaseIfOwned returns; that call is
                // given an executor, so the consume work may not have finished by then.
                upgradePremiumFragment.billingManager.request(
                        new CallbackDispatcher(9, upgradePremiumFragment, likeBase64));
                break;
            }

            // Loads detection records between the two date strings from the local events database
            // and turns each into an OtherItem for the remote video list.
            case 26: {
                EventUploader uploader = (EventUploader) first;
                String date1 = (String) second;
                String date2 = (String) third;

                // The database query runs on whatever thread runs this task, and only the list
                // update is moved to the UI thread.
                CloudEventsDatabase database = CloudEventsDatabase.getInstance(Application.instance);
                List<DetectionRecord> imageUploadEntities = database.getImageUploadDao()
                        .findRecords(
                                date1,
                                date2);
                List<OtherItem> otherItems = new ArrayList<>();

                for (DetectionRecord detectionRecord : imageUploadEntities) {
                    otherItems.add(new OtherItem(detectionRecord.detectionId, detectionRecord.videoId,
                            detectionRecord.videoSize, detectionRecord.videoDuration,
                            detectionRecord.previewImage, detectionRecord.time));
                }
                Object callback = uploader.callback;
                // The list is delivered only when the uploader's callback is a ListenerTwo, which
                // is then treated as ShowRemoteVideoListActivity; any other callback drops the
                // results.
                if (callback instanceof ListenerTwo) {
                    ShowRemoteVideoListActivity activity = (ShowRemoteVideoListActivity) ((ListenerTwo) callback);
                    activity.runOnUiThread(
                            new RemoteVideoListTask(activity, otherItems, 0));
                }
                break;
            }

            // After a delete, removes the record from the player's item list and the media item at
            // the current playback index, then marks the progress bar with value 1.
            case 27: {
                DeleteCallback deleteCallback = (DeleteCallback) first;
                DetectionRecord result = (DetectionRecord) second;
                LinearProgressIndicator progressBar = (LinearProgressIndicator) third;
                deleteCallback.player.items.remove(result);
                // removeMediaItems takes a start and an exclusive end, so playbackState to
                // playbackState + 1 removes exactly one item.
                deleteCallback.player.player.removeMediaItems(deleteCallback.player.playbackState, deleteCallback.player.playbackState + 1);
                progressBar.setProgress(1);
                break;
            }

            // Builds a non-cancelable dialog with the given title, message and icon, whose OK
            // button uses MonitoringDialogListener kind 7, and shows it unless the activity is
            // finishing.
            case 28: {
                LiveMonitoringActivity activity = (LiveMonitoringActivity) first;
                String title = (String) second;
                Spanned msg = (Spanned) third;
                if (!activity.isFinishing()) {
                    // The builder is rebuilt on every call, but the dialog is shown at most once,
                    // because dialogShown is set and never cleared here.
                    activity.dialog = new AlertDialogBuilder(activity);
                    activity.dialog.params.cancelable = false;
                    activity.dialog.setTitle(title);
                    final AlertDialogBuilder zf = activity.dialog;
                    zf.params.message = msg;
                    zf.params.iconId = R.drawable.about_icon;
                    zf.setPositiveButton("OK", new MonitoringDialogListener(activity, 7));
                    final AlertDialogBuilder zf3 = activity.dialog;
                    zf3.params.onCancelListener = new DialogAction(4);
                    zf3.create();
                    if (!activity.dialogShown) {
                        activity.dialog.show();
                        activity.dialogShown = true;
                    }
                }
                break;
            }

            // Removes ICE candidates for one viewer while holding the connection lock: first from
            // the stored candidates, then from the viewer's open peer connection when it is
            // available.
            default: {
                ViewerConnection viewerConnection = (ViewerConnection) first;
                IceCandidate[] newCandidates = (IceCandidate[]) second;
                String viewerID = (String) third;
                try {
                    viewerConnection.connectionLock.lock();
                    viewerConnection.removeCandidates(newCandidates);
                    RtcConnection viewerConn = viewerConnection.getConnection(viewerID);
                    // The viewer must exist, not be marked unavailable and have an open peer
                    // connection; otherwise only the stored candidates are removed.
                    if (viewerConn != null && !viewerConn.isUnavailable() && viewerConn.getOpenPeerConnection() != null) {
                        viewerConn.getOpenPeerConnection().removeIceCandidates(newCandidates);
                    }
                } catch (Exception e) {
                    // Exceptions are logged and reported, not rethrown, and the finally block
                    // releases the lock on both the normal and the failing path.
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                } finally {
                    viewerConnection.connectionLock.unlock();
                }
            }
        }
    }

}
