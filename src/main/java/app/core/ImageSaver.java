package app.core;

import android.widget.Toast;

import com.velvetro.eye.cloud_gallery.RemoteImagesGallery;

import java.util.ArrayList;

/**
 * Works for the cloud picture pager: it takes the event's list of images into the pager, and, run
 * with a fresh access token, saves the picture shown to the device.
 */
public final class ImageSaver implements ImageEventsListener, StringCallback {
    public final RemoteImagesGallery gallery;

    public ImageSaver(RemoteImagesGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public final void onImagesLoaded(ArrayList<EventItem> images) {
        if (gallery.isFinishing()) {
            return;
        }
        gallery.runOnUiThread(() -> {
            if (gallery.isFinishing() || gallery.loadingBar == null) {
                return;
            }
            gallery.loadingBar.hide();
            if (images == null || images.isEmpty()) {
                Toast.makeText(gallery.getApplicationContext(), images == null ? "Failed to load images!" : "No images found", Toast.LENGTH_SHORT).show();
                return;
            }
            gallery.items.clear();
            gallery.items.addAll(images);
            gallery.pagerAdapter.notifyDataSetChanged();
            gallery.refreshThumbnails();
            gallery.updateActionBarTitle(gallery.viewPager.getCurrentItem());
            gallery.invalidateOptionsMenu();
        });
    }

    @Override
    public final void onResult(String token) {
        if (gallery.isFinishing()) {
            return;
        }
        if (token == null || token.isEmpty()) {
            gallery.runOnUiThread(new GalleryAction(gallery, 2));
            return;
        }
        // The picture's link is made again with the fresh token before it is downloaded.
        gallery.runOnUiThread(() -> {
            int position = gallery.viewPager.getCurrentItem();
            if (position < gallery.items.size()) {
                EventItem image = gallery.items.get(position);
                image.path = EventUploader.buildUrl(token, gallery.getIntent().getStringExtra("camera_id"), image.imageId, image.detectionId);
            }
            new GalleryAction(gallery, 1).run();
        });
    }
}
