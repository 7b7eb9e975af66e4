/*
 * Handles a press on a dialog shown over RemoteImagesGallery, and the action code fixed at
 * construction decides what happens. With action 0 it replaces the gallery's dialog with a
 * progress dialog that cannot be cancelled and schedules a GalleryAction for 15 seconds later. It
 * then hands the image at the pager's current position to the loader's executor as a DispatchTask,
 * with a ListUpdateTask2 that holds the progress bar and position. Any other action asks for
 * write-storage permission again when a rationale should be shown, and otherwise opens the app's
 * system settings page.
 */
package app.core;


import com.google.android.material.textview.MaterialTextView;
import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Window;

import androidx.core.app.ActivityCompat;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.velvetro.eye.R;
import com.velvetro.eye.cloud_gallery.RemoteImagesGallery;

import java.util.concurrent.ExecutorService;

public final class GalleryDeleteDialogListener implements DialogInterface.OnClickListener {

    public final int action;

    public final RemoteImagesGallery gallery;

    public GalleryDeleteDialogListener(RemoteImagesGallery gallery, int action) {
        this.action = action;
        this.gallery = gallery;
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        // The which argument, which names the pressed button, is ignored, so only the action field
        // picks the branch.
        switch (action) {
            case 0:
                RemoteImagesGallery gallery = this.gallery;

                d.dismiss();
                gallery.dialog = new Dialog(gallery);
                gallery.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // With both of these off, neither the back button nor a touch outside closes the
                // progress dialog, so it stays up until other code dismisses it.
                gallery.dialog.setCancelable(false);
                gallery.dialog.setCanceledOnTouchOutside(false);
                gallery.dialog.setContentView(R.layout.delete_events_dialog);
                MaterialTextView underTitle = gallery.dialog.findViewById(R.id.underTitle);
                MaterialTextView title = gallery.dialog.findViewById(R.id.title);
                LinearProgressIndicator progressIndicator = gallery.dialog.findViewById(R.id.progressIndicator);
                title.setText("DELETING IMAGE");
                underTitle.setText("Deleting image... Please wait");
                progressIndicator.setProgress(0);
                // Max is 1 and progress starts at 0, so a single step of progress fills the bar
                // for the one image being deleted.
                progressIndicator.setMax(1);
                progressIndicator.show();
                gallery.dialog.create();
                gallery.dialog.show();
                gallery.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // GalleryAction code 0 runs after 15000 ms, 15 seconds, whether or not the
                // deletion has finished, because nothing here cancels it.
                gallery.handler.postDelayed(new GalleryAction(gallery, 0), 15000L);
                int currentPosition = gallery.viewPager.getCurrentItem();
                EventItem image = (EventItem) gallery.items.get(currentPosition);
                // The image records the list size as it stands when the deletion starts.
                image.count = gallery.items.size();
                EventUploader loader = gallery.loader;
                ListUpdateTask2 updateTask = new ListUpdateTask2(gallery, progressIndicator, currentPosition, 4);
                ExecutorService service = loader.executor;
                // If the executor is missing or shut down, no task is submitted, yet the progress
                // dialog stays shown and the delayed action stays scheduled.
                if (service == null || service.isShutdown()) {
                    return;
                }
                DispatchTask task = new DispatchTask(loader, image, updateTask, 11);
                TaskRunner2.runAsync(task, loader.executor);
                return;
            default:
                RemoteImagesGallery instance = this.gallery;
                d.dismiss();
                // A true result means the user denied the permission earlier without blocking
                // further prompts, so it is requested again with request code 101.
                if (ActivityCompat.shouldShowRequestPermissionRationale(instance, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(
                            instance,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                } else {
                    // Send the user to the app's system settings page
                    Intent in = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", instance.getPackageName(), null);
                    in.setData(uri);
                    instance.startActivity(in);
                }
                return;
        }
    }
}
