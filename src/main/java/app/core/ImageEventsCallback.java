/*
 * Turns the backend's reply about one image event into a list of EventItem images for the
 * listener. Each item gets a download link built from the token, camera, image and detection ids.
 * The listener is called once per call: with null on a network failure, an error reply or bad
 * JSON; with an empty list for an empty array.
 */
package app.core;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The backend's list of one cloud image event's images: a JSON array of objects with image_id,
 * date and time. Each image is addressed by its download link, which carries the access token.
 */
public final class ImageEventsCallback implements Callback {
    public final ImageEventsListener listener;
    public final String detectionId;
    public final String token;
    public final String cameraId;

    public ImageEventsCallback(ImageEventsListener listener, String detectionId, String token, String cameraId) {
        this.listener = listener;
        this.detectionId = detectionId;
        this.token = token;
        this.cameraId = cameraId;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        // A network failure yields null, the same as an error reply, so the listener cannot tell
        // them apart.
        listener.onImagesLoaded(null);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ArrayList<EventItem> images = null;
        try (ResponseBody body = response.body()) {
            // A missing body counts as empty text and leaves images null.
            String text = body == null ? "" : body.string().trim();
            // Only text that is not empty, "error" or "no_access" (case ignored) is parsed; for
            // example, "NO_ACCESS" also leaves images null.
            if (text.length() > 0 && !text.equalsIgnoreCase("error") && !text.equalsIgnoreCase("no_access")) {
                JSONArray array = new JSONArray(text);
                images = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    String imageId = item.getString("image_id");
                    EventItem image = new EventItem(item.getString("date"), item.getString("time"), detectionId,
                            EventUploader.buildUrl(token, cameraId, imageId, detectionId), -1, null);
                    // The raw id is kept next to the link so the link can be rebuilt later with a
                    // fresh token.
                    image.imageId = imageId;
                    images.add(image);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e, e);
            // One bad item, such as a missing "time", throws away the whole list.
            images = null;
        }
        listener.onImagesLoaded(images);
    }
}
