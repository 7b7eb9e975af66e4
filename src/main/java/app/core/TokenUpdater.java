/*
 * Sends two kinds of device reports to backend services as HTTPS form POSTs. onResult sends an
 * authorization update signed with the access token it is given. onComplete, acting as a Task
 * listener, sends the new notification token together with the signed-in user's uid and an ID
 * token. Both requests go out asynchronously through OkHttp, traced by Firebase Performance, and
 * their responses go to SignInCallback. The shared executor works as a one-shot switch: each path
 * shuts it down in finally, and onSignedOut shuts it down at once. Errors are printed and recorded
 * to Crashlytics.
 */
package app.core;

import android.os.Build;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.velvetro.eye.Application;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.connection.RealCall;

public final class TokenUpdater implements ActivityLifecycleListener, OnCompleteListener, StringCallback {
    /**
     * The shown methods only check and shut down this executor and never submit work to it, so its
     * shutdown state decides whether onComplete still sends a request.
     */
    public final ExecutorService executor;

    public TokenUpdater(ExecutorService executorService) { executor = executorService; }

    @Override
    public final void onResult(String accessToken) {
        try {
            String apiUrl = ConfigReader.get("APP_ENDPOINT");
            // A missing endpoint or device id ends the call without a request, but the finally
            // block still shuts the executor down.
            if (apiUrl != null) {
                String deviceId = AppUtils2.getDeviceId(Application.instance);
                if (deviceId != null) {
                    HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
                    urlBuilder.scheme("https");
                    urlBuilder.host(apiUrl);
                    urlBuilder.port(443);
                    String[] apiPathSegments = new String[]{"app", "auth", "account", "api", "user", "authorization"};

                    for(String segment : apiPathSegments) {
                        urlBuilder.addPathSegment(segment);
                    }

                    FormBody.Builder formParams = new FormBody.Builder();
                    formParams.add("V", "1");
                    formParams.add("packageName", Application.instance.getPackageName());
                    formParams.add("mode", "update_authorization");
                    formParams.add("device_id", deviceId);
                    formParams.add("device_model", Build.MODEL);
                    formParams.add("device_mode", AppUtils2.isInCameraMode() ? "camera" : "viewer");
                    FormBody formRequestBody = formParams.build();
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.addHeader("Connection", "close");
                    // A null token throws NullPointerException here, which the catch below
                    // records, and no request is sent.
                    requestBuilder.addHeader("access_token", Objects.requireNonNull(accessToken));
                    requestBuilder.url(urlBuilder.build());
                    requestBuilder.method("POST", formRequestBody);
                    Request request = requestBuilder.build();
                    OkHttpClient httpClient = HttpClientProvider.createClientWithTimeout(30);
                    // enqueue returns at once and the response is handled later by SignInCallback,
                    // which gets 1 here and 2 in onComplete.
                    FirebasePerfOkHttpClient.enqueue(new RealCall(httpClient, request, false), new SignInCallback(1));
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(th);
        } finally {
            // shutdown lets tasks already queued finish. After it runs, onComplete returns early
            // at its shutdown check.
            if (!executor.isShutdown()) {
                executor.shutdown();
            }
        }

    }

    @Override
    public final void onSignedOut() {
        // shutdownNow tries to interrupt running tasks and drops any queued ones.
        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.shutdownNow();
        }

    }

    @Override
    public final void onComplete(Task result) {
        try {
            if (result.isSuccessful()) {
                String endpoint = ConfigReader.get("NOTIFICATION_TOKEN_ENDPOINT");
                if (endpoint == null) {
                    return;
                }

                // After sign-out or an earlier completed run, no token update is sent.
                if (executor.isShutdown()) {
                    return;
                }

                // Wait once for a signed-in user before giving up
                if (FirebaseAuth.getInstance().getCurrentUser() == null) {
                    // This blocks the calling thread for five seconds. An interrupt throws
                    // InterruptedException, which the catch below records.
                    Thread.sleep(5000L);
                }

                if (FirebaseAuth.getInstance().getCurrentUser() == null) {
                    return;
                }

                String deviceId = AppUtils2.getDeviceId(Application.instance);
                if (deviceId == null) {
                    return;
                }

                String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
                FormBody.Builder formParams = new FormBody.Builder();
                formParams.add("V", "1");
                formParams.add("packageName", Application.instance.getPackageName());
                // The cast throws ClassCastException if the task result is not a String, and the
                // catch below handles it.
                formParams.add("newNotificationToken", (String) result.getResult());
                formParams.add("cameraId", deviceId);
                formParams.add("accountUid", userId);
                FormBody formRequestBody = formParams.build();
                String idToken = BillingUtils.fetchIdToken();
                // Without an ID token the request is dropped, and the finally block still shuts
                // the executor down.
                if (idToken == null) {
                    return;
                }

                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.addHeader("Connection", "close");
                requestBuilder.addHeader("access_token", idToken);
                requestBuilder.url("https://" + endpoint + "/update/token");
                requestBuilder.method("POST", formRequestBody);
                Request request = requestBuilder.build();
                // This call allows 120 seconds, against 30 seconds for the authorization update.
                OkHttpClient httpClient = HttpClientProvider.createClientWithTimeout(120);
                FirebasePerfOkHttpClient.enqueue(new RealCall(httpClient, request, false), new SignInCallback(2));
            }

        } catch (Exception exceptionThrown) {
            exceptionThrown.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(exceptionThrown);
        } finally {
            if (!executor.isShutdown()) {
                // shutdownNow here also interrupts any running work, unlike the plain shutdown in
                // onResult.
                executor.shutdownNow();
            }

        }
    }

}
