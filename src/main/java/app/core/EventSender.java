package app.core;

import com.velvetro.eye.Application;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tells the app server of a camera event (type, e.g. motion_detected), which notifies the account's
 * viewers. It goes, with a fresh ID token, as the custom_data of a notification request
 * (/app/api/notification/send-notification on APP_ENDPOINT): the payload, which may carry a
 * thumbnail ("image"), with the type and the camera. Signed out or without an endpoint, nothing is
 * sent.
 */
public final class EventSender {
    /** The events go out one at a time, in order. */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private EventSender() {
    }

    public static void sendJsonAsync(final String type, final JSONObject payload) {
        TaskRunner2.runAsync(token -> send(token, type, payload), executor);
    }

    static void send(String token, String type, JSONObject payload) {
        if (token == null || token.length() < 10) {
            return;
        }
        String domain = ConfigReader.get("APP_ENDPOINT");
        if (domain == null) {
            return;
        }
        try {
            payload.put("type", type);
            payload.put("camera_id", AppUtils2.getDeviceId(Application.instance));
            payload.put("camera_name", AppUtils2.getCameraName());
            HttpUrl.Builder url = new HttpUrl.Builder().scheme("https").host(domain).port(443)
                    .addQueryParameter("access_token", token)
                    .addQueryParameter("V", AppUtils2.getAppVersion());
            for (String segment : new String[]{"app", "api", "notification", "send-notification"}) {
                url.addPathSegment(segment);
            }
            Request request = new Request.Builder()
                    .addHeader("Connection", "close")
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .post(new FormBody.Builder().add("custom_data", payload.toString()).build())
                    .url(url.build())
                    .build();
            try (Response response = HttpClientProvider.createClientWithTimeout(60).newCall(request).execute()) {
                System.out.println("Event " + type + " sent: " + response.code());
            }
        } catch (Exception e) {
            ErrorLogger.log(e, e);
        }
    }
}
