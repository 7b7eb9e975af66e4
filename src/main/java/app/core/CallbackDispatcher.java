/*
 * Dispatches callbacks of several listener interfaces to one handler, chosen by the int kind fixed
 * at construction. Each handler casts first and second to the objects it needs. The handlers cover
 * camera-name edits, settings toggles gated by permission or subscription dialogs, Firebase token
 * results that feed HTTP calls to a configured endpoint, and subscription validation results
 * stored in the local billing database. Many handlers release a waiting thread through a
 * CountDownLatch held in second, or pass work to an executor or the UI thread instead of finishing
 * it inline.
 */
package app.core;

import com.velvetro.eye.local_gallery.MyViewPager;
import com.velvetro.eye.thumb_indicator.ThumbIndicator;


import androidx.appcompat.app.ActionBar;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.preference.Preference;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.velvetro.eye.Application;
import com.velvetro.eye.DeviceAdmin;
import com.velvetro.eye.R;
import com.velvetro.eye.authentication.EmailSignUpActivity;
import com.velvetro.eye.authentication.QRCodeSignIn;
import com.velvetro.eye.authentication.VerifyEmailActivity;
import com.velvetro.eye.billing.database.BillingDatabase;
import com.velvetro.eye.settings.CameraSettings;
import com.velvetro.eye.settings.CameraSettingsClickListener;
import com.velvetro.eye.settings.RemoteCameraSettings;
import com.velvetro.eye.settings.RemoteCameraSettingsClickListener;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.RealCall;

/**
 * Shared implementation of several callback types; {@code kind} selects the handler and
 * {@code first} / {@code second} hold the values it works on.
 */
public final class CallbackDispatcher implements ZoomAttacher.OnMatrixChangedListener, StringCallback, OnCompleteListener, OnStringResult,
        Preference.OnPreferenceChangeListener, TextInputListener, PurchasesListener {

    /**
     * Selects the branch inside whichever callback method runs; onPreferenceChange, onItemClick
     * and onAcknowledged ignore it and always use the same casts.
     */
    public final int kind;
    /**
     * Main object of the chosen handler, such as a settings listener, host activity or fragment,
     * purchase record, token holder or purchase token, cast according to kind.
     */
    public final Object first;
    /**
     * Secondary value of the handler, often a CountDownLatch it counts down or an ExecutorService
     * it submits to or shuts down.
     */
    public final Object second;

    /**
     * Nothing here checks kind against first and second; a mismatched pair only fails later with a
     * ClassCastException when a callback casts them.
     */
    public CallbackDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onValueReceived(String name) {
        // Kind 16 renames the local camera through shared preferences; every other kind renames
        // the remote camera held in RemoteCameraSettings.
        switch (kind) {
            case 16: {
                CameraSettingsClickListener listener = (CameraSettingsClickListener) first;
                Preference camera = (Preference) second;
                // An empty name falls back to Build.MODEL, so clearing the field stores the device
                // model rather than an empty string; apply() writes asynchronously.
                if (name.length() > 0) {
                    listener.cameraSettings.preferences.edit().putString("cameraName", name).apply();
                } else {
                    listener.cameraSettings.preferences.edit().putString("cameraName", Build.MODEL).apply();
                }
                // The summary shows the name read back through AppUtils2.getCameraName, not the
                // local variable.
                camera.setSummary(listener.cameraSettings.getString(R.string.camera_name_pref_summary) + "\n" + AppUtils2.getCameraName());
                break;
            }
            default: {
                RemoteCameraSettingsClickListener listener = (RemoteCameraSettingsClickListener) first;
                Preference camera = (Preference) second;
                // An empty entry becomes "Untitled Camera" before it is stored or sent.
                if (name.length() <= 0) {
                    name = "Untitled Camera";
                }
                // cameraDevice is static, so every reader of RemoteCameraSettings.cameraDevice
                // sees the new name at once.
                RemoteCameraSettings.cameraDevice.cameraName = name;
                camera.setSummary("Camera name for identifying the camera\n" + RemoteCameraSettings.cameraDevice.cameraName);
                ActionBar actionBar = ((RemoteCameraSettings) listener.remoteCameraSettings.requireActivity()).getSupportActionBar();
                // Throws NullPointerException if the host activity has no support action bar,
                // before the title changes or the name is sent.
                Objects.requireNonNull(actionBar);
                // htmlEncode escapes the name before it is wrapped in bold, so a name such as
                // "a<b" shows literally instead of being parsed as markup.
                actionBar.setTitle(Html.fromHtml("<b>" + TextUtils.htmlEncode(RemoteCameraSettings.cameraDevice.cameraName) + "</b>"));
                // After the fragment's executor is shut down the name is changed locally but
                // DeferredTask 20 is not queued, which avoids a RejectedExecutionException.
                if (!listener.remoteCameraSettings.executor.isShutdown()) {
                    listener.remoteCameraSettings.executor.execute(new DeferredTask(20, listener, name));
                }
                break;
            }
        }
    }

    /** Kinds 12 and 14: a picture of a pager was zoomed; its thumbnail strip hides while it is. */
    @Override
    public void onMatrixChanged(android.graphics.RectF rect) {
        // Kind 12 reads the strip from an ImagePagerAdapter; any other kind reads it from a
        // PhotoPagerAdapter.
        ThumbIndicator strip = kind == 12 ? ((ImagePagerAdapter) first).thumbIndicator : ((PhotoPagerAdapter) first).thumbIndicator;
        if (strip != null) {
            // The strip hides only for scales above 1.0: a scale of 1.5 makes it INVISIBLE, while
            // exactly 1.0 shows it again.
            strip.setVisibility(((com.velvetro.eye.gallery_utils.PhotoView) second).attacher.getScale() > 1.0f
                    ? android.view.View.INVISIBLE : android.view.View.VISIBLE);
        }
    }

    /** Kind 18: a tapped thumbnail of the image strip turns the strip and its image pager to it. */
    public void onItemClick(int position) {
        ((ThumbIndicator) first).setCurrentItem(position);
        ((MyViewPager) second).setCurrentItem(position);
    }

    @Override
    public void onResult(String param) {
        // The meaning of param depends on kind: an access token, a validation response, a camera
        // id or a connection result.
        switch (kind) {
            // Kind 0 sends an authorization check for this device, using the access token passed
            // as param.
            case 0: {
                AuthStateListener listener = (AuthStateListener) first;
                ExecutorService ex = (ExecutorService) second;
                try {
                    // If the endpoint or the device id is missing, no request is made, but the
                    // finally block still shuts down the executor.
                    String baseUrl = ConfigReader.get("APP_ENDPOINT");
                    if (baseUrl != null) {
                        String deviceId = AppUtils2.getDeviceId(Application.instance);
                        if (deviceId != null) {
                            // The segments are added in order and form the path
                            // /app/auth/account/api/user/authorization on port 443.
                            String[] segments = {"app", "auth", "account", "api", "user", "authorization"};
                            HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
                            urlBuilder.scheme("https");
                            // host() expects a bare host name; a value such as one containing a
                            // slash makes HttpUrl.Builder throw IllegalArgumentException, which
                            // the catch below logs and reports.
                            urlBuilder.host(baseUrl);
                            urlBuilder.port(443);
                            for (String segment : segments) {
                                urlBuilder.addPathSegment(segment);
                            }
                            urlBuilder.addQueryParameter("V", "1");
                            urlBuilder.addQueryParameter("packageName", Application.instance.getPackageName());
                            urlBuilder.addQueryParameter("mode", "check_authorization");
                            urlBuilder.addQueryParameter("device_id", deviceId);
                            Request.Builder requestBuilder = new Request.Builder();
                            requestBuilder.addHeader("Connection", "close");
                            // A null token throws here before any request is built, and is
                            // reported through Crashlytics.
                            Objects.requireNonNull(param);
                            requestBuilder.addHeader("access_token", param);
                            requestBuilder.url(urlBuilder.build());
                            Request request = requestBuilder.build();
                            OkHttpClient client = HttpClientProvider.createClientWithTimeout(30);
                            // enqueue is asynchronous, so this method returns before the reply;
                            // AuthCallback2 with argument 1 handles the response or failure, and
                            // the Firebase wrapper adds network tracing.
                            FirebasePerfOkHttpClient.enqueue(new RealCall(client, request, false), new AuthCallback2(listener, 1));
                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(t);
                } finally {
                    // The executor is shut down after this one result whether or not the request
                    // was queued; tasks it already accepted still finish.
                    if (!ex.isShutdown()) {
                        ex.shutdown();
                    }
                }
                break;
            }
            // Kind 7 turns the server's validation reply for one purchase history record into a
            // row in the subscription table; the latch in second is released in finally, so the
            // waiting thread proceeds even on failure.
            case 7: {
                PurchaseHistoryRecord record = (PurchaseHistoryRecord) first;
                CountDownLatch latch = (CountDownLatch) second;
                ReentrantLock lock = BillingUtils.billingLock;
                try {
                    // The words "timeout", "failed" and "not_found" (matched case-insensitively),
                    // as well as null and empty replies, skip JSON parsing. For example, "failed"
                    // or null is reported, while "not_found" exactly stores a placeholder row.
                    if (param != null && param.length() != 0 && !param.equalsIgnoreCase("timeout")
                            && !param.equalsIgnoreCase("failed") && !param.equalsIgnoreCase("not_found")) {
                        // A missing key or malformed JSON throws JSONException, which is caught
                        // below; in that case nothing is inserted.
                        JSONObject subscription = new JSONObject(param);
                        // Only a reply of type subscription whose purchaseToken matches this
                        // record's kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234() value,
                        // ignoring case, is stored; any other valid JSON is silently dropped.
                        if (subscription.getString("type").equalsIgnoreCase("subscription") && subscription.getString("purchaseToken").equalsIgnoreCase(record.kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234())) {
                            String subState = subscription.getString("subscriptionState");
                            String uid = subscription.getString("uid");
                            String orderId = subscription.getString("orderId");
                            String valid = subscription.getString("valid");
                            String validUntil = subscription.getString("validUntil");
                            String isAutoRenewing = subscription.getString("isAutoRenewing");
                            FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
                            // With no signed-in user this throws, the catch reports it and no row
                            // is written.
                            Objects.requireNonNull(currentUser);
                            // The email and its encoded form are filled in only when the reply's
                            // uid matches the signed-in user; otherwise both are empty strings.
                            String email = uid.equalsIgnoreCase(currentUser.getUid()) ? FirebaseAuth.getInstance().getCurrentUser().getEmail() : "";
                            String emailHash = uid.equalsIgnoreCase(currentUser.getUid()) ? BillingUtils.getEncodedEmail() : "";
                            // validUntil must parse as a long and the record's list must have at
                            // least one entry, or the resulting exception skips the insert.
                            // isAutoRenewing "TRUE" counts as true, and the grace and hold flags
                            // come from the state string.
                            PurchaseRecord record1 = new PurchaseRecord(
                                    subState,
                                    valid,
                                    record.kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234(),
                                    orderId,
                                    uid,
                                    email,
                                    emailHash,
                                    isAutoRenewing.equalsIgnoreCase("true"),
                                    (String) record.kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234().get(0),
                                    Long.parseLong(validUntil),
                                    BillingUtils.isSubscriptionActive(valid, validUntil),
                                    subState.equalsIgnoreCase("SUBSCRIPTION_IN_GRACE_PERIOD"),
                                    subState.equalsIgnoreCase("SUBSCRIPTION_ON_HOLD"),
                                    true
                            );
                            BillingDatabase.getInstance(Application.instance).subscriptionDao().insert(record1);
                        }
                    } else if (!"not_found".equals(param)) {
                        // Reached for the other reserved words and for null or empty replies;
                        // these are only reported and leave the database unchanged.
                        FirebaseCrashlytics.getInstance().recordException(new Exception("Purchase validation error: " + param));
                    } else {
                        // A "not_found" reply still stores a row for this token: empty strings,
                        // expiry 0 and every status flag false except the last.
                        PurchaseRecord record1 = new PurchaseRecord(
                                "",
                                "",
                                record.kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234(),
                                "",
                                "",
                                "",
                                "",
                                false,
                                (String) record.kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234().get(0),
                                0L,
                                false,
                                false,
                                false,
                                true
                        );
                        BillingDatabase.getInstance(Application.instance).subscriptionDao().insert(record1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                } finally {
                    // Counting down in finally guarantees the waiter is released once per call,
                    // whichever branch ran.
                    latch.countDown();
                }
                break;
            }
            // Kind 11 stores the resolved camera id and then opens the latch; a later result still
            // overwrites resolvedCameraId after the latch is open.
            case 11: {
                SignalingClient client = (SignalingClient) first;
                CountDownLatch latch = (CountDownLatch) second;
                client.resolvedCameraId = param;
                if (latch.getCount() > 0) {
                    latch.countDown();
                }
                break;
            }
            // Other kinds store param on the ViewerConnection before counting down, so a thread
            // returning from await() sees the stored result.
            default: {
                ViewerConnection connection = (ViewerConnection) first;
                CountDownLatch latch = (CountDownLatch) second;
                try {
                    connection.result = param;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    latch.countDown();
                }
                break;
            }
        }
    }

    /**
     * Returning true accepts the new value; false keeps the old one, while any dialog shown lets
     * its button listener follow up. first is the settings fragment and second the context used
     * for the dialog.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object o) {
        CameraSettings.CameraSettingsFragment settings = (CameraSettings.CameraSettingsFragment) first;
        Context context = (Context) second;
        String prefKey = preference.getKey();
        // The cast assumes a two-state preference; any other value type throws ClassCastException.
        boolean enabled = (Boolean) o;
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        // Starts false, so any key not listed below is rejected.
        boolean result = false;
        switch (prefKey) {
            case "flashOnDetection": {
                // A premium feature: without a subscription the upgrade dialog shows and false is returned.
                if (!settings.ready) {
                    settings.showUpgradeProDialog();
                } else {
                    result = true;
                }
                break;
            }
            case "videoRecordAudio": {
                // Permission flags are re-read before each check; turning the switch off is always
                // accepted.
                AppFlags.refresh(Application.instance);
                if (!AppFlags.audioPermissionGranted && enabled) {
                    builder.setTitle("PERMISSION REQUIRED");
                    builder.params.message = "You need to grant the \"Microphone\" permission to be able to use this feature!";
                    // OK hands the fragment and the key to DialogClickListener 2, and CANCEL uses
                    // DialogClickHandler 2; the toggle stays unchanged in both cases.
                    builder.setPositiveButton("OK", new DialogClickListener(2, settings, prefKey));
                    builder.setNegativeButton("CANCEL", new DialogClickHandler(2));
                    builder.create();
                    builder.show();
                } else {
                    result = true;
                }
                break;
            }
            case "liveAudio": {
                AppFlags.refresh(Application.instance);
                if (!AppFlags.audioPermissionGranted && enabled) {
                    builder.setTitle("PERMISSION REQUIRED");
                    builder.params.message = "You need to grant the \"Microphone\" permission to be able to use this feature!";
                    builder.setPositiveButton("OK", new DialogClickListener(2, settings, prefKey));
                    builder.setNegativeButton("CANCEL", new DialogClickHandler(2));
                    builder.create();
                    builder.show();
                } else {
                    result = true;
                }
                break;
            }
            // Needs the subscription first and then Do Not Disturb access; disabling still
            // requires settings.ready to be true.
            case "silentCalls": {
                if (!settings.ready) {
                    settings.showUpgradeProDialog();
                } else {
                    boolean notificationPermitted = AppFlags.notificationPolicyGranted;
                    NotificationManager notificationManager = (NotificationManager) Application.instance.getSystemService(Context.NOTIFICATION_SERVICE);
                    boolean hasGranted = true;
                    // Below API 23 there is no notification policy access to check, so hasGranted
                    // stays true and the change is accepted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        hasGranted = notificationManager.isNotificationPolicyAccessGranted();
                    }
                    if (!hasGranted && enabled) {
                        builder.setTitle("PERMISSION REQUIRED");
                        builder.params.message = "We need the 'Do Not Disturb' permission to be able to use this feature!";
                        builder.setPositiveButton("OK", new SettingsDialogClickListener(settings, 3));
                        builder.setNegativeButton("CANCEL", new DialogClickHandler(3));
                        builder.create();
                        builder.show();
                    } else {
                        result = true;
                    }
                }
                break;
            }
            case "lockScreen": {
                // Disabling removes this app's device admin if it is active, and is always
                // accepted.
                if (!enabled) {
                    if (AppUtils2.isDeviceAdminActive(settings.requireContext())) {
                        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) settings.requireContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
                        ComponentName compName = new ComponentName(settings.requireActivity().getApplicationContext(), DeviceAdmin.class);
                        devicePolicyManager.removeActiveAdmin(compName);
                    }
                    result = true;
                } else {
                    KeyguardManager keyguardManager = (KeyguardManager) settings.requireActivity().getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);

                    // Enabling requires a secure keyguard such as a PIN, pattern or password;
                    // otherwise a setup dialog is shown and the switch stays off.
                    if (!keyguardManager.isKeyguardSecure()) {
                        builder.setTitle("SECURE DEVICE");
                        builder.params.message = "To use this feature, set up your device's password/pattern lock.";
                        builder.setPositiveButton("SETUP", new SettingsDialogClickListener(settings, 1));
                        builder.setNegativeButton("CANCEL", new DialogClickHandler(0));
                        builder.create();
                        builder.show();
                    } else {
                        // With a secure lock but no active device admin, the explanation dialog is
                        // shown and the change is rejected; AGREE continues through
                        // SettingsDialogClickListener 2.
                        if (!AppUtils2.isDeviceAdminActive(settings.requireActivity().getApplicationContext())) {
                            builder.setTitle("ATTENTION");
                            builder.params.message = "This feature will request \"Lock the screen\" permission to be able to lock the screen when needed. You cannot uninstall this app when this feature is enabled. If you are unsure, make contact with us before proceeding further.";
                            builder.setNegativeButton("UNSURE", new DialogClickHandler(1));
                            builder.setPositiveButton("AGREE", new SettingsDialogClickListener(settings, 2));
                            builder.create();
                            builder.show();
                        } else {
                            // Accepted immediately only when the lock is secure and the admin is
                            // already active.
                            result = true;
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
        return result;
    }

    @Override
    public void onComplete(Task task) {
        switch (kind) {
            // Kind 1 passes the Firebase ID token to the callback, through the executor when it is
            // usable and inline on the calling thread otherwise.
            case 1: {
                StringCallback callback = (StringCallback) first;
                ExecutorService ex = (ExecutorService) second;
                String idToken = "";
                boolean failed = false;
                try {
                    // The inner catch handles every Exception, so the outer catch only sees
                    // Errors; it still delivers an empty token with tag 2 before rethrowing.
                    try {
                        if (task.isSuccessful()) {
                            idToken = ((GetTokenResult) task.getResult()).getToken();
                        }
                    } catch (Exception e) {
                        failed = true;
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                } catch (Throwable t) {
                    // still hand an empty token to the callback before propagating
                    if (callback != null) {
                        if (ex != null && !ex.isShutdown() && !ex.isTerminated()) {
                            ex.execute(new StringTask(callback, "", 2));
                        } else {
                            callback.onResult("");
                        }
                    }
                    throw t;
                }
                if (callback != null) {
                    if (ex != null && !ex.isShutdown() && !ex.isTerminated()) {
                        // The tag tells the cases apart: 1 after an exception, 0 otherwise. An
                        // unsuccessful task without an exception sends "" with tag 0, a successful
                        // one sends the token with tag 0.
                        if (failed) {
                            ex.execute(new StringTask(callback, "", 1));
                        } else {
                            ex.execute(new StringTask(callback, idToken, 0));
                        }
                    } else {
                        // The inline fallback has no tag, so a failure arrives as an empty string
                        // just like an unsuccessful task.
                        callback.onResult(idToken);
                    }
                }
                break;
            }
            case 2: {
                EmailSignUpActivity host = (EmailSignUpActivity) first;
                String token = (String) second;
                // Kind 2 runs ShowCameraUrlTask 20 on the UI thread, with the task and the token
                // from second.
                host.runOnUiThread(new ShowCameraUrlTask(host, task, token, 20));
                break;
            }
            case 3: {
                QRCodeSignIn host = (QRCodeSignIn) first;
                ImageFrame2 frame = (ImageFrame2) second;
                try {
                    if (!host.executor.isTerminated() && !host.executor.isShutdown()) {
                        // Kind 3 queues ShowCameraUrlTask 21 only while the executor still accepts
                        // work.
                        host.executor.execute(new ShowCameraUrlTask(host, task, frame, 21));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                } finally {
                    // The frame buffer is returned to host.camera in finally, whether or not the
                    // task was queued or threw.
                    if (host.buffer != null && host.camera != null) {
                        host.camera.addCallbackBuffer(host.buffer);
                    }
                }
                break;
            }
            case 4: {
                VerifyEmailActivity host = (VerifyEmailActivity) first;
                ResendController controller = (ResendController) second;
                // Kind 4 needs both a successful task and a non-null token; otherwise the
                // unknown-error toast is shown.
                if (task.isSuccessful() && ((GetTokenResult) task.getResult()).getToken() != null) {
                    try {
                        String token = ((GetTokenResult) task.getResult()).getToken();
                        // The token goes to BillingTask 2 with the controller; once the executor
                        // is shut down nothing happens and no toast is shown.
                        if (!host.executor.isShutdown()) {
                            host.executor.execute(new BillingTask(2, controller, token));
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(e, e);
                    }
                } else {
                    Toast.makeText(host.getApplicationContext(), host.getResources().getString(R.string.unknown_error_occurred), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Kind 5 sends the email verification code and reports the server's answer, "error" or
            // "server_error" through showVerifyEmailMessage.
            case 5: {
                CallbackHandler callback = (CallbackHandler) first;
                String code = (String) second;
                if (task.isSuccessful()) {
                    try {
                        String baseUrl = ConfigReader.get("APP_ENDPOINT");
                        // With no endpoint configured, the config is reloaded and this thread
                        // sleeps five seconds before one retry; if it is still missing, "error" is
                        // reported and the break leaves the switch.
                        if (baseUrl == null) {
                            Application.loadConfig(true);
                            try {
                                Thread.sleep(5000);
                            } catch (InterruptedException ie) {
                                ie.printStackTrace();
                            }
                            baseUrl = ConfigReader.get("APP_ENDPOINT");
                            if (baseUrl == null) {
                                if (callback != null) {
                                    callback.showVerifyEmailMessage("error");
                                }
                                break;
                            }
                        }
                        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
                        urlBuilder.scheme("https");
                        urlBuilder.host(baseUrl);
                        urlBuilder.addPathSegment("app");
                        urlBuilder.addPathSegment("auth");
                        urlBuilder.addPathSegment("account");
                        urlBuilder.addPathSegment("api");
                        urlBuilder.addPathSegment("verify");
                        urlBuilder.addPathSegment("account");
                        urlBuilder.addQueryParameter("mode", "verify_email_code");
                        // Both the ID token and the code travel as query parameters, not headers.
                        urlBuilder.addQueryParameter("token", ((GetTokenResult) task.getResult()).getToken());
                        urlBuilder.addQueryParameter("code", code);
                        HttpUrl url = urlBuilder.build();
                        Request.Builder requestBuilder = new Request.Builder();
                        requestBuilder.addHeader("Connection", "close");
                        requestBuilder.url(url);
                        Request request = requestBuilder.build();
                        OkHttpClient client = HttpClientProvider.createClientWithTimeout(30);
                        // execute is synchronous and blocks this thread up to the client timeout;
                        // try-with-resources closes the response and its body.
                        try (Response response = FirebasePerfOkHttpClient.execute(new RealCall(client, request, false));
                             ResponseBody body = response.body()) {
                            int status = response.code();
                            // Any 2xx status with a body passes the body text through, so 200
                            // reports the server's text while 404 or 500 reports "server_error".
                            if (status >= 200 && status < 300 && body != null) {
                                callback.showVerifyEmailMessage(body.string());
                            } else {
                                callback.showVerifyEmailMessage("server_error");
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(exception);
                            callback.showVerifyEmailMessage("server_error");
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(exception);
                        callback.showVerifyEmailMessage("server_error");
                    }
                } else {
                    callback.showVerifyEmailMessage("server_error");
                }
                break;
            }
            // Other kinds put the token into the AtomicReference and release the latch; on failure
            // the reference keeps its previous value.
            default: {
                AtomicReference<String> atomicReference = (AtomicReference<String>) first;
                CountDownLatch latch = (CountDownLatch) second;
                ReentrantLock lock = BillingUtils.billingLock;
                try {
                    if (task.isSuccessful()) {
                        atomicReference.set(((GetTokenResult) task.getResult()).getToken());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                } finally {
                    latch.countDown();
                }
                break;
            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        switch (kind) {
            // Kind 9 looks for the purchase whose
            // kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE() value matches the expected
            // token, ignoring case.
            case 9: {
                UpgradePremiumFragment host = (UpgradePremiumFragment) first;
                String purchaseToken = (String) second;
                boolean found = false;
                for (Purchase purchase : (List<Purchase>) list) {
                    if (purchase.kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE().equalsIgnoreCase(purchaseToken)) {
                        found = true;
                        // optBoolean defaults to true, so a purchase without an "acknowledged"
                        // entry counts as acknowledged.
                        boolean acknowledged = purchase.kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE.optBoolean("acknowledged", true);
                        if (!acknowledged) {
                            host.reportRestartError();
                        } else {
                            // Both status keys in DataStorage are set before SubscriptionUiTask 8
                            // is posted to the UI thread.
                            host.requireActivity().getApplicationContext().getSharedPreferences("DataStorage", Context.MODE_PRIVATE)
                                    .edit().putString("last_billing_status", "SUBSCRIPTION_PURCHASED").apply();
                            host.requireActivity().getApplicationContext().getSharedPreferences("DataStorage", Context.MODE_PRIVATE)
                                    .edit().putString("billing_status", "SUBSCRIPTION_PURCHASED").apply();
                            host.requireActivity().runOnUiThread(new SubscriptionUiTask(host, 8));
                        }
                        // Stops at the first matching purchase; later entries are not examined.
                        break;
                    }
                }
                // An empty list or no matching token reports the same restart error as an
                // unacknowledged purchase.
                if (!found) {
                    host.reportRestartError();
                }
                break;
            }
            default: {
                UpgradePremiumFragment host = (UpgradePremiumFragment) first;
                List<String> productIds = (List<String>) second;
                // Other kinds hand the whole result, the product ids from second and the list to
                // EventTask 4 on the UI thread.
                host.requireActivity().runOnUiThread(
                        new EventTask(host, billingResult, productIds, list, 4)
                );
                break;
            }
        }
    }

    /**
     * Takes the purchase token from first and the latch from second, whatever kind holds. Holding
     * billingLock while inserting serializes this write with other code that takes the same lock.
     */
    public void onAcknowledged(BillingResult billingResult) {
        String purchaseToken = (String) first;
        CountDownLatch latch = (CountDownLatch) second;
        try {
            BillingUtils.billingLock.lock();
            // Response code 0 counts as success and stores the purchase record; any other code is
            // only reported, with its debug message.
            if (billingResult.responseCode == 0) {
                BillingUtils.insertPurchaseRecord(purchaseToken);
            } else {
                FirebaseCrashlytics.getInstance().recordException(new Exception("Failed to acknowledge purchase: " + billingResult.debugMessage));
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            BillingUtils.billingLock.unlock();
            // The latch is released once the lock is dropped, even after an exception; the count
            // check skips a countDown that would be a no-op anyway.
            if (latch.getCount() != 0) {
                latch.countDown();
            }
        }
    }
}
