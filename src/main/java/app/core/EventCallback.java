package app.core;

import com.velvetro.eye.cloud_gallery.RemoteImagesGallery;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The backend's answer to one cloud delete request; "success" means the event, image or video is
 * gone. Kinds 1 to 3 tell the sink, kind 0 updates the image pager that deleted its current image.
 */
public final class EventCallback implements Callback {
    public final int kind;
    public final Object first;
    public final Object second;

    /** An image event of the cloud events list. */
    public EventCallback(EventItem item, ResultSink sink) {
        this(sink, item, 3);
    }

    /**
     * Kind 0: the pager's update task and its image; kind 1: a video event and the sink; kind 2:
     * the sink and a video record.
     */
    public EventCallback(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        done(false);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        boolean deleted = false;
        try (ResponseBody body = response.body()) {
            deleted = response.isSuccessful() && body != null && body.string().trim().equalsIgnoreCase("success");
        } catch (Exception e) {
            ErrorLogger.log(e, e);
        }
        done(deleted);
    }

    private void done(boolean deleted) {
        switch (kind) {
            case 0: {
                ListUpdateTask2 update = (ListUpdateTask2) first;
                RemoteImagesGallery gallery = (RemoteImagesGallery) update.target;
                if (gallery.isFinishing()) {
                    return;
                }
                // The delayed failure notice is dropped once the backend has answered.
                gallery.handler.removeCallbacksAndMessages(null);
                if (deleted) {
                    gallery.runOnUiThread(update);
                    gallery.runOnUiThread(new GalleryAction(gallery, 3));
                    gallery.runOnUiThread(new GalleryAction(gallery, 6));
                } else {
                    gallery.runOnUiThread(new GalleryAction(gallery, 4));
                }
                return;
            }
            case 1:
                ((ResultSink) second).onDeleteResult(first, deleted);
                return;
            default:
                ((ResultSink) first).onDeleteResult(second, deleted);
        }
    }
}
