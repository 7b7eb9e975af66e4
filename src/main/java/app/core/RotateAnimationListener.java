package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.velvetro.eye.live_monitoring.LiveMonitoringActivity;

/** Kind 1: the live view's controls arrow finished turning; the advanced controls follow it. */
public final class RotateAnimationListener extends AnimatorListenerAdapter {
    public final LiveMonitoringActivity activity;
    public final int kind;

    public RotateAnimationListener(LiveMonitoringActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (kind != 1 || activity.isFinishing() || activity.viewBinding == null) {
            return;
        }
        // The arrow points down (180) while the advanced controls are open.
        boolean open = activity.viewBinding.controlsLevel.getRotation() == 180.0f;
        activity.viewBinding.advancedControls.setVisibility(open ? View.VISIBLE : View.GONE);
        activity.viewBinding.view2.setVisibility(open ? View.VISIBLE : View.GONE);
    }
}
