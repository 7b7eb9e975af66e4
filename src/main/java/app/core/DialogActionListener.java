/*
 * Handles a dialog button press for several screens at once. The action code picks a branch, and
 * the target object is cast to the type that branch needs, so a mismatched pair throws
 * ClassCastException on the first tap. Each branch dismisses the dialog before doing its own work.
 * The moment and video branches put up a blocking progress dialog, schedule a task five seconds
 * later on the screen's handler, and hand the progress indicator to a BillingTask on the screen's
 * executor. The image branch instead deletes synchronously on the calling thread and updates the
 * gallery in place.
 */
package app.core;


import com.google.android.material.snackbar.Snackbar;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.MainActivity;
import com.velvetro.eye.R;
import com.velvetro.eye.about.AboutAppActivity;
import com.velvetro.eye.authentication.SelectModeActivity;
import com.velvetro.eye.authentication.VerifyEmailActivity;
import com.velvetro.eye.local_gallery.LocalImagesGallery;
import com.velvetro.eye.local_gallery.LocalVideoPlayer;
import com.velvetro.eye.moments.MomentVideoPlayer;
import com.velvetro.eye.monitoring.CameraActivity;
import com.velvetro.eye.settings.CameraSettingsClickListener;

import java.util.concurrent.locks.ReentrantLock;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * The codes pair with target types as follows: 0 AboutAppActivity, 1 VerifyEmailActivity, 2
     * any Context, 3 LocalImagesGallery, 4 LocalVideoPlayer, 5 MomentVideoPlayer, 6
     * CameraSettingsClickListener, and anything else a DialogHost.
     */
    public final int action;
    public final Object target;
    // The action selects which screen's confirmation dialog this listener serves
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        switch (this.action) {
            case 6:
                // CANCEL of the alarm sound dialog: the dialog closes and the preview stops.
                dialogInterface.dismiss();
                ((CameraSettingsClickListener)this.target).cameraSettings.stopPlayback();
                return;
            case 5: {
                MomentVideoPlayer momentVideoPlayer = (MomentVideoPlayer) this.target;
                momentVideoPlayer.getClass();
                dialogInterface.dismiss();
                momentVideoPlayer.dialog = new Dialog(momentVideoPlayer);
                momentVideoPlayer.dialog.requestWindowFeature(1);
                // Neither back nor an outside touch closes this dialog, so it stays up until code
                // closes it.
                momentVideoPlayer.dialog.setCancelable(false);
                momentVideoPlayer.dialog.setCanceledOnTouchOutside(false);
                momentVideoPlayer.dialog.setContentView(R.layout.delete_events_dialog);
                final TextView textView = (TextView)momentVideoPlayer.dialog.findViewById(R.id.underTitle);
                final TextView textView2 = (TextView)momentVideoPlayer.dialog.findViewById(R.id.title);
                final LinearProgressIndicator linearProgressIndicator = (LinearProgressIndicator)momentVideoPlayer.dialog.findViewById(R.id.progressIndicator);
                textView2.setText("DELETING MOMENT");
                textView.setText("Deleting moment... Please wait");
                linearProgressIndicator.setProgress(0);
                // With a maximum of 1 the bar has a single step; the same indicator instance goes
                // to the BillingTask below.
                linearProgressIndicator.setMax(1);
                linearProgressIndicator.show();
                momentVideoPlayer.dialog.create();
                momentVideoPlayer.dialog.show();
                momentVideoPlayer.dialog.getWindow().setBackgroundDrawableResource(17170445);
                // The 5000 ms task is posted unconditionally, so it runs on the handler whether or
                // not the background work has finished by then.
                momentVideoPlayer.handler.postDelayed(new ProgressDismissTask(momentVideoPlayer, 0), 5000L);
                momentVideoPlayer.executor.execute(new BillingTask(29, momentVideoPlayer, linearProgressIndicator));
                return;
            }
            case 4: {
                LocalVideoPlayer localVideoPlayer = (LocalVideoPlayer) this.target;
                localVideoPlayer.getClass();
                dialogInterface.dismiss();
                localVideoPlayer.dialog = new Dialog(localVideoPlayer);
                localVideoPlayer.dialog.requestWindowFeature(1);
                localVideoPlayer.dialog.setCancelable(false);
                localVideoPlayer.dialog.setCanceledOnTouchOutside(false);
                localVideoPlayer.dialog.setContentView(R.layout.delete_events_dialog);
                final TextView textView3 = (TextView)localVideoPlayer.dialog.findViewById(R.id.underTitle);
                final TextView textView4 = (TextView)localVideoPlayer.dialog.findViewById(R.id.title);
                final LinearProgressIndicator linearProgressIndicator2 = (LinearProgressIndicator)localVideoPlayer.dialog.findViewById(R.id.progressIndicator);
                textView4.setText("DELETING VIDEO");
                textView3.setText("Deleting video... Please wait");
                linearProgressIndicator2.setProgress(0);
                linearProgressIndicator2.setMax(1);
                linearProgressIndicator2.show();
                localVideoPlayer.dialog.create();
                localVideoPlayer.dialog.show();
                localVideoPlayer.dialog.getWindow().setBackgroundDrawableResource(17170445);
                // These are the same steps as the moment branch, using the video player's own
                // handler, a DismissTask2 and task code 26 instead of 29.
                localVideoPlayer.handler.postDelayed(new DismissTask2(localVideoPlayer, 0), 5000L);
                localVideoPlayer.executor.execute(new BillingTask(26, localVideoPlayer, linearProgressIndicator2));
                return;
            }
            case 3: {
                LocalImagesGallery localImagesGallery = (LocalImagesGallery) this.target;
                localImagesGallery.getClass();
                dialogInterface.dismiss();
                final int currentItem = localImagesGallery.viewPager.getCurrentItem();
                final EventItem eventItem = (EventItem)localImagesGallery.items.get(currentItem);
                // The delete runs on the calling thread: it opens a writable database, removes the
                // row matching the current item's path, closes the database, then branches on the
                // result.
                final SQLiteDatabase writableDatabase = localImagesGallery.databaseHelper.getWritableDatabase();
                final boolean deleteImage = DatabaseHelper.deleteImage(writableDatabase, eventItem.path);
                writableDatabase.close();
                if (!deleteImage) {
                    // On failure the items are left untouched; any visible snackbar is dismissed
                    // and cleared first so only the error one is shown.
                    final Snackbar snackbar = localImagesGallery.snackbar;
                    if (snackbar != null) {
                        snackbar.dismiss();
                        localImagesGallery.snackbar = null;
                    }
                    localImagesGallery.snackbar = AppUtils2.showSnackbar("Failed to delete image!", localImagesGallery, null);
                }
                else {
                    localImagesGallery.items.remove(currentItem);
                    localImagesGallery.refreshThumbnails();
                    localImagesGallery.adapter.notifyDataSetChanged();
                    // Stepping back keeps the pager near the deleted page: removing index 3 moves
                    // to 2, while removing index 0 stays at 0, which now shows the former item 1.
                    if (currentItem > 0) {
                        localImagesGallery.viewPager.setCurrentItem(currentItem - 1);
                    }
                    final Snackbar snackbar2 = localImagesGallery.snackbar;
                    if (snackbar2 != null) {
                        snackbar2.dismiss();
                        localImagesGallery.snackbar = null;
                    }

                    localImagesGallery.snackbar = AppUtils2.showSnackbar("Image Deleted", localImagesGallery, null);
                    // This counts only successful deletions, not failed attempts.
                    ++localImagesGallery.deletedCount;
                    if (localImagesGallery.items.isEmpty()) {
                        // Deleting the last image leaves the screen through the normal back path
                        // rather than showing an empty pager.
                        localImagesGallery.onBackPressed();
                    }
                }
                return;
            }
            case 2: {
                ReentrantLock reentrantLock = BillingUtils.billingLock;
                dialogInterface.dismiss();
                // The target only needs to be a Context here; it is passed to the manage dialog
                // builder along with a null second argument.
                BillingUtils.buildManageDialog((Context) this.target, null);
                return;
            }
            case 1: {
                VerifyEmailActivity verifyEmailActivity = (VerifyEmailActivity) this.target;
                verifyEmailActivity.getClass();
                dialogInterface.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("info", "verified_email_account");
                AppUtils2.logAnalyticsEvent(bundle);
                // first_login is cleared and the analytics event logged before the finishing
                // check, so both happen even when no navigation follows.
                verifyEmailActivity.getSharedPreferences("DataStorage", 0).edit().putBoolean("first_login", false).apply();
                if (!verifyEmailActivity.isFinishing()) {
                    // The stored value is compared with the Firebase user id, not an email: a
                    // different user, or the empty default on first use, queues TaskRunnable(5)
                    // and stores the current id.
                    if (!verifyEmailActivity.getSharedPreferences("DataStorage", 0).getString("last_signed_in_email", "").equals(FirebaseAuth.getInstance().getUid())) {
                        verifyEmailActivity.executor.execute(new TaskRunnable(5));
                        verifyEmailActivity.getSharedPreferences("DataStorage", 0).edit().putString("last_signed_in_email", FirebaseAuth.getInstance().getUid()).apply();
                    }
                    // Camera mode is checked before first-login, so a device in camera mode goes
                    // to CameraActivity even when isFirstLogin is also true; otherwise
                    // MainActivity is the fallback.
                    if (AppUtils2.isInCameraMode()) {
                        verifyEmailActivity.startActivity(new Intent(verifyEmailActivity.getBaseContext(), (Class)CameraActivity.class));
                    }
                    else if (AppUtils2.isFirstLogin()) {
                        verifyEmailActivity.startActivity(new Intent(verifyEmailActivity.getBaseContext(), (Class)SelectModeActivity.class));
                    }
                    else {
                        verifyEmailActivity.startActivity(new Intent(verifyEmailActivity.getBaseContext(), (Class)MainActivity.class));
                    }
                    // This finishes the activity after any running exit transition, so going back
                    // from the started screen does not return here.
                    verifyEmailActivity.supportFinishAfterTransition();
                }
                return;
            }
            case 0: {
                AboutAppActivity aboutAppActivity = (AboutAppActivity) this.target;
                aboutAppActivity.getClass();
                dialogInterface.dismiss();
                try {
                    aboutAppActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.velvetro.eye")));
                }
                catch (ActivityNotFoundException ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    ex.printStackTrace();
                    Toast.makeText(aboutAppActivity.getApplicationContext(), "Error!", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                DialogHost dialogHost = (DialogHost) this.target;
                dialogInterface.dismiss();
                // Any code other than 0 to 6 lands here and closes the host with the flags true
                // and false.
                dialogHost.close(true, false);
                return;
            }
        }
    }
    public DialogActionListener(final Object target, final int action) {
        super();
        this.action = action;
        this.target = target;
    }
}
