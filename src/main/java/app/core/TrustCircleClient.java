/*
 * Sends trust-circle requests for a camera as HTTPS GETs to the host named by the WEB_API_ENDPOINT
 * config value, at the path /app/api/trust-circle. The current Firebase user's uid, a type and the
 * camera id travel as query parameters. fetchTrustCircle queues its call and passes the response
 * to TrustCircleResponseHandler. updateTrustCircle blocks on its call and reports the body through
 * the callback. Both methods return without a callback when no user is signed in.
 */
package app.core;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.util.UUID;

import org.json.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.RealCall;

public final class TrustCircleClient {
    public final OkHttpClient httpClient = HttpClientProvider.createClientWithTimeout(20);
    /**
     * Static, so one random UUID is created when the class loads and tags every request from every
     * instance.
     */
    public static final String requestId = UUID.randomUUID().toString();

    public final void fetchTrustCircle(final String cameraId, final ServiceCallback callback) {
        String endpoint = ConfigReader.get("WEB_API_ENDPOINT");
        // The callback may be null here; on this path it is only called when it is not null.
        if (endpoint == null) { if (callback != null) callback.onError("endpoint_null"); return; }
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // With no signed-in user the method returns without telling the callback anything.
        if (user == null) { return; }
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
        urlBuilder.scheme("https");
        urlBuilder.host(endpoint);
        urlBuilder.addQueryParameter("uid", FirebaseAuth.getInstance().getCurrentUser().getUid());
        urlBuilder.addQueryParameter("type", "get_trust_circle");
        urlBuilder.addQueryParameter("camera_id", cameraId);
        String[] pathSegments = {"app", "api", "trust-circle"};
        for (int i = 0; i < 3; i++) { urlBuilder.addPathSegment(pathSegments[i]); }
        Request.Builder requestBuilder = new Request.Builder();
        // Asks the server to close the connection after each response, so these calls do not reuse
        // pooled connections.
        requestBuilder.header("Connection", "close");
        requestBuilder.tag(requestId);
        requestBuilder.get();
        requestBuilder.url(urlBuilder.build());
        Request request = requestBuilder.build();
        // The call is queued and the method returns at once; the result reaches the callback
        // through TrustCircleResponseHandler.
        FirebasePerfOkHttpClient.enqueue(new RealCall(httpClient, request, false), new TrustCircleResponseHandler(callback));
    }

    public final void updateTrustCircle(String cameraId, JSONObject trustCircleUser, String removeAdd, final ServiceCallback callback) {
        String endpoint = ConfigReader.get("WEB_API_ENDPOINT");
        // Here the callback is called without a null check, so callers must pass a non-null one.
        if (endpoint == null) { callback.onError("endpoint_null"); return; }
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) { return; }
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
        urlBuilder.scheme("https");
        urlBuilder.host(endpoint);
        urlBuilder.addQueryParameter("uid", FirebaseAuth.getInstance().getCurrentUser().getUid());
        urlBuilder.addQueryParameter("type", "update_trust_circle");
        urlBuilder.addQueryParameter("camera_id", cameraId);
        // The JSON object is sent as its string form inside the query, and removeAdd is sent as
        // given under "method".
        urlBuilder.addQueryParameter("trust_circle_user", trustCircleUser.toString());
        urlBuilder.addQueryParameter("method", removeAdd);
        String[] pathSegments = {"app", "api", "trust-circle"};
        for (int i = 0; i < 3; i++) { urlBuilder.addPathSegment(pathSegments[i]); }
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.header("Connection", "close");
        requestBuilder.tag(requestId);
        requestBuilder.get();
        // OkHttp stores tags by type: requestId stays under Object and NETWORK_TAG is stored under
        // String.
        requestBuilder.tag(String.class, "NETWORK_TAG");
        requestBuilder.url(urlBuilder.build());
        Request request = requestBuilder.build();
        // Any Throwable, including one thrown by the callback, is printed, recorded in Crashlytics
        // and passed to onError with its message, which may be null.
        try {
            // Blocks the calling thread until the response arrives or the call fails.
            Response response = FirebasePerfOkHttpClient.execute(new RealCall(httpClient, request, false));
            try {
                ResponseBody body = response.body();
                if (body != null) {
                    String responseStr = body.string();
                    // Only the body "success", in any letter case, counts as success; any other
                    // text goes to onError unchanged.
                    if (responseStr.equalsIgnoreCase("success")) { callback.onSuccess(responseStr); }
                    else { callback.onError(responseStr); }
                } else { callback.onError("error"); }
            } catch (Throwable th) { if (response != null) { try { response.close(); } catch (Throwable th2) { th.addSuppressed(th2); } } throw th; }
            response.close();
        } catch (Throwable e) { e.printStackTrace(); FirebaseCrashlytics.getInstance().recordException(e); callback.onError(e.getMessage()); }
    }
}
