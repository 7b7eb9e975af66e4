/*
 * Merges the stored camera settings into the activity's camera list and then refreshes the list
 * screen. Index 0 does the merge while holding the lock on activity.cameras, then hands a new task
 * with index 1 to runOnUiThread. Index 1 switches between the list and the empty-state views,
 * sorts the list and notifies the adapter. Both paths lock the same list, so the merge and the
 * sort cannot run at the same time on it.
 */
package app.core;

import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.velvetro.eye.cloud_gallery.CamerasListActivity;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CameraListTask implements Runnable {
    public final CamerasListActivity activity;
    public final int index;

    public CameraListTask(CamerasListActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    public final void run() {
        switch (this.index) {
            case 0:
                CamerasListActivity activity = this.activity;
                synchronized (activity.cameras) {
                    List allCameras = AppUtils.getAllCameras(activity.getApplicationContext());
                    Iterator settingsIterator = allCameras.iterator();

                    settingsLoop:
                    while (settingsIterator.hasNext()) {
                        CameraSettings2 settings = (CameraSettings2) settingsIterator.next();
                        // Entries that are null or lack an id or a name are skipped and never
                        // added.
                        if (settings != null && settings.cameraId != null && settings.cameraName != null) {
                            // An already listed camera only gets its online state refreshed
                            for (CameraItem existing : (List<CameraItem>) activity.cameras) {
                                // Ids match case-insensitively, so a settings entry whose id is
                                // already listed, even one added earlier in this same loop, only
                                // updates that item's active flag and adds no duplicate.
                                if (settings.cameraId.equalsIgnoreCase(existing.cameraId)) {
                                    // A cameraStatus of 1 marks the camera active; any other value
                                    // marks it inactive.
                                    existing.setActive(settings.cameraStatus == 1);
                                    continue settingsLoop;
                                }
                            }

                            CameraItem cameraItem = new CameraItem("", settings.cameraId, settings.cameraName, settings.cameraOwner);
                            // Decodes the stored preview with Base64 default flags (0); a null or
                            // empty string leaves the item without a thumbnail.
                            if (settings.lastPreviewImg != null && settings.lastPreviewImg.length() > 0) {
                                cameraItem.thumbnail = Base64.decode(settings.lastPreviewImg, 0);
                            } else {
                                cameraItem.thumbnail = null;
                            }

                            activity.cameras.add(cameraItem);
                        }
                    }
                    // Hands the view refresh to the UI thread as a task with index 1.
                    activity.runOnUiThread(new CameraListTask(activity, 1));
                }
                break;

            default:
                CamerasListActivity activity1 = this.activity;
                int index = CamerasListActivity.defaultIndex;


                try {
                    // Nothing is touched once the activity is finishing.
                    if (!activity1.isFinishing()) {
                        if (activity1.cameras != null && !activity1.cameras.isEmpty()) {
                            ((MaterialTextView) activity1.binding.status).setVisibility(View.INVISIBLE);
                            ((RecyclerView) activity1.binding.camerasList).setVisibility(View.VISIBLE);
                            ((AppCompatImageView) activity1.binding.motionEventsIcon).setVisibility(View.GONE);
                            synchronized (activity1.cameras) {
                                if (!activity1.cameras.isEmpty()) {
                                    // Sorts under the same lock the merge holds, using an
                                    // IndexComparator built with 26, before telling the adapter
                                    // the whole data set changed.
                                    Collections.sort(activity1.cameras, new IndexComparator(26));
                                    activity1.adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            ((RecyclerView) activity1.binding.camerasList).setVisibility(View.INVISIBLE);
                            ((MaterialTextView) activity1.binding.status).setVisibility(View.VISIBLE);
                            ((AppCompatImageView) activity1.binding.motionEventsIcon).setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Throwable e) {
                    // Any failure, including a failed cast of a binding view, is printed and shown
                    // as a short "Error" toast.
                    e.printStackTrace();
                    Toast.makeText(activity1.getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                }
                break;


        }


    }
}
