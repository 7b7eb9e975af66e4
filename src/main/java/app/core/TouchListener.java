package app.core;

import android.view.MotionEvent;
import android.view.View;

import com.velvetro.eye.live_monitoring.LiveMonitoringActivity;
import com.velvetro.eye.monitoring.CameraActivity;

/**
 * Kind 0: a touch on the live video keeps its controls up a while longer; the click still follows.
 * Kind 1: while motion zones are edited, a finger drawn over the camera grid toggles each zone it
 * crosses once; the gesture ends when the finger lifts.
 */
public final class TouchListener implements View.OnTouchListener {
    public final Object target;
    public final int kind;

    public TouchListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 0:
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    ((LiveMonitoringActivity) target).scheduleStreamCheck(false);
                }
                return false;
            case 1: {
                CameraActivity activity = (CameraActivity) target;
                if (!CameraActivity.editingZones) {
                    return false;
                }
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    activity.touchedZones.clear();
                    activity.zoneToggleMode = 0;
                } else {
                    activity.onZoneTouched(event);
                }
                return true;
            }
        }
        return false;
    }
}
