/*
 * Maps raw orientation-sensor angles onto the state of one of three screens, picked by mode and by
 * the matching cast of the held activity. Mode 0 and every mode other than 1 sort the angle into
 * orientation codes 1 to 4, with dead bands so the code changes only well inside a new band. Mode
 * 1 handles at most one reading per 500 ms and sets the camera stream rotation and the landscape
 * flag of the live-monitoring screen. If the held activity is the wrong type for mode, each
 * callback throws ClassCastException.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

import com.velvetro.eye.authentication.QRCodeSignIn;
import com.velvetro.eye.live_monitoring.LiveMonitoringActivity;
import com.velvetro.eye.monitoring.CameraActivity;

public final class CameraOrientationListener extends OrientationEventListener {

    public final Activity activity;
    /**
     * Selects the branch in onOrientationChanged: 0, 1, or any other value for the default branch.
     */
    public final int mode;

    public CameraOrientationListener(Activity activity,Context context,int mode) {
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
        this.mode=mode;
        this.activity=activity;
    }
    @Override
    public void onOrientationChanged(int orientation) {
        switch(mode){
            case 0:
                QRCodeSignIn activity1=(QRCodeSignIn) this.activity;
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Code 1 is set only for angles below 35 or above 325. Once the code is 1, the
                // inner checks run and can move it only to another band. Angles in the gaps keep
                // the old code: 90 gives 4, then 130 leaves 4, then 20 gives 1.
                if ((orientation >= 35 && orientation <= 325) || activity1.deviceOrientation == 1) {
                    if(orientation > 145 && orientation < 215 && activity1.deviceOrientation != 3){
                        activity1.deviceOrientation = 3;
                    }
                    else if(orientation > 55 && orientation < 125 && activity1.deviceOrientation != 4){
                        activity1.deviceOrientation = 4;
                    }
                    else if(orientation > 235 && orientation < 305 && activity1.deviceOrientation != 2){
                        activity1.deviceOrientation = 2;
                    }
                }
                else {
                    activity1.deviceOrientation = 1;
                }
                return;
            case 1:
                LiveMonitoringActivity activity2= (LiveMonitoringActivity) activity;
                activity2.isLandscape();
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }

                // Drops readings within 500 ms of the last handled one; the stamp is refreshed
                // only for readings that pass.
                if (System.currentTimeMillis() - activity2.lastCheckTime < 500) {
                    return;
                }

                activity2.lastCheckTime = System.currentTimeMillis();
                // With system auto-rotate off, this branch only sets the stream rotation relative
                // to the current layout and then refreshes the layout.
                if (!AppUtils2.isAutoRotateEnabled()) {
                    //this is to keep updated landscape variable when rotation is OFF
                    activity2.landscape = activity2.isLandscape();
                    // With the device on its side (70 to 110), a portrait layout turns the stream
                    // -90 and a landscape layout leaves it at 0; the 250 to 300 band mirrors this
                    // with 90.
                    if (orientation > 70 && orientation < 110) {
                        if (!activity2.isLandscape()) {
                            activity2.viewBinding.cameraSurfaceView.setStreamRotation(-90);
                        } else {
                            activity2.viewBinding.cameraSurfaceView.setStreamRotation(0);
                        }
                    } else if (orientation > 250 && orientation < 300) {
                        if (!activity2.isLandscape()) {
                            activity2.viewBinding.cameraSurfaceView.setStreamRotation(90);
                        } else {
                            activity2.viewBinding.cameraSurfaceView.setStreamRotation(0);
                        }
                    } else if (orientation < 45 || orientation > 315) {
                        activity2.viewBinding.cameraSurfaceView.setStreamRotation(0);
                    }

                    activity2.updateLayout();
                } else {
                    // Each band sets both the flag and the stream rotation: near 0 gives 0, 160 to
                    // 200 gives 180, 70 to 110 gives -90 with landscape, and 250 to 300 gives 90
                    // with landscape; angles between bands change nothing.
                    if (orientation < 45 || orientation > 315) {
                        if (activity2.isLandscape() && !AppUtils2.isAutoRotateEnabled()) {
                            activity2.applyOrientation(false);
                        }
                        activity2.landscape = false;
                        activity2.viewBinding.cameraSurfaceView.setStreamRotation(0);
                    } else if (orientation > 160 && orientation < 200) {
                        if (activity2.isLandscape() && !AppUtils2.isAutoRotateEnabled()) {
                            activity2.applyOrientation(false);
                        }
                        activity2.landscape = false;
                        activity2.viewBinding.cameraSurfaceView.setStreamRotation(180);
                    } else if (orientation > 70 && orientation < 110) {
                        if (!activity2.isLandscape() && !AppUtils2.isAutoRotateEnabled()) {
                            activity2.applyOrientation(true);
                        }
                        activity2.landscape = true;
                        activity2.viewBinding.cameraSurfaceView.setStreamRotation(-90);
                    } else if (orientation > 250 && orientation < 300) {
                        if (!activity2.isLandscape() && !AppUtils2.isAutoRotateEnabled()) {
                            activity2.applyOrientation(true);
                        }
                        activity2.landscape = true;
                        activity2.viewBinding.cameraSurfaceView.setStreamRotation(90);
                    }

                }
                return;
            default:
                // Reached for every mode other than 0 and 1; the code is kept in a static field of
                // CameraActivity rather than on the instance.
                CameraActivity activity3 = (CameraActivity) this.activity;
                // Holds the activity's monitor while checking binding and writing the static code,
                // so these steps don't interleave with other blocks locked on the same activity.
                synchronized (activity3) {
                    // No code is written before the view binding exists.
                    if (orientation == ORIENTATION_UNKNOWN || activity3.binding == null) {
                        return;
                    }
                    if ((orientation >= 35 && orientation <= 325) || CameraActivity.deviceOrientation == 1) {
                        if (orientation > 145 && orientation < 215 && CameraActivity.deviceOrientation != 3) {
                            CameraActivity.deviceOrientation = 3;
                        } else if (orientation > 55 && orientation < 125 && CameraActivity.deviceOrientation != 4) {
                            CameraActivity.deviceOrientation = 4;
                        } else if (orientation > 235 && orientation < 305 && CameraActivity.deviceOrientation != 2) {
                            CameraActivity.deviceOrientation = 2;
                        }
                    } else {
                        CameraActivity.deviceOrientation = 1;
                    }
                }
        }

    }
}
