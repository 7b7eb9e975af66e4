/*
 * OkHttp callback that turns a server reply about cloud events into items for a fragment, with the
 * local database as a cache between them. On a response it reads the body and treats "error",
 * "no_access" or an empty body as a failed fetch. A "deleteCache" body only queues a task on the
 * fragment's executor. Any other body is read as a JSON array whose items are stored in the cache.
 * The page sent on is then read back from the cache for the account, either newer or older than
 * the cursor. Kind 0 serves RemoteVideoListFragment with the upload table, and any other kind
 * serves CloudEventsFragment with the download table. Each result, or null on failure, goes back
 * with the requestCode the caller supplied.
 */
package app.core;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.Application;
import com.velvetro.eye.cloud_events.CloudEventsDatabase;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class EventsResponseHandler implements Callback {
    /**
     * 0 selects the video list path. Any other value selects the cloud events path. It is set once
     * in the constructor.
     */
    public final int kind;
    /**
     * Its callback field is cast to the fragment type that kind implies. A mismatch raises
     * ClassCastException.
     */
    public final EventUploader owner;
    /**
     * Returned unchanged with every delivery, so the fragment can tell which request a result
     * answers.
     */
    public final int requestCode;
    /**
     * Stored in every cached row and used as the account filter in each cache query.
     */
    public final String accountId;
    /**
     * Only FUTURE reads rows newer than the cursor. Any other value, null included, reads older
     * rows.
     */
    public final EventCallback2 timeFilter;
    /**
     * Passed unchanged to the DAO as the boundary for the newer or older query.
     */
    public final String cursor;

    /**
     * Cloud events path. It has the same steps as the kind 0 branch of onResponse, but with
     * BillingProduct rows, the download DAO and CloudEventsFragment.applyEvents.
     */
    private void processResponse(Response response) {
        try {
            try {
                if (response.body() != null) {
                    // Trimming first means a body of only whitespace has length 0 and is taken as
                    // a failure below.
                    String result = response.body().string().trim();
                    // The checks ignore case, so "ERROR" or "No_Access" also count as failures.
                    if (!result.equalsIgnoreCase("error") && result.length() > 0 && !result.equalsIgnoreCase("no_access")) {
                        if (result.equalsIgnoreCase("deleteCache")) {
                            CloudEventsFragment fragment1;
                            // If the fragment is detached, its activity is finishing or the
                            // executor is shut down, nothing is run and nothing is delivered for
                            // this request.
                            if ((fragment1 = (CloudEventsFragment)this.owner.callback).getActivity() != null && !fragment1.requireActivity().isFinishing() && !fragment1.executor.isShutdown()) {
                                fragment1.executor.execute(new GalleryUpdateRunnable(fragment1, 8));
                            }
                        } else {
                            try {
                                // A body that is not a JSON array throws JSONException, which the
                                // first catch turns into a null delivery.
                                JSONArray jsonArray = new JSONArray(result);
                                int length = jsonArray.length();

                                String datetime;
                                String date;
                                String previews;
                                String addedTimestamp;
                                String id;
                                String videoId;
                                String price_id;
                                String purchase_token;
                                int price_count;
                                // An item missing a key makes getString or getInt throw, which
                                // ends the loop. Rows inserted for earlier items stay in the
                                // cache.
                                for(int i = 0; i < length; ++i) {
                                    JSONObject jsonItem = jsonArray.getJSONObject(i);
                                    datetime = jsonItem.getString("time");
                                    date = jsonItem.getString("date");
                                    previews = jsonItem.getString("preview_img");
                                    addedTimestamp = jsonItem.getString("added_time");
                                    id = jsonItem.getString("detection_id");
                                    price_count = jsonItem.getInt("image_count");
                                    videoId = this.accountId;
                                    // Arguments in order: image_count, detection_id, preview_img,
                                    // the account, added_time, time and date from the JSON item.
                                    BillingProduct asset = new BillingProduct(price_count, id, previews, videoId, addedTimestamp, datetime, date);
                                    // One insert per item, run on the OkHttp callback thread.
                                    CloudEventsDatabase.getInstance(Application.instance).getImageDownloadDao().insert(asset);
                                }

                                // Stays empty when the query finds no rows, so the fragment gets
                                // an empty list instead of the null that marks a failure.
                                ArrayList<EventItem> events = new ArrayList<>();
                                if (this.timeFilter == EventCallback2.FUTURE) {
                                    // Results come from the whole cache for this account, so rows
                                    // stored by earlier responses are included as well as the ones
                                    // just inserted.
                                    ArrayList<BillingProduct> assets = (ArrayList<BillingProduct>)CloudEventsDatabase.getInstance(Application.instance).getImageDownloadDao().
                                            getNewerEvents(this.accountId, this.cursor);

                                    for(BillingProduct product : assets) {
                                        // These locals are reused as holders. Their names do not
                                        // match the cached fields they receive, which are passed
                                        // to EventItem in the order shown.
                                        price_count = product.type;
                                        String auth_token = product.purchaseToken;
                                        purchase_token = product.productId;
                                        price_id = product.price;
                                        id = product.currencyCode;
                                        EventItem event = new EventItem(price_count, id, price_id, purchase_token, auth_token);
                                        events.add(event);
                                    }
                                } else {
                                    // The cast assumes the DAO returns an ArrayList. Any other
                                    // list type throws ClassCastException, which the generic catch
                                    // turns into a null delivery.
                                    ArrayList<BillingProduct> assets = (ArrayList<BillingProduct>)CloudEventsDatabase.getInstance(Application.instance).getImageDownloadDao().
                                            getOlderEvents(this.accountId, this.cursor);

                                    for(BillingProduct product : assets) {
                                        price_count = product.type;
                                        String auth_token = product.purchaseToken;
                                        purchase_token = product.productId;
                                        price_id = product.price;
                                        id = product.currencyCode;
                                        EventItem event = new EventItem(price_count, id, price_id, purchase_token, auth_token);
                                        events.add(event);
                                    }
                                }

                                CloudEventsFragment fragment = (CloudEventsFragment)this.owner.callback;
                                price_count = this.requestCode;
                                // The true flag is passed on every delivery in this class, success
                                // or failure.
                                fragment.applyEvents(price_count, events, true);
                            } catch (JSONException exception) {
                                exception.printStackTrace();
                                CloudEventsFragment fragment = (CloudEventsFragment)this.owner.callback;
                                int value = this.requestCode;
                                fragment.applyEvents(value, null, true);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                FirebaseCrashlytics.getInstance().recordException(exception);
                                CloudEventsFragment fragment = (CloudEventsFragment)this.owner.callback;
                                int value = this.requestCode;
                                fragment.applyEvents(value, null, true);
                            }
                        }
                    } else {
                        // Reached for "error", "no_access" or an empty body.
                        CloudEventsFragment fragment1 = (CloudEventsFragment)this.owner.callback;
                        int event = this.requestCode;
                        fragment1.applyEvents(event, null, true);
                    }
                } else {
                    // A missing body is treated the same as an error reply.
                    CloudEventsFragment fragment1 = (CloudEventsFragment)this.owner.callback;
                    int event = this.requestCode;
                    fragment1.applyEvents(event, null, true);
                }
            } catch (Throwable throwable) {
                if (response != null) {
                    try {
                        response.close();
                    } catch (Throwable throwable2) {
                        throwable.addSuppressed(throwable2);
                    }
                }

                throw throwable;
            }

            if (response != null) {
                // If this close throws, the outer catch runs after a result has already been
                // delivered, so applyEvents is called a second time with null.
                response.close();
            }
        } catch (Exception exception) {
            // Reading, handling or closing the response failed: report and deliver an empty result.
            ErrorLogger.log(exception, exception);
            CloudEventsFragment fragment1 = (CloudEventsFragment)this.owner.callback;
            int event = this.requestCode;
            fragment1.applyEvents(event, null, true);
        }
    }

    /**
     * Network failure or cancellation: no cache work is done, and the fragment for this kind gets
     * a null result with the requestCode.
     */
    @Override
    public final void onFailure(Call call, IOException e) {
        switch (this.kind) {
            case 0: {
                e.printStackTrace();
                RemoteVideoListFragment fragment = (RemoteVideoListFragment)this.owner.callback;
                int i = this.requestCode;
                fragment.onEventsFetched(i, null, true);
                break;
            }
            default:
                e.printStackTrace();
                CloudEventsFragment fragment = (CloudEventsFragment)this.owner.callback;
                int i = this.requestCode;
                fragment.applyEvents(i, null, true);
        }
    }

    /**
     * Kind 0 is handled inline for video events. Every other kind goes to processResponse, which
     * uses the same sentinel, cache and close steps.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        switch (this.kind) {
            case 0: {
                try {
                    try {
                        if (response.body() != null) {
                            // Despite its name, this holds the whole trimmed body, not a time.
                            String datetime = response.body().string().trim();
                            if (!datetime.equalsIgnoreCase("error") && datetime.length() > 0 && !datetime.equalsIgnoreCase("no_access")) {
                                if (datetime.equalsIgnoreCase("deleteCache")) {
                                    RemoteVideoListFragment fragment1;
                                    // Same guard as the cloud events path. When it fails, the
                                    // "deleteCache" reply produces no delivery.
                                    if ((fragment1 = (RemoteVideoListFragment)this.owner.callback).getActivity() != null && !fragment1.requireActivity().isFinishing() && !fragment1.executor.isShutdown()) {
                                        fragment1.executor.execute(new RemoteGalleryTask(fragment1, 8));
                                    }
                                } else {
                                    try {
                                        // Each item must hold eight string keys, including
                                        // video_id, video_size and video_duration. A missing one
                                        // throws JSONException part way through the array.
                                        JSONArray jsonArray = new JSONArray(datetime);
                                        int length = jsonArray.length();

                                        String datetime_str;
                                        String date_str;
                                        String previews_str;
                                        String video_id_str;
                                        String added_time_str;
                                        String detection_id_str;
                                        String video_size_str;
                                        String video_duration_str;
                                        String account;
                                        DetectionRecord asset;
                                        for(int i = 0; i < length; ++i) {
                                            JSONObject jsonItem = jsonArray.getJSONObject(i);
                                            datetime_str = jsonItem.getString("time");
                                            date_str = jsonItem.getString("date");
                                            previews_str = jsonItem.getString("preview_img");
                                            video_id_str = jsonItem.getString("video_id");
                                            added_time_str = jsonItem.getString("added_time");
                                            detection_id_str = jsonItem.getString("detection_id");
                                            video_size_str = jsonItem.getString("video_size");
                                            video_duration_str = jsonItem.getString("video_duration");
                                            account = this.accountId;
                                            // Argument order: detection_id, video_id, video_size,
                                            // video_duration, preview_img, the account,
                                            // added_time, time and date.
                                            asset = new DetectionRecord(detection_id_str, video_id_str, video_size_str, video_duration_str, previews_str, account, added_time_str, datetime_str, date_str);
                                            // Stored in the upload table, which the newer or older
                                            // query below reads back together with rows from
                                            // earlier responses.
                                            CloudEventsDatabase.getInstance(Application.instance).getImageUploadDao().insert(asset);
                                        }

                                        // Stays empty when no cached rows match, which the
                                        // fragment receives as an empty list, not null.
                                        ArrayList<VideoEvent> assets = new ArrayList<>();
                                        if (this.timeFilter == EventCallback2.FUTURE) {
                                            // The cast assumes the DAO returns an ArrayList. Any
                                            // other type throws ClassCastException, which the
                                            // generic catch below handles.
                                            ArrayList<DetectionRecord> events = (ArrayList<DetectionRecord>)CloudEventsDatabase.getInstance(Application.instance).getImageUploadDao().
                                                    getNewerEvents(this.accountId, this.cursor);

                                            for(DetectionRecord event : events) {
                                                datetime_str = event.time;
                                                date_str = event.date;
                                                previews_str = event.previewImage;
                                                detection_id_str = event.detectionId;
                                                // The 0 is a placeholder count, replaced on the next
                                                // statement.
                                                VideoEvent asset1 = new VideoEvent(0, date_str, datetime_str, detection_id_str, previews_str);
                                                // The event's videos are counted in the cache, with
                                                // one query per row.
                                                asset1.count = CloudEventsDatabase.getInstance(Application.instance).getImageUploadDao().countVideos(this.accountId, detection_id_str);
                                                assets.add(asset1);
                                            }
                                        } else {
                                            // Any filter other than FUTURE, null included, takes
                                            // this older-than-cursor path.
                                            ArrayList<DetectionRecord> events = (ArrayList<DetectionRecord>)CloudEventsDatabase.getInstance(Application.instance).getImageUploadDao().
                                                    getOlderEvents(this.accountId, this.cursor);

                                            for(DetectionRecord event : events) {
                                                datetime_str = event.time;
                                                date_str = event.date;
                                                previews_str = event.previewImage;
                                                detection_id_str = event.detectionId;
                                                // Built in the same order as the newer branch: count
                                                // placeholder, date, time, detection id and preview.
                                                VideoEvent asset1 = new VideoEvent(0, date_str, datetime_str, detection_id_str, previews_str);
                                                // The event's videos are counted in the cache, with
                                                // one query per row.
                                                asset1.count = CloudEventsDatabase.getInstance(Application.instance).getImageUploadDao().countVideos(this.accountId, detection_id_str);
                                                assets.add(asset1);
                                            }
                                        }

                                        RemoteVideoListFragment fragment = (RemoteVideoListFragment)this.owner.callback;
                                        int i = this.requestCode;
                                        // The only delivery with a list. Every failure branch
                                        // passes null with the same requestCode and true flag.
                                        fragment.onEventsFetched(i, assets, true);
                                    } catch (JSONException exception) {
                                        exception.printStackTrace();
                                        RemoteVideoListFragment fragment1 = (RemoteVideoListFragment)this.owner.callback;
                                        int value = this.requestCode;
                                        fragment1.onEventsFetched(value, null, true);
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                        FirebaseCrashlytics.getInstance().recordException(exception);
                                        RemoteVideoListFragment fragment1 = (RemoteVideoListFragment)this.owner.callback;
                                        int value = this.requestCode;
                                        fragment1.onEventsFetched(value, null, true);
                                    }
                                }
                            } else {
                                // Reached for "error", "no_access" or an empty body.
                                RemoteVideoListFragment fragment2 = (RemoteVideoListFragment)this.owner.callback;
                                int event1 = this.requestCode;
                                fragment2.onEventsFetched(event1, null, true);
                            }
                        } else {
                            RemoteVideoListFragment fragment2 = (RemoteVideoListFragment)this.owner.callback;
                            int event1 = this.requestCode;
                            fragment2.onEventsFetched(event1, null, true);
                        }
                    } catch (Throwable exception) {
                        if (response != null) {
                            try {
                                response.close();
                            } catch (Throwable exception2) {
                                exception.addSuppressed(exception2);
                            }
                        }

                        throw exception;
                    }

                    if (response != null) {
                        // A failure here sends control to the outer catch, which delivers null
                        // after the fragment may already have received a list.
                        response.close();
                    }
                } catch (Exception exception) {
                    // Reading, handling or closing the response failed: report and deliver an empty result.
                    ErrorLogger.log(exception, exception);
                    RemoteVideoListFragment fragment2 = (RemoteVideoListFragment)this.owner.callback;
                    int event1 = this.requestCode;
                    fragment2.onEventsFetched(event1, null, true);
                }
                break;
            }
            default:
                // Any kind other than 0 takes the cloud events path.
                this.processResponse(response);
        }
    }

    /**
     * The last argument becomes kind: 0 serves the video list fragment, and any other value serves
     * the cloud events fragment.
     */
    public EventsResponseHandler(EventUploader delegate, int requestCode, String accountId, EventCallback2 timeFilter, String cursor, int i) {
        this.kind = i;
        this.owner = delegate;
        this.requestCode = requestCode;
        this.accountId = accountId;
        this.timeFilter = timeFilter;
        this.cursor = cursor;
    }
}
