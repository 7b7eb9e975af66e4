/*
 * Runs as the callback of an ID token request: onResult gathers ids from the uploader's shared
 * event list, builds one sync request for the day and enqueues it on the uploader's slowScheduler
 * client, where WebSocketCallback or DetectionEventsCallback takes the answer.
 */
package app.core;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.velvetro.eye.Application;
import com.velvetro.eye.cloud_events.CloudEventsDatabase;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.connection.RealCall;

/**
 * Asks the backend, with the account's ID token, what became of one day's cloud events that the
 * list shows: kind 0 sends the cached video ids of the day's video events and hears which were
 * deleted, any other kind sends the day's image events and hears how many images each has left.
 */
public final class EventLoaderTask implements StringCallback {
    public final int kind;
    public final EventUploader uploader;
    public final String cameraId;
    public final String date;

    public EventLoaderTask(EventUploader uploader, String cameraId, String date, int kind) {
        this.kind = kind;
        this.uploader = uploader;
        this.cameraId = cameraId;
        this.date = date;
    }

    @Override
    public final void onResult(String token) {
        String host = ConfigReader.get("APP_ENDPOINT");
        // Nothing is sent without a non-empty token, an APP_ENDPOINT host and a loaded event list.
        if (token == null || token.isEmpty() || host == null || uploader.events == null) {
            return;
        }
        try {
            List<String> ids = new ArrayList<>();
            // The list is walked under its own monitor so it is not changed meanwhile; for kind 0
            // the database lookups of video ids also run while the lock is held.
            synchronized (uploader.events) {
                for (Object item : uploader.events) {
                    // Kind 0 takes the video events of the date and expands each into the video
                    // ids stored for its camera and detection; other kinds take the image events
                    // of the date by detection id; dates match ignoring case.
                    if (kind == 0 && item instanceof VideoEvent && date.equalsIgnoreCase(((VideoEvent) item).date)) {
                        for (DetectionRecord record : (List<DetectionRecord>) CloudEventsDatabase.getInstance(Application.instance)
                                .getImageUploadDao().findRecords(cameraId, ((VideoEvent) item).detectionId)) {
                            ids.add(record.videoId);
                        }
                    } else if (kind != 0 && item instanceof EventItem && date.equalsIgnoreCase(((EventItem) item).date)) {
                        ids.add(((EventItem) item).detectionId);
                    }
                }
            }
            // When no event of the day matches, no request is made.
            if (ids.isEmpty()) {
                return;
            }
            String type = kind == 0 ? "video" : "image";
            // The ids go joined by commas into one query parameter: ids a and b give video_ids=a,b
            // for kind 0 and detection_ids=a,b otherwise.
            HttpUrl.Builder urlBuilder = new HttpUrl.Builder().scheme("https").host(host).port(443)
                    .addQueryParameter("V", AppUtils2.getAppVersion())
                    .addQueryParameter("camera_id", cameraId)
                    .addQueryParameter("date", date)
                    .addQueryParameter(kind == 0 ? "video_ids" : "detection_ids", String.join(",", ids));
            // The path is /app/api/cloud/events/sync/video/events or .../sync/image/events.
            for (String segment : new String[]{"app", "api", "cloud", "events", "sync", type, "events"}) {
                urlBuilder.addPathSegment(segment);
            }
            // The token goes in an access_token header; the tag carries the type and the
            // uploader's session id, e.g. sync_image_events_ followed by the id.
            Request request = new Request.Builder()
                    .addHeader("Connection", "close")
                    .tag("sync_" + type + "_events_" + uploader.sessionId)
                    .url(urlBuilder.build())
                    .addHeader("access_token", token)
                    .build();
            OkHttpClient client = uploader.slowScheduler;
            // The call is enqueued through Firebase Performance's OkHttp wrapper, so the answer
            // arrives later on the chosen callback rather than in this method.
            FirebasePerfOkHttpClient.enqueue(new RealCall(client, request, false),
                    kind == 0 ? new WebSocketCallback(1, uploader, cameraId) : new DetectionEventsCallback(uploader));
        } catch (Exception e) {
            // Any failure while building or enqueueing is logged and this sync is skipped.
            ErrorLogger.log(e, e);
        }
    }
}
