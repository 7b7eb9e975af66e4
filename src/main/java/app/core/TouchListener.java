package app.core;

import android.view.MotionEvent;
import android.view.View;

import com.velvetro.eye.live_monitoring.LiveMonitoringActivity;

/** Kind 0: a touch on the live video keeps its controls up a while longer; the click still follows. */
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
        }
        return false;
    }
}
