/*
 * Serves as one adapter object for many callback interfaces: the constructor stores a target
 * object and an int kind, and each callback casts target to the one type it expects, so a handler
 * must be built with the target that matches the callback it is registered for. onResult and
 * onComplete branch on kind to pick the target type and the action; the other callbacks ignore
 * kind. Most work is handed off: UI changes go through runOnUiThread with small task objects, and
 * slower work goes to an executor owned by the target. Kind 3 of onResult builds and sends an
 * HTTPS POST itself.
 */
package app.core;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.SignInMethodQueryResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.velvetro.eye.AddCameraActivity;
import com.velvetro.eye.R;
import com.velvetro.eye.about.AboutAppActivity;
import com.velvetro.eye.authentication.EmailSignInActivity;
import com.velvetro.eye.authentication.EmailSignUpActivity;
import com.velvetro.eye.authentication.ResetPasswordLinkSentActivity;
import com.velvetro.eye.authentication.VerifyEmailActivity;
import com.velvetro.eye.cloud_gallery.CamerasListActivity;
import com.velvetro.eye.cloud_gallery.RemoteGalleryActivity;
import com.velvetro.eye.cloud_gallery.RemoteVideoPlayer;
import com.velvetro.eye.local_gallery.LocalGalleryActivity;
import com.velvetro.eye.monitoring.VideoManagerService;
import com.velvetro.eye.settings.RemoteCameraSettings;
import com.velvetro.eye.stream.SignalingService;
import com.velvetro.eye.trustcircle.TrustCircleSetup;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import okhttp3.CacheControl;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import com.ncorti.slidetoact.SlideToActView;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealCall;

public final class CallbackHandler implements ActivityTarget, JsonConverter, OnCompleteListener, StringCallback, androidx.appcompat.widget.Toolbar.OnMenuItemClickListener, TrustCircleListener, NodeWalker, Preference.OnPreferenceChangeListener, ActivityLifecycleListener, Observer, SlideToActView.OnSlideCompleteListener {
    /**
     * Selects the branch in onResult and onComplete; no other method reads it.
     */
    public final int kind;
    /**
     * The object the callbacks act on; its expected type depends on the method and, for the two
     * switching methods, on kind.
     */
    public final Object target;

    public CallbackHandler(Object fragment, int type) {
        this.kind = type;
        this.target = fragment;
    }

    /**
     * Passes the stored target, cast to a fetch response, and the input, cast to a config
     * container, to a ConfigFetchHandler static method and returns its Task; either cast throws if
     * this handler was built for another use.
     */
    @Override
    public final Task convert(Object input) {
        return ConfigFetchHandler.RF3233QIWPOf3233QIWPOJD9506DkjSLFDJKLDJf3233QIWPOJ((ConfigFetchHandler.FetchResponse) this.target, (ConfigContainer) input);
    }

    /** Kind 10: a camera of the cloud cameras list opens its cloud gallery. */
    @Override
    public final void openCamera(int index) {
        CamerasListActivity activity = (CamerasListActivity) this.target;
        // Out-of-range indexes and a finishing activity are ignored, so a tap after the list
        // changed or the screen began closing starts nothing.
        if (index < 0 || index >= activity.cameras.size() || activity.isFinishing()) {
            return;
        }
        CameraItem camera = (CameraItem) activity.cameras.get(index);
        // The gallery receives the camera's id, name and owner email as the extras cameraId,
        // cameraName and cameraOwner.
        Intent intent = new Intent(activity.getBaseContext(), RemoteGalleryActivity.class);
        intent.putExtra("cameraId", camera.cameraId);
        intent.putExtra("cameraName", camera.name);
        intent.putExtra("cameraOwner", camera.ownerEmail);
        activity.startActivity(intent);
        // The list closes with its exit transition after the gallery is started, so this instance
        // is gone when the user goes back.
        activity.supportFinishAfterTransition();
    }

    /**
     * Nothing happens on selection; text collection is done only in onNodeEnter.
     */
    @Override
    public final void onItemSelected(NodeItem item, int depth) {
    }

    /**
     * Dispatches a token or string result by kind: 3 posts a notification request, 7 and 11 pass
     * the string to their activity's UI thread, 18 tells the signaling service to connect, and
     * every other kind treats the target as the video manager service.
     */
    @Override
    public final void onResult(String token) {
        Object obj = this.target;
        switch (this.kind) {
            case 3:
                // For kind 3 the target holds the JSON body in target and an optional okhttp
                // Callback in payload; with a callback the call is queued, without one it runs on
                // this thread and blocks.
                ProxyHandler proxyHttpClientService = (ProxyHandler) obj;
                ExecutorService executorService = EventSender.executor;
                // A token that is null or shorter than 10 characters is dropped, and a set
                // callback receives an "error" failure.
                if (token == null || token.length() < 10) {
                    Callback tokenCallback = (Callback) proxyHttpClientService.payload;
                    if (tokenCallback != null) {
                        tokenCallback.onFailure(null, new IOException("error"));
                    }
                    return;
                }
                try {
                    // A call on the main thread throws here; the throw lands in the outer catch,
                    // which logs it and reports an "error" failure to a set callback.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        throw new RuntimeException("This method need to called on the background thread!!");
                    }
                    String domain = ConfigReader.get("APP_ENDPOINT");
                    // Without an APP_ENDPOINT value no URL can be built, so a set callback gets an
                    // "endpoint_null" failure instead.
                    if (domain == null) {
                        Callback responseCallback = (Callback) proxyHttpClientService.payload;
                        if (responseCallback != null) {
                            responseCallback.onFailure(null, new IOException("endpoint_null"));
                            return;
                        }
                        return;
                    }
                    // The URL is built from the https scheme, the endpoint as host, port 443, the
                    // query parameters access_token and V, and the path
                    // app/api/notification/send-notification added one segment per loop pass.
                    HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
                    urlBuilder.scheme("https");
                    urlBuilder.host(domain);
                    urlBuilder.port(443);
                    urlBuilder.addQueryParameter("access_token", token);
                    urlBuilder.addQueryParameter("V", AppUtils2.getAppVersion());
                    for (String segment : new String[]{"app", "api", "notification", "send-notification"}) {
                        urlBuilder.addPathSegment(segment);
                    }
                    FormBody.Builder formParams = new FormBody.Builder();
                    // The JSON object in target is sent as the single form field custom_data; a
                    // null target throws here and goes to the outer catch.
                    String customData = ((JSONObject) proxyHttpClientService.target).toString();
                    Checks.checkNotNullParameter(customData, "value");
                    formParams.add("custom_data", customData);
                    FormBody formBody = formParams.build();
                    Request.Builder requestBuilder = new Request.Builder();
                    // Connection: close asks the server to end the connection after the reply, and
                    // FORCE_NETWORK keeps the response from being served out of the cache.
                    requestBuilder.addHeader("Connection", "close");
                    CacheControl cachePolicy = CacheControl.FORCE_NETWORK;
                    requestBuilder.cacheControl(cachePolicy);
                    requestBuilder.method("POST", formBody);
                    requestBuilder.url(urlBuilder.build());
                    Request request = requestBuilder.build();
                    // A new client with a timeout value of 60 is created for this call alone.
                    OkHttpClient clientInterface = HttpClientProvider.createClientWithTimeout(60);
                    // With a callback the call is queued through the Firebase Performance wrapper
                    // and its success or failure goes to that callback; this method returns at
                    // once.
                    if (proxyHttpClientService.payload != null) {
                        FirebasePerfOkHttpClient.enqueue(new RealCall(clientInterface, request, false), (Callback) proxyHttpClientService.payload);
                        return;
                    }
                    try {
                        // Without a callback only the status code is printed and the response is
                        // closed; any failure is printed and sent to Crashlytics, since no one
                        // else is told.
                        Response response = FirebasePerfOkHttpClient.execute(new RealCall(clientInterface, request, false));
                        try {
                            System.out.println("Response code: " + response.code());
                        } catch (Throwable th) {
                            if (response != null) {
                                try {
                                    response.close();
                                } catch (Throwable th2) {
                                    try {
                                        th.addSuppressed(th2);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        FirebaseCrashlytics.getInstance().recordException(e);
                                        return;
                                    }
                                }
                            }
                            throw th;
                        }
                        response.close();
                        return;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e2);
                        return;
                    }
                } catch (Exception e3) {
                    // Any other failure in building or sending is logged and turned into an
                    // "error" failure for a set callback, so a caller that supplied one hears
                    // back.
                    ErrorLogger.log(e3, e3);
                    Callback responseCallback2 = (Callback) proxyHttpClientService.payload;
                    if (responseCallback2 != null) {
                        responseCallback2.onFailure(null, new IOException("error"));
                        return;
                    }
                    return;
                }
            case 7:
                ResetPasswordLinkSentActivity resetPasswordLinkSentActivity = (ResetPasswordLinkSentActivity) obj;
                // getClass() forces a NullPointerException here if the target is null, before any
                // task is posted.
                resetPasswordLinkSentActivity.getClass();
                // Kind 7 hands the string to BillingTask code 0, run on the reset screen's UI
                // thread.
                resetPasswordLinkSentActivity.runOnUiThread(new BillingTask(0, resetPasswordLinkSentActivity, token));
                return;
            case 11:
                RemoteVideoPlayer remoteVideoPlayer = (RemoteVideoPlayer) obj;
                remoteVideoPlayer.getClass();
                // For kind 11 a null or empty string runs DismissTask code 1 instead; a non-empty
                // one goes to BillingTask code 10.
                if (token == null || token.length() <= 0) {
                    remoteVideoPlayer.runOnUiThread(new DismissTask(remoteVideoPlayer, 1));
                    return;
                } else {
                    remoteVideoPlayer.runOnUiThread(new BillingTask(10, remoteVideoPlayer, token));
                    return;
                }
            case 18:
                // The settings were read again, so the signaling service can connect now.
                ((SignalingService) obj).onConnected();
                return;
            default:
                // Any kind not listed above lands here, so the target must be a
                // VideoManagerService.
                VideoManagerService videoManagerService = (VideoManagerService) obj;
                boolean cameraBusy = VideoManagerService.cameraBusy;
                videoManagerService.getClass();
                try {
                    // Nothing starts once the service's executor is shut down or the service is
                    // stopped; a null token is only reported to Crashlytics.
                    if (!videoManagerService.executor.isShutdown() && !videoManagerService.stopped) {
                        if (token == null) {
                            FirebaseCrashlytics.getInstance().recordException(new Exception("Failed to get access token!"));
                        } else {
                            // The executor is checked again right before execute, since a
                            // shut-down executor would reject the task with an exception.
                            if (!videoManagerService.executor.isShutdown() && !videoManagerService.executor.isTerminated()) {
                                videoManagerService.executor.execute(new BackgroundTask(token, 5));
                            }
                            // The signaling client is made on first use with the service's camera
                            // name and kept for later calls, then asked to connect in the
                            // background.
                            if (videoManagerService.viewerSignaler == null) {
                                videoManagerService.viewerSignaler = new SignalingClient(videoManagerService, videoManagerService.cameraName);
                            }
                            videoManagerService.viewerSignaler.connectInBackground();
                        }
                    }
                } catch (Exception e4) {
                    e4.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e4);
                } finally {
                    // connectPending is cleared on every path, including stopped, null token and
                    // failure, so the flag never stays set after this callback returns.
                    videoManagerService.connectPending = false;
                }
                return;
        }
    }

    @Override
    public final void onNodeEnter(NodeItem nodeItem, int depth) {
        // The target is a StringBuilder here; each entered node's text is appended to it, so a
        // walk collects text in visiting order.
        Element.appendNodeText(nodeItem, (StringBuilder) this.target);
    }

    /**
     * No kind of this handler is handed to the sign-out (ActionRunner 19 is given a
     * CameraNavigationHandler or a MainNavListener), so it has nothing to follow up.
     */
    @Override
    public final void onSignedOut() {
    }

    /**
     * Posts TrustCircleTask code 3 to the trust circle screen's UI thread, so this may be called
     * from any thread.
     */
    @Override
    public final void refreshTrustCircle() {
        TrustCircleSetup trustCircleSetup = (TrustCircleSetup) this.target;
        trustCircleSetup.getClass();
        trustCircleSetup.runOnUiThread(new TrustCircleTask(trustCircleSetup, 3));
    }

    /**
     * Kinds 1 and 4 pass the finished task to their activity's executor as ResultHandler2 codes 19
     * and 25; kind 5 and all others read the sign-in methods registered for an email.
     */
    @Override
    public final void onComplete(Task task) {
        Object obj = this.target;
        switch (this.kind) {
            case 1:
                AddCameraActivity addCameraActivity = (AddCameraActivity) obj;
                // A shut-down executor would reject execute with an exception, so a task that
                // finishes after the screen's executor stopped is dropped.
                if (addCameraActivity.executor.isShutdown() || addCameraActivity.executor.isTerminated()) {
                    return;
                }
                addCameraActivity.executor.execute(new ResultHandler2(19, addCameraActivity, task));
                return;
            case 4:
                EmailSignInActivity emailSignInActivity = (EmailSignInActivity) obj;
                if (emailSignInActivity.executor.isShutdown() || emailSignInActivity.executor.isTerminated()) {
                    return;
                }
                emailSignInActivity.executor.execute(new ResultHandler2(25, emailSignInActivity, task));
                return;
            case 5:
                EmailCheckState emailCheckState = (EmailCheckState) obj;
                emailCheckState.getClass();
                // A failed query changes nothing. With no sign-in methods the email is unknown, so
                // the error text is shown and isNavigating is set; with one or more, a shown error
                // is hidden and isNavigating is cleared.
                if (task.isSuccessful()) {
                    List<String> signInMethods = ((SignInMethodQueryResult) task.getResult()).getSignInMethods();
                    Objects.requireNonNull(signInMethods);
                    if (signInMethods.isEmpty()) {
                        ((EmailSignInActivity) emailCheckState.target).errorMessage.setText(((EmailSignInActivity) emailCheckState.target).getResources().getString(R.string.email_not_registered));
                        ((EmailSignInActivity) emailCheckState.target).errorMessage.setVisibility(View.VISIBLE);
                        ((EmailSignInActivity) emailCheckState.target).isNavigating = true;
                        return;
                    } else {
                        // A visibility of 0 is View.VISIBLE, so only a shown error is switched to
                        // INVISIBLE.
                        if (((EmailSignInActivity) emailCheckState.target).errorMessage.getVisibility() == 0) {
                            ((EmailSignInActivity) emailCheckState.target).errorMessage.setVisibility(View.INVISIBLE);
                        }
                        ((EmailSignInActivity) emailCheckState.target).isNavigating = false;
                        return;
                    }
                }
                return;
            default:
                EmailCheckState signUpCheckState = (EmailCheckState) obj;
                signUpCheckState.getClass();
                // For sign-up, any existing sign-in method means the email is taken: busy is set
                // and EnableInputsTask code 1 runs on the UI thread; an unused email clears busy.
                // A failed task or a null list changes nothing.
                if (task.isSuccessful() && ((SignInMethodQueryResult) task.getResult()).getSignInMethods() != null) {
                    if (!((SignInMethodQueryResult) task.getResult()).getSignInMethods().isEmpty()) {
                        ((EmailSignUpActivity) signUpCheckState.target).busy = true;
                        ((EmailSignUpActivity) signUpCheckState.target).runOnUiThread(new EnableInputsTask(signUpCheckState, 1));
                        return;
                    } else {
                        ((EmailSignUpActivity) signUpCheckState.target).busy = false;
                        return;
                    }
                }
                return;
        }
    }

    /**
     * Copies a switched boolean setting onto the shared RemoteCameraSettings.cameraDevice and
     * sends the settings; returning true lets the preference keep the new value, false rejects it.
     */
    @Override
    public final boolean onPreferenceChange(Preference preference, Object serializable) {
        RemoteCameraSettings.SettingsFragment settingsFragment = (RemoteCameraSettings.SettingsFragment) this.target;
        settingsFragment.getClass();
        CameraSettings2 cameraSettings = RemoteCameraSettings.cameraDevice;
        // Without a loaded camera device no change is accepted.
        if (cameraSettings == null) {
            return false;
        }
        String key = preference.getKey();
        // The new value must be a Boolean, or this cast throws; every key handled below is a
        // switch.
        boolean value = (Boolean) serializable;
        key.getClass();
        // Example: key camLiveAudio with true sets liveAudio to true, then sendSettings runs and
        // true is returned; an unknown key returns false without sending.
        switch (key) {
            case "camSendEmailAlerts":
                RemoteCameraSettings.cameraDevice.sendEmailAlerts = value;
                break;
            case "camNotifyMotionDetection":
                RemoteCameraSettings.cameraDevice.alertMotionDetection = value;
                break;
            case "camNotifyLowBattery":
                RemoteCameraSettings.cameraDevice.alertLowBattery = value;
                break;
            case "camPlayAlarmSound":
                RemoteCameraSettings.cameraDevice.playAlarmSound = value;
                break;
            case "camStateControl":
                RemoteCameraSettings.cameraDevice.cameraEnabled = value;
                break;
            case "camAutoNightVision":
                RemoteCameraSettings.cameraDevice.autoNightVision = value;
                break;
            case "camVideoAudioRecord":
                RemoteCameraSettings.cameraDevice.recordVideoAudio = value;
                break;
            case "camPauseDetectionOnMoving":
                RemoteCameraSettings.cameraDevice.pauseDetectionOnMoving = value;
                break;
            case "camLiveAudio":
                RemoteCameraSettings.cameraDevice.liveAudio = value;
                break;
            case "flashOnDetection":
                // flashOnDetection is applied only while the fragment's paused flag is set;
                // otherwise the upgrade dialog shows and the switch is refused.
                if (settingsFragment.paused) {
                    RemoteCameraSettings.cameraDevice.ledFlashOnDetection = value;
                    break;
                } else {
                    settingsFragment.showUpgradeDialog();
                    return false;
                }
            case "camNotifyPowerSupply":
                RemoteCameraSettings.cameraDevice.alertPowerSupply = value;
                break;
            default:
                return false;
        }
        // Runs once per accepted change, after the field is updated, so the sent settings include
        // the new value.
        settingsFragment.sendSettings();
        return true;
    }

    /**
     * Acts on the gallery fragment now shown, either the local video events or the local events
     * list; any other fragment gets no action, and false is returned in every case.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        LocalGalleryActivity localGalleryActivity = (LocalGalleryActivity) this.target;
        core.ActivityBinding binding = LocalGalleryActivity.binding;
        Fragment currentFragment = localGalleryActivity.getCurrentFragment();
        if (currentFragment instanceof LocalVideoEventsFragment) {
            LocalVideoEventsFragment localVideoEventsFragment = (LocalVideoEventsFragment) currentFragment;
            localVideoEventsFragment.getClass();
            // The selection item toggles select-all over the fragment's list, adapter and
            // selection flag through GallerySelectionHelper.
            if (menuItem.getItemId() == R.id.selection) {
                List events = localVideoEventsFragment.events;
                EventListAdapter2 adapter = localVideoEventsFragment.eventAdapter;
                AtomicBoolean selectionMode = localVideoEventsFragment.selectionMode;
                RecyclerView recyclerView = (RecyclerView) localVideoEventsFragment.binding.recyclerView;
                // requireActivity throws if the fragment is detached, so the toggle does not run
                // for a detached fragment.
                localVideoEventsFragment.requireActivity();
                GallerySelectionHelper.toggleSelectAll(recyclerView, adapter, events, selectionMode);
            } else if (menuItem.getItemId() == R.id.delete && localVideoEventsFragment.isAdded() && !localVideoEventsFragment.requireActivity().isFinishing()) {
                // Delete needs the fragment attached and its activity not finishing. Example: two
                // selected events with counts 3 and 4 give totalEvents 7 and selectedCount 2.
                int totalEvents = 0;
                int selectedCount = 0;
                for (Object item : localVideoEventsFragment.events) {
                    if ((item instanceof VideoEvent) && ((VideoEvent) item).selected) {
                        totalEvents += ((VideoEvent) item).count;
                        selectedCount++;
                    }
                }
                // The dialog shows the summed event count, while DeleteConfirmListener gets the
                // number of selected entries.
                String formatMessage = "Are you sure you want to delete all selected (" + totalEvents + ") event(s) completely? You will NOT be able to recover them once deleted!";
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(localVideoEventsFragment.requireActivity());
                alertDialogBuilder.setTitle("DELETE EVENT(s)");
                alertDialogBuilder.params.message = formatMessage;
                alertDialogBuilder.setPositiveButton("DELETE", new DeleteConfirmListener(localVideoEventsFragment, selectedCount, 3));
                alertDialogBuilder.setNegativeButton("CANCEL", new ClickAction3(3));
                DialogAction dismissAction = new DialogAction(5);
                alertDialogBuilder.params.onDismissListener = dismissAction;
                alertDialogBuilder.create();
                alertDialogBuilder.show();
            }
        } else if (currentFragment instanceof LocalEventsFragment) {
            // Same flow for the events list, with EventItem entries, listener code 2, cancel code
            // 1 and no dismiss listener.
            LocalEventsFragment eventGalleryFragment = (LocalEventsFragment) currentFragment;
            eventGalleryFragment.getClass();
            if (menuItem.getItemId() == R.id.selection) {
                List events = eventGalleryFragment.events;
                EventListAdapter2 adapter = eventGalleryFragment.adapter;
                AtomicBoolean selectionMode = eventGalleryFragment.selectionMode;
                RecyclerView recyclerView = (RecyclerView) eventGalleryFragment.binding.recyclerView;
                eventGalleryFragment.requireActivity();
                GallerySelectionHelper.toggleSelectAll(recyclerView, adapter, events, selectionMode);
            } else if (menuItem.getItemId() == R.id.delete && eventGalleryFragment.isAdded() && !eventGalleryFragment.requireActivity().isFinishing()) {
                int totalEvents = 0;
                int selectedCount = 0;
                for (Object item : eventGalleryFragment.events) {
                    if ((item instanceof EventItem) && ((EventItem) item).selected) {
                        totalEvents += ((EventItem) item).count;
                        selectedCount++;
                    }
                }
                String formatMessage = "Are you sure you want to delete all selected (" + totalEvents + ") event(s) completely? You will NOT be able to recover them once deleted!";
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(eventGalleryFragment.requireActivity());
                alertDialogBuilder.setTitle("DELETE EVENT(s)");
                alertDialogBuilder.params.message = formatMessage;
                alertDialogBuilder.setPositiveButton("DELETE", new DeleteConfirmListener(eventGalleryFragment, selectedCount, 2));
                alertDialogBuilder.setNegativeButton("CANCEL", new ClickAction3(1));
                alertDialogBuilder.create();
                alertDialogBuilder.show();
            }
        }
        return false;
    }

    /**
     * Passes the connection flag to the about screen's UI thread as CallbackRunnable code 1, so it
     * may be called from any thread.
     */
    public final void updateAboutApp(boolean isConnected) {
        AboutAppActivity aboutAppActivity = (AboutAppActivity) this.target;
        aboutAppActivity.getClass();
        aboutAppActivity.runOnUiThread(new CallbackRunnable(1, aboutAppActivity, isConnected));
    }

    /**
     * Hands the string to BillingTask code 1 on the verify screen's UI thread.
     */
    public final void showVerifyEmailMessage(String str) {
        VerifyEmailActivity verifyEmailActivity = (VerifyEmailActivity) this.target;
        verifyEmailActivity.getClass();
        verifyEmailActivity.runOnUiThread(new BillingTask(1, verifyEmailActivity, str));
    }

    /**
     * Kind 14: the lock screen's slider was pushed to the end. The lock goes away; where the user
     * asked for it ("lockScreen") and this app is a device admin, the device locks itself too, so
     * only its owner gets back to the camera screen.
     */
    @Override
    public final void onSlideComplete(SlideToActView view) {
        LockScreenFragment lock = (LockScreenFragment) this.target;
        // A slide after the fragment was detached is ignored, since requireContext and
        // requireActivity would throw.
        if (!lock.isAdded()) {
            return;
        }
        android.content.Context context = lock.requireContext().getApplicationContext();
        // The lock decision is read from the fragment before cleanUp(false) runs and the
        // activity's lockScreen reference is cleared.
        boolean lockDevice = lock.lockEnabled && AppUtils2.isDeviceAdminActive(context);
        com.velvetro.eye.monitoring.CameraActivity activity = (com.velvetro.eye.monitoring.CameraActivity) lock.requireActivity();
        lock.cleanUp(false);
        activity.lockScreen = null;
        // lockNow is called only with device admin active, since DevicePolicyManager throws a
        // SecurityException otherwise.
        if (lockDevice) {
            ((android.app.admin.DevicePolicyManager) context.getSystemService(android.content.Context.DEVICE_POLICY_SERVICE)).lockNow();
        }
    }
}
