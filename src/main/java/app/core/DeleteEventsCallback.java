/*
 * Sends one HTTPS delete request per cloud event once an access token arrives, with the mode
 * chosen at construction selecting image events or video events. Each entry in the list becomes
 * its own asynchronous OkHttp call on the owner's slowScheduler client, wrapped by
 * FirebasePerfOkHttpClient. Each call reports its outcome through an EventCallback tied to that
 * event and the shared ResultSink.
 */
package app.core;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.connection.RealCall;

public final class DeleteEventsCallback implements StringCallback {
  public final int mode;
  public final EventUploader owner;
  public final List items;
  public final ResultSink resultSink;

  @Override
  public final void onResult(String value) {
    // mode 0 deletes image events, any other mode deletes video events
    switch (mode) {
      case 0:
        EventUploader owner = this.owner;
        List events = this.items;
        ResultSink resultSink = this.resultSink;
        // getClass() throws a NullPointerException if owner is null, and it sits outside the try
        // block, so that exception reaches the caller instead of the error logger.
        owner.getClass();
        try {
          // A null or empty token sends nothing and leaves the sink untouched.
          if (value != null && value.length() > 0) {
            String config = ConfigReader.get("APP_ENDPOINT");
            // Without a configured endpoint host no request is built.
            if (config != null) {
              for (EventItem eventItem : (List<EventItem>) events) {
                // Null entries in the list are skipped and the remaining events are still sent.
                if (eventItem != null) {
                  HttpUrl.Builder builder = new HttpUrl.Builder();
                  builder.scheme("https");
                  builder.host(config);
                  builder.port(443);
                  builder.addQueryParameter("V", AppUtils2.getAppVersion());
                  builder.addQueryParameter("detection_id", eventItem.detectionId);
                  // The image_id parameter is always sent as an empty string, and only
                  // detection_id identifies the event.
                  builder.addQueryParameter("image_id", "");
                  // The segments are appended in array order, giving the path
                  // /app/api/cloud/events/delete/image/events.
                  for (String str :
                      new String[] {
                        "app", "api", "cloud", "events", "delete", "image", "events"
                      }) {
                    builder.addPathSegment(str);
                  }
                  Request.Builder requestBuilder = new Request.Builder();
                  requestBuilder.addHeader("Connection", "close");
                  // Every request from one owner carries the same tag built from its sessionId, so
                  // all calls of a session can be matched by that tag.
                  requestBuilder.tag("delete_cloud_events_" + owner.sessionId);
                  requestBuilder.url(builder.build());
                  requestBuilder.addHeader("access_token", value);
                  Request build = requestBuilder.build();
                  OkHttpClient httpClient = owner.slowScheduler;
                  httpClient.getClass();
                  FirebasePerfOkHttpClient.enqueue(
                      new RealCall(httpClient, build, false),
                      new EventCallback(eventItem, resultSink));
                }
              }
            }
          }
        } catch (Exception e) {
          // Any exception ends the loop, so events after the failing one get no request.
          ErrorLogger.log(e, e);
        }
        break;
      default:
        EventUploader owner2 = this.owner;
        List events2 = this.items;
        ResultSink resultSink2 = this.resultSink;
        owner2.getClass();
        try {
          if (value != null && value.length() > 0) {
            String config2 = ConfigReader.get("APP_ENDPOINT");
            if (config2 != null) {
              for (VideoEvent videoEvent : (List<VideoEvent>) events2) {
                if (videoEvent != null) {
                  HttpUrl.Builder builder2 = new HttpUrl.Builder();
                  builder2.scheme("https");
                  builder2.host(config2);
                  builder2.port(443);
                  builder2.addQueryParameter("V", AppUtils2.getAppVersion());
                  builder2.addQueryParameter("detection_id", videoEvent.detectionId);
                  // This branch mirrors the image branch but sends video_id and uses the video
                  // delete path.
                  builder2.addQueryParameter("video_id", "");
                  for (String str2 :
                      new String[] {
                        "app", "api", "cloud", "events", "delete", "video", "events"
                      }) {
                    builder2.addPathSegment(str2);
                  }
                  Request.Builder requestBuilder2 = new Request.Builder();
                  requestBuilder2.addHeader("Connection", "close");
                  requestBuilder2.tag("delete_cloud_events_" + owner2.sessionId);
                  requestBuilder2.url(builder2.build());
                  requestBuilder2.addHeader("access_token", value);
                  Request build2 = requestBuilder2.build();
                  OkHttpClient httpClient2 = owner2.slowScheduler;
                  httpClient2.getClass();
                  FirebasePerfOkHttpClient.enqueue(
                      new RealCall(httpClient2, build2, false),
                      new EventCallback(videoEvent, resultSink2, 1));
                }
              }
            }
          }
        } catch (Exception e2) {
          ErrorLogger.log(e2, e2);
        }
        break;
    }
  }

  /**
   * Any mode other than 0 takes the video branch in onResult.
   */
  public DeleteEventsCallback(
      EventUploader eventUploader, ArrayList arrayList, ResultSink resultSink, int i) {
    this.mode = i;
    this.owner = eventUploader;
    this.items = arrayList;
    this.resultSink = resultSink;
  }
}
