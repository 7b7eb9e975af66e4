/*
 * Runs one of several follow-up steps on a remote image gallery screen, chosen by an integer id
 * fixed at construction. Id 1 queues a download of the shown image to a local file. Ids 0, 3, 4
 * and 5 first dismiss the gallery's open dialog, then report a failure or, for id 3, leave an
 * emptied gallery. Id 2 shows an error, and any other id writes the image count to the cloud
 * events database.
 */
package app.core;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.Application;
import com.velvetro.eye.cloud_events.CloudEventsDatabase;
import com.velvetro.eye.cloud_gallery.RemoteImagesGallery;

import java.io.File;

public final class GalleryAction implements Runnable {

    // Selects which gallery action this runnable performs.
    public final int actionId;
    /**
     * Screen every action works on; case 2 uses it as a plain Context, so it must be a Context
     * subtype.
     */
    public final RemoteImagesGallery gallery;
    public GalleryAction(RemoteImagesGallery item, int i) {
        this.actionId = i;
        this.gallery = item;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 1:
                RemoteImagesGallery item = this.gallery;
                int unsetValue = RemoteImagesGallery.unsetValue;

                // getClass() throws NullPointerException here if the gallery reference is null,
                // before any pager access.
                item.getClass();
                try {
                    // The pager position indexes the item list directly, so the two must stay in
                    // step; an out-of-range index or a non-EventItem throws and lands in the catch
                    // below.
                    int currentItem = item.viewPager.getCurrentItem();
                    EventItem image = (EventItem) item.items.get(currentItem);
                    if (image == null) {
                        Toast.makeText(item.getApplicationContext(), "Error!", Toast.LENGTH_SHORT).show();
                    } else {
                        DownloadManager downloadManager = (DownloadManager) item.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);

                        Uri url = Uri.parse(image.path);
                        // The name joins the date without dashes and the time without colons by an
                        // underscore, so date 1-2-3 and time 4:5 give 123_45.
                        File fileName = AppUtils2.getPhotoFile(image.date.replaceAll("-", "") + "_" + image.time.replaceAll(":", ""));

                        DownloadManager.Request request = new DownloadManager.Request(url);
                        request.setTitle("Motion Image");
                        request.setDescription("Saving image to device gallery...");
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        request.setVisibleInDownloadsUi(true);
                        request.setDestinationUri(Uri.fromFile(fileName));

                        // Enqueueing hands the transfer to the system download service, so the
                        // toast below confirms queuing, not completion.
                        downloadManager.enqueue(request);
                        Toast.makeText(item.getApplicationContext(), "Saving to device...", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any failure here, including a bad path, is printed, sent to Crashlytics and
                    // reported to the user.
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                    Toast.makeText(item.getApplicationContext(), "Failed to save image to the device!", Toast.LENGTH_SHORT).show();
                }
                break;
            case 0:
                RemoteImagesGallery imageItem = this.gallery;
                // The field is cleared after cancelling so a later action does not cancel the same
                // dialog again.
                if (imageItem.dialog != null) {
                    imageItem.dialog.cancel();
                    imageItem.dialog = null;
                }
                Toast.makeText(imageItem.getApplicationContext(), "Failed to delete image! Try again", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                RemoteImagesGallery failedItem = this.gallery;
                if (failedItem.dialog != null) {
                    failedItem.dialog.cancel();
                    failedItem.dialog = null;
                }
                Toast.makeText(failedItem.getApplicationContext(), "Failed to delete image! Try again", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                RemoteImagesGallery imageItem1 = this.gallery;
                if (imageItem1.dialog != null) {
                    imageItem1.dialog.cancel();
                    imageItem1.dialog = null;
                }
                // The screen is left only once no images remain.
                if (imageItem1.items.isEmpty()) {
                    imageItem1.onBackPressed();
                }
                break;
            case 5:
                RemoteImagesGallery imageItem2 = this.gallery;
                if (imageItem2.dialog != null) {
                    imageItem2.dialog.cancel();
                    imageItem2.dialog = null;
                }
                Toast.makeText(imageItem2.getApplicationContext(), "Error!", Toast.LENGTH_SHORT).show();
                break;
            // Any id outside 0 through 5 ends here; case 2 below still matches normally, since a
            // switch does not match by position.
            default:
                RemoteImagesGallery item2 = this.gallery;
                int unsetValue2 = RemoteImagesGallery.unsetValue;
                item2.getClass();
                try {
                    // On an empty item list get(0) throws, and the count update is skipped with
                    // the error only logged.
                    CloudEventsDatabase.getInstance(Application.instance).getImageDownloadDao().updateImageCount(item2.items.size(), ((EventItem) item2.items.get(0)).detectionId);
                } catch (Exception e) {
                    ErrorLogger.log(e, e);
                }
                break;
            case 2:
                Context item3 = this.gallery;
                int unsetValue3 = RemoteImagesGallery.unsetValue;
                Toast.makeText(item3.getApplicationContext(), "Error!", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
