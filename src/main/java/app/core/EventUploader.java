/*
 * Fetches and sends camera events on a ten-thread pool, with two OkHttp clients that have
 * different timeouts. Every task queued here is given this uploader, so it can reach the clients,
 * the shared event list and the callback. refreshEvents cancels only the calls tagged with this
 * instance's random sessionId. It then shuts the pool down for good, and every fetch and send
 * method returns without doing anything after that.
 */
package app.core;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public final class EventUploader {
  /**
   * The 40 timeout goes to fastScheduler and the 20 to slowScheduler. refreshEvents cancels image
   * and video fetches on the first client and delete and sync calls on the second.
   */
  public final OkHttpClient fastScheduler = HttpClientProvider.createClientWithTimeout(40);
  public final OkHttpClient slowScheduler = HttpClientProvider.createClientWithTimeout(20);
  /**
   * The first ten characters of a random UUID, added to each tag refreshEvents cancels, for
   * example "get_image_events_" followed by sessionId.
   */
  public final String sessionId = UUID.randomUUID().toString().substring(0, 10);
  public final ExecutorService executor;
  public final Object callback;
  public final List events;
  /** The transport event store (and its dropped-event sink) when this uploader sends stored events (MultiCallback). */
  public EventSink sinkRef;
  public Observable2 database;

  /**
   * Leaves callback and events null, and refreshEvents skips clearing a null list.
   */
  public EventUploader() {
    this.executor = Executors.newFixedThreadPool(10);
    this.callback = null;
    this.events = null;
  }

  /**
   * These overloads differ only in the callback type, which is stored as Object. Each constructor
   * creates its own pool.
   */
  public EventUploader(List list, EmptyMarker3 callback) {
    this.callback = callback;
    this.events = list;
    this.executor = Executors.newFixedThreadPool(10);
  }
  public EventUploader(List list, ListenerTwo callback) {
    this.callback = callback;
    this.events = list;
    this.executor = Executors.newFixedThreadPool(10);
  }
  public EventUploader(List list, DetectionsView callback) {
    this.callback = callback;
    this.events = list;
    this.executor = Executors.newFixedThreadPool(10);
  }

  // 获取http下载图片url
  public static String buildUrl(String token, String deviceId, String imageId, String id) {
    // A missing endpoint setting returns null instead of a URL.
    String host = ConfigReader.get("APP_ENDPOINT");
    if (host == null) {
      return null;
    }
    HttpUrl.Builder builder = new HttpUrl.Builder();
    builder.scheme("https");
    builder.host(host);
    builder.port(443);
    builder.addQueryParameter("V", AppUtils2.getAppVersion());
    builder.addQueryParameter("access_token", token);
    builder.addQueryParameter("camera_id", deviceId);
    builder.addQueryParameter("image_id", imageId);
    builder.addQueryParameter("detection_id", id);
    builder.addPathSegment("app");
    builder.addPathSegment("api");
    builder.addPathSegment("cloud");
    builder.addPathSegment("events");
    builder.addPathSegment("download");
    builder.addPathSegment("image");
    builder.addPathSegment("event");
    return builder.build().toString();
  }

  public final void fetchEvents(int eventType, String deviceId,
      EventCallback2 callback) {
    if (executor == null || executor.isShutdown()) {
      return;
    }
    // Passing 0 is the only difference from fetchEventsAndNotify, which passes 1.
    TaskRunner2.runAsync(new CachedEventsFetcher(this, deviceId, callback, eventType, 0),
        executor);
  }

  public final void refreshEvents() {
    HttpClientProvider.cancelCallsByTag(fastScheduler,
        new StringBuilder("get_image_events_").append(sessionId).toString());
    HttpClientProvider.cancelCallsByTag(fastScheduler,
        new StringBuilder("get_video_events_").append(sessionId).toString());

    HttpClientProvider.cancelCallsByTag(slowScheduler,
        new StringBuilder("delete_cloud_events_").append(sessionId).toString());
    HttpClientProvider.cancelCallsByTag(slowScheduler,
        new StringBuilder("sync_image_events_").append(sessionId).toString());
    HttpClientProvider.cancelCallsByTag(slowScheduler,
        new StringBuilder("sync_video_events_").append(sessionId).toString());

    // The list is cleared even when the pool is already shut down, so a repeated call still
    // empties it.
    if (null != events) {
      events.clear();
    }

    if (executor.isShutdown()) {
      return;
    }
    // The task must be queued before shutdown, because a shut-down pool rejects new work; shutdown
    // still lets queued tasks finish.
    executor.execute(new ActionRunner(this, 25));
    executor.shutdown();
  }

  public final void sendEventAsync(int eventType, int notOlderThan,
      String deviceId, int limit) {
    if (executor == null || executor.isShutdown()) {
      return;
    }
    // limit is passed ahead of deviceId, unlike this method's parameter order. The trailing 1 is
    // the only difference from sendEvent.
    executor.execute(new DetectionCacheLoader(this, limit, deviceId, notOlderThan, eventType, 1));
  }

  public final void sendEvent(int eventType,
      int notOlderThan,
      String deviceId, int limit) {
    if (executor == null || executor.isShutdown()) {
      return;
    }
    executor.execute(new DetectionCacheLoader(this, limit, deviceId, notOlderThan, eventType, 0));
  }

  public final void fetchEventsAndNotify(int eventType,
      String deviceId,
      EventCallback2 callback) {
    if (executor == null || executor.isShutdown()) {
      return;
    }
    TaskRunner2.runAsync(new CachedEventsFetcher(this, deviceId, callback, eventType,
        1), executor);
  }
}
