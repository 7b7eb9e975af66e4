package app.core;

import android.content.DialogInterface;

import com.velvetro.eye.MainActivity;

/**
 * Work of the viewer's home for one camera or message, picked by kind: 0 the camera is no longer
 * the account's and leaves the list, 1 the camera's link has ended, 2 the subscription has to be
 * moved to this account (the text holds its payment status), 3 the signaling connection failed (the text
 * holds why).
 */
public final class ShowBillingMessageRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final String text;

    public ShowBillingMessageRunnable(MainActivity activity, String text, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        switch (kind) {
            case 0: {
                synchronized (activity.cameras) {
                    CameraItem camera = activity.findCamera(text);
                    if (camera != null) {
                        activity.cameras.remove(camera);
                        AppUtils.deleteCameraRecord(activity.getApplicationContext(), camera.cameraId);
                    }
                }
                activity.notifyCameraListChanged(true);
                return;
            }
            case 1: {
                CameraItem camera = activity.findCamera(text);
                if (camera != null) {
                    camera.streaming = false;
                    camera.state = 1;
                    camera.resetState(false);
                    activity.runOnUiThread(new MainActivityAction(activity, camera, 1));
                }
                return;
            }
            case 2: {
                activity.signOutDialog = BillingUtils.buildManageDialog(activity,
                        "Your subscription (status: " + text + ") belongs to another account. Sign in with that account, or move the subscription to this one in the store.");
                activity.signOutDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL", new ButtonListener(2));
                activity.signOutDialog.show();
                return;
            }
            default:
                if (text != null) {
                    AppUtils2.showSnackbar("Connection error: " + text, activity, activity.bottomNavigationView);
                }
        }
    }
}
