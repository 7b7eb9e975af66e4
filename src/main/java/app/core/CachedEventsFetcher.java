/*
 * Builds and sends the request for the next batch of cloud camera events, based on what is already
 * cached locally. onResult takes a token string and reads one camera's cached detection ids from
 * the video cache table (kind 0) or the image cache table (any other kind). It then enqueues an
 * HTTPS GET on the uploader's client and passes the reply to an EventsResponseHandler along with
 * the index, camera, mode and chosen detection id. accept instead copies index into an EventState
 * it is given. Which fields hold what depends on the constructor used.
 */
package app.core;

import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import com.google.android.exoplayer2.Player;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.velvetro.eye.Application;
import com.velvetro.eye.cloud_events.CloudEventsDatabase;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.connection.RealCall;

/**
 * Implements both callback interfaces, so one object can serve as either a string callback or a
 * holder consumer; every field is final and set once by a constructor.
 */
public final class CachedEventsFetcher implements StringCallback, Callback4 {
    // 0 requests cached video events, any other value requests cached image events
    public final int kind;
    /**
     * Holds the EventUploader that supplies the HTTP client and session id, or the LoadRequest
     * when the four-argument constructor is used.
     */
    public final Object owner;
    /**
     * Passed unchanged to EventsResponseHandler; accept also writes it into EventState.mode, where
     * the value 1 has an extra effect.
     */
    public final int index;
    /**
     * Camera id in the uploader constructor, a player position in the other; it is bound into
     * every cache query and sent as camera_id.
     */
    public final Object first;
    /**
     * The request mode: EventCallback2.FUTURE selects the newest cached id and a future
     * request_mode, while any other value selects the oldest id and past.
     */
    public final Object second;

    /**
     * Only stores the uploader, camera id and mode; nothing is queried until onResult runs.
     */
    public CachedEventsFetcher(EventUploader eventUploader, String cameraId, EventCallback2 mode, int index, int kind) {
        this.kind = kind;
        this.owner = eventUploader;
        this.first = cameraId;
        this.second = mode;
        this.index = index;
    }

    /**
     * The argument is sent as the access_token header; when it is null or empty the method returns
     * without querying or sending anything. The Room queries run synchronously on the calling
     * thread, and only the HTTP call is asynchronous.
     */
    @Override // app.core.StringCallback
    public final void onResult(String userVideoId) {
        // Compared by reference against mode in both branches to choose future or past behaviour.
        EventCallback2 future = EventCallback2.FUTURE;
        switch (kind) {
            case 0: {
                EventUploader eventUploader = (EventUploader) this.owner;
                String cameraId = (String) this.first;
                EventCallback2 mode = (EventCallback2) this.second;
                int index = this.index;
                if (userVideoId != null && userVideoId.length() > 0) {
                    EventVideoStore rewardsLogDao = CloudEventsDatabase.getInstance(Application.instance).getImageUploadDao();
                    rewardsLogDao.getClass();
                    // With a null camera id the LIKE test is NULL for every row, so MIN yields a
                    // single NULL row and the oldest id later falls back to "0". LIKE also treats
                    // % and _ inside the id as wildcards.
                    RoomSQLiteQuery minQuery = RoomSQLiteQuery.acquire("SELECT MIN(detection_id) FROM videos_download_cache WHERE videos_download_cache.camera_id LIKE ?", 1);
                    if (cameraId == null) {
                        minQuery.bindNull(1);
                    } else {
                        minQuery.bindString(1, cameraId);
                    }
                    ((AppDatabase) rewardsLogDao.eventList).assertNotSuspendingTransaction();
                    Cursor minCursor = ((AppDatabase) rewardsLogDao.eventList).query(minQuery);
                    String minDetectionId;
                    try {
                        // MIN over no matching rows still returns one row holding NULL, so the
                        // isNull check is what detects an empty cache.
                        if (minCursor.moveToFirst() && !minCursor.isNull(0)) {
                            minDetectionId = minCursor.getString(0);
                        } else {
                            minDetectionId = null;
                        }
                    } finally {
                        minCursor.close();
                        minQuery.release();
                    }
                    String newestDetectionId;
                    String cachedCount;
                    // Only future mode needs the newest id and a count; past mode skips these two
                    // queries.
                    if (mode == future) {
                        EventVideoStore rewardsLogDao2 = CloudEventsDatabase.getInstance(Application.instance).getImageUploadDao();
                        rewardsLogDao2.getClass();
                        RoomSQLiteQuery maxQuery = RoomSQLiteQuery.acquire("SELECT MAX(detection_id) FROM videos_download_cache WHERE videos_download_cache.camera_id LIKE ?", 1);
                        if (cameraId == null) {
                            maxQuery.bindNull(1);
                        } else {
                            maxQuery.bindString(1, cameraId);
                        }
                        ((AppDatabase) rewardsLogDao2.eventList).assertNotSuspendingTransaction();
                        Cursor maxCursor = ((AppDatabase) rewardsLogDao2.eventList).query(maxQuery);
                        try {
                            if (maxCursor.moveToFirst() && !maxCursor.isNull(0)) {
                                newestDetectionId = maxCursor.getString(0);
                            } else {
                                newestDetectionId = null;
                            }
                        } finally {
                            maxCursor.close();
                            maxQuery.release();
                        }
                        EventVideoStore rewardsLogDao3 = CloudEventsDatabase.getInstance(Application.instance).getImageUploadDao();
                        rewardsLogDao3.getClass();
                        // Counts distinct cached ids from oldest to newest inclusive, so rows 100,
                        // 105, 105 and 110 give 3; a NULL bound matches nothing and gives 0.
                        RoomSQLiteQuery countQuery = RoomSQLiteQuery.acquire("SELECT COUNT(DISTINCT(videos_download_cache.detection_id)) FROM videos_download_cache WHERE videos_download_cache.camera_id LIKE ? AND videos_download_cache.detection_id BETWEEN ? AND ?", 3);
                        if (cameraId == null) {
                            countQuery.bindNull(1);
                        } else {
                            countQuery.bindString(1, cameraId);
                        }
                        if (minDetectionId == null) {
                            countQuery.bindNull(2);
                        } else {
                            countQuery.bindString(2, minDetectionId);
                        }
                        if (newestDetectionId == null) {
                            countQuery.bindNull(3);
                        } else {
                            countQuery.bindString(3, newestDetectionId);
                        }
                        ((AppDatabase) rewardsLogDao3.eventList).assertNotSuspendingTransaction();
                        Cursor countCursor = ((AppDatabase) rewardsLogDao3.eventList).query(countQuery);
                        int count;
                        try {
                            // COUNT without GROUP BY always returns one row, so the 0 fallback
                            // only covers an empty cursor.
                            count = countCursor.moveToFirst() ? countCursor.getInt(0) : 0;
                        } finally {
                            countCursor.close();
                            countQuery.release();
                        }
                        cachedCount = String.valueOf(count);
                    } else {
                        // Past mode sends the oldest id, no newest id and an empty count value.
                        newestDetectionId = null;
                        cachedCount = "";
                    }
                    // For an empty cache or an unmatched camera both ids become "0" before the URL
                    // is built, so detection_id is never missing.
                    if (newestDetectionId == null) {
                        newestDetectionId = "0";
                    }
                    if (minDetectionId == null) {
                        minDetectionId = "0";
                    }
                    // Example: with cached ids 100, 105 and 110 in future mode, the URL gets
                    // detection_id=110, oldest_detection_id=100 and number_of_cached_events=3; in
                    // past mode detection_id=100 and the count is empty. The same chosen id goes
                    // to the response handler.
                    String responseDetectionId = mode == future ? newestDetectionId : minDetectionId;
                    String endpoint = ConfigReader.get("APP_ENDPOINT");
                    // Without a configured host the queries have already run, but no request is
                    // made and no handler is called.
                    if (endpoint != null) {
                        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
                        urlBuilder.scheme("https");
                        urlBuilder.host(endpoint);
                        urlBuilder.port(443);
                        urlBuilder.addQueryParameter("V", AppUtils2.getAppVersion());
                        urlBuilder.addQueryParameter("camera_id", cameraId);
                        urlBuilder.addQueryParameter("detection_id", mode != future ? minDetectionId : newestDetectionId);
                        urlBuilder.addQueryParameter("oldest_detection_id", minDetectionId);
                        urlBuilder.addQueryParameter("number_of_cached_events", cachedCount);
                        urlBuilder.addQueryParameter("request_mode", mode == future ? "future" : "past");
                        // Appended in order, giving the path
                        // /app/api/cloud/events/get/video/events.
                        for (String segment : new String[]{"app", "api", "cloud", "events", "get", "video", "events"}) {
                            urlBuilder.addPathSegment(segment);
                        }
                        Request.Builder requestBuilder = new Request.Builder();
                        // Asks the server to close the connection after this response instead of
                        // keeping it for reuse.
                        requestBuilder.addHeader("Connection", "close");
                        // Labels the call with the uploader's session id, using a prefix distinct
                        // from the image request's label.
                        requestBuilder.tag("get_video_events_" + eventUploader.sessionId);
                        requestBuilder.url(urlBuilder.build());
                        // The access token goes in a header; the tag above stays the session's.
                        requestBuilder.addHeader("access_token", userVideoId);
                        Request build = requestBuilder.build();
                        OkHttpClient httpClient = eventUploader.fastScheduler;
                        // getClass serves only as a null check, so a missing client fails here
                        // with NullPointerException before any call is created.
                        httpClient.getClass();
                        // Returns at once; the Firebase Performance wrapper records the request,
                        // and the handler, given 0 as its last argument here and 1 in the image
                        // branch, receives the response or failure.
                        FirebasePerfOkHttpClient.enqueue(new RealCall(httpClient, build, false), new EventsResponseHandler(eventUploader, index, cameraId, mode, responseDetectionId, 0));
                    }
                }
                return;
            }
            // Repeats the same steps against images_download_cache and the image endpoint, and
            // handles every kind other than 0.
            default: {
                EventUploader eventUploader = (EventUploader) this.owner;
                String cameraId = (String) this.first;
                EventCallback2 mode = (EventCallback2) this.second;
                int index = this.index;
                if (userVideoId != null && userVideoId.length() > 0) {
                    VideoGalleryRepository imageDownloadDao = CloudEventsDatabase.getInstance(Application.instance).getImageDownloadDao();
                    imageDownloadDao.getClass();
                    RoomSQLiteQuery minQuery = RoomSQLiteQuery.acquire("SELECT MIN(detection_id) FROM images_download_cache WHERE images_download_cache.camera_id LIKE ?", 1);
                    if (cameraId == null) {
                        minQuery.bindNull(1);
                    } else {
                        minQuery.bindString(1, cameraId);
                    }
                    ((AppDatabase) imageDownloadDao.database).assertNotSuspendingTransaction();
                    Cursor minCursor = ((AppDatabase) imageDownloadDao.database).query(minQuery);
                    String minDetectionId;
                    try {
                        if (minCursor.moveToFirst() && !minCursor.isNull(0)) {
                            minDetectionId = minCursor.getString(0);
                        } else {
                            minDetectionId = null;
                        }
                    } finally {
                        minCursor.close();
                        minQuery.release();
                    }
                    String newestDetectionId;
                    String cachedCount;
                    if (mode == future) {
                        VideoGalleryRepository imageDownloadDao2 = CloudEventsDatabase.getInstance(Application.instance).getImageDownloadDao();
                        imageDownloadDao2.getClass();
                        RoomSQLiteQuery maxQuery = RoomSQLiteQuery.acquire("SELECT MAX(detection_id) FROM images_download_cache WHERE images_download_cache.camera_id LIKE ?", 1);
                        if (cameraId == null) {
                            maxQuery.bindNull(1);
                        } else {
                            maxQuery.bindString(1, cameraId);
                        }
                        ((AppDatabase) imageDownloadDao2.database).assertNotSuspendingTransaction();
                        Cursor maxCursor = ((AppDatabase) imageDownloadDao2.database).query(maxQuery);
                        try {
                            if (maxCursor.moveToFirst() && !maxCursor.isNull(0)) {
                                newestDetectionId = maxCursor.getString(0);
                            } else {
                                newestDetectionId = null;
                            }
                        } finally {
                            maxCursor.close();
                            maxQuery.release();
                        }
                        VideoGalleryRepository imageDownloadDao3 = CloudEventsDatabase.getInstance(Application.instance).getImageDownloadDao();
                        imageDownloadDao3.getClass();
                        RoomSQLiteQuery countQuery = RoomSQLiteQuery.acquire("SELECT COUNT(DISTINCT(images_download_cache.detection_id)) FROM images_download_cache WHERE images_download_cache.camera_id LIKE ? AND images_download_cache.detection_id BETWEEN ? AND ?", 3);
                        if (cameraId == null) {
                            countQuery.bindNull(1);
                        } else {
                            countQuery.bindString(1, cameraId);
                        }
                        if (minDetectionId == null) {
                            countQuery.bindNull(2);
                        } else {
                            countQuery.bindString(2, minDetectionId);
                        }
                        if (newestDetectionId == null) {
                            countQuery.bindNull(3);
                        } else {
                            countQuery.bindString(3, newestDetectionId);
                        }
                        ((AppDatabase) imageDownloadDao3.database).assertNotSuspendingTransaction();
                        Cursor countCursor = ((AppDatabase) imageDownloadDao3.database).query(countQuery);
                        int count;
                        try {
                            count = countCursor.moveToFirst() ? countCursor.getInt(0) : 0;
                        } finally {
                            countCursor.close();
                            countQuery.release();
                        }
                        cachedCount = String.valueOf(count);
                    } else {
                        newestDetectionId = null;
                        cachedCount = "";
                    }
                    if (newestDetectionId == null) {
                        newestDetectionId = "0";
                    }
                    if (minDetectionId == null) {
                        minDetectionId = "0";
                    }
                    String endpoint = ConfigReader.get("APP_ENDPOINT");
                    if (endpoint != null) {
                        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
                        urlBuilder.scheme("https");
                        urlBuilder.host(endpoint);
                        urlBuilder.port(443);
                        urlBuilder.addQueryParameter("V", AppUtils2.getAppVersion());
                        urlBuilder.addQueryParameter("detection_id", mode == future ? newestDetectionId : minDetectionId);
                        urlBuilder.addQueryParameter("oldest_detection_id", minDetectionId);
                        urlBuilder.addQueryParameter("number_of_cached_events", cachedCount);
                        urlBuilder.addQueryParameter("camera_id", cameraId);
                        // Unlike the video request, the mode values are future_events and
                        // past_events, and camera_id comes after the count in the query string.
                        urlBuilder.addQueryParameter("request_mode", mode == future ? "future_events" : "past_events");
                        for (String segment : new String[]{"app", "api", "cloud", "events", "get", "image", "events"}) {
                            urlBuilder.addPathSegment(segment);
                        }
                        // Computed after the URL here, but it is the same id already sent as
                        // detection_id.
                        String responseDetectionId = mode == future ? newestDetectionId : minDetectionId;
                        Request.Builder requestBuilder = new Request.Builder();
                        requestBuilder.addHeader("Connection", "close");
                        requestBuilder.tag("get_image_events_" + eventUploader.sessionId);
                        requestBuilder.url(urlBuilder.build());
                        requestBuilder.addHeader("access_token", userVideoId);
                        Request build = requestBuilder.build();
                        OkHttpClient httpClient = eventUploader.fastScheduler;
                        httpClient.getClass();
                        // A last handler argument of 1 marks the image branch.
                        FirebasePerfOkHttpClient.enqueue(new RealCall(httpClient, build, false), new EventsResponseHandler(eventUploader, index, cameraId, mode, responseDetectionId, 1));
                    }
                }
                return;
            }
        }
    }

    /**
     * Copies index into the holder's mode; index 1 also sets discardSecondaryResidual, which
     * nothing here ever clears.
     */
    @Override // app.core.Callback4
    public final void accept(Object holder) {
        int value = this.index;
        EventState state = (EventState) holder;
        if (value == 1) {
            state.discardSecondaryResidual = true;
        }
        state.mode = value;
    }

    /**
     * Used with kind 2, storing a LoadRequest and two player positions; accept behaves the same
     * for any constructor because it reads only index.
     */
    public CachedEventsFetcher(int index, Player.PositionInfo first, Player.PositionInfo second, LoadRequest owner) {
        this.kind = 2;
        this.owner = owner;
        this.index = index;
        this.first = first;
        this.second = second;
    }
}
