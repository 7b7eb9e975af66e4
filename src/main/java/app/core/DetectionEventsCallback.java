/*
 * Handles an HTTP reply whose body is a JSON array of entries, each naming a detection and how
 * many events it has left. Each count is mirrored into the local cloud-events database, and when
 * the uploader's listener is the cloud-events screen, into its list as well.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.eye.Application;
import com.velvetro.eye.cloud_events.CloudEventsDatabase;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DetectionEventsCallback implements Callback {
    public final EventUploader host;

    public DetectionEventsCallback(EventUploader uploader) {
        this.host = uploader;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // Network failures are only printed, and no database row or list changes.
        e.printStackTrace();
    }

    @Override
    public final void onResponse(Call call, final Response response) {
        // The try-with-resources block closes the response, and with it the body, on every path,
        // including parse errors.
        try (Response resource = response) {
            ResponseBody body = response.body();
            if (body != null) {
                String text = body.string().trim();
                // An empty body or the literal text error, in any letter case, is skipped;
                // anything else must parse as a JSON array, or the catch below logs it.
                if (text.length() > 0 && !text.equalsIgnoreCase("error")) {
                    JSONArray array = new JSONArray(text);
                    int length = array.length();

                    for (int i = 0; i < length; ++i) {
                        JSONObject item = array.getJSONObject(i);
                        String detectionId;
                        if (item.has("detection_id")) {
                            detectionId = item.getString("detection_id");
                        } else {
                            // A missing detection_id becomes empty, which skips the entry, but
                            // events_left is still read first, so an entry lacking it throws and
                            // ends the whole loop.
                            detectionId = "";
                        }

                        int eventsLeft = item.getInt("events_left");
                        if (!detectionId.isEmpty()) {
                            // Zero events left deletes the row for that detection; any other
                            // count, negative included, is written as its new count.
                            if (eventsLeft == 0) {
                                CloudEventsDatabase.getInstance(Application.instance).getImageDownloadDao().delete(detectionId);
                            } else {
                                CloudEventsDatabase.getInstance(Application.instance).getImageDownloadDao().updateImageCount(eventsLeft, detectionId);
                            }

                            Object listener = this.host.callback;
                            // The list is refreshed only when the uploader's callback is the
                            // cloud-events fragment and that fragment is still attached to an
                            // activity; posting to the recycler view runs the update on the UI
                            // thread.
                            if (listener instanceof EmptyMarker3) {
                                CloudEventsFragment fragment = (CloudEventsFragment) (EmptyMarker3) listener;
                                if (fragment.getActivity() != null) {
                                    ((RecyclerView) fragment.binding.recyclerView).post(new ListUpdateTask2(fragment, detectionId, eventsLeft, 2));
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e, e);
        }
    }
}
