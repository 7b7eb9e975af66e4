package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.view.View;

import com.velvetro.eye.R;
import com.velvetro.eye.monitoring.CameraActivity;

/**
 * One listener serves several animation targets of the camera screen: `kind` decides which cast is
 * applied to `target`. A kind paired with the wrong target type throws ClassCastException at its
 * first callback. Kinds without a case fall back to the adapter's empty behavior.
 */
public final class AnimationListener extends AnimatorListenerAdapter {
    public final Object target;
    // Selects which kind of target this listener drives.
    public final int kind;

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (kind) {
            // This restores the armed camera screen once the finishing animation ends. The done
            // checkbox is hidden and reset for the next run.
            case 8:
                super.onAnimationEnd(animator);
                ((CameraActivity) target).doneCheckBox.setVisibility(View.INVISIBLE);
                ((CameraActivity) target).doneCheckBox.setChecked(false);
                ((CameraActivity) target).armButton.setIconResource(R.drawable.detection_inactive);
                ((CameraActivity) target).armButton.setText("DISARM SYSTEM");
                ((CameraActivity) target).armButton.setVisibility(View.VISIBLE);
                ((CameraActivity) target).armButton.setEnabled(true);
                ((CameraActivity) target).binding.connectionStatus.setVisibility(View.INVISIBLE);
                ((CameraActivity) target).drawerToggle.setDrawerIndicatorEnabled(true);
                ((CameraActivity) target).zoneGrid.setVisibility(View.VISIBLE);
                break;
            // The camera screen's message has faded out: it is hidden and made opaque for next time.
            case 9: {
                CameraActivity activity = ((ArmStatusHolder) target).activity;
                if (!activity.isFinishing() && activity.binding != null) {
                    activity.binding.connectionStatus.setVisibility(View.INVISIBLE);
                    activity.binding.connectionStatus.setAlpha(1f);
                }
                break;
            }
            // The INTRUDER DETECTED blink has stopped: the status text is white again.
            case 10: {
                CameraActivity activity = ((ArmStatusHolder) target).activity;
                if (!activity.isFinishing() && activity.statusText != null) {
                    activity.statusText.setTextColor(Color.WHITE);
                }
                break;
            }
            default: super.onAnimationEnd(animator);
        }
    }

    public AnimationListener(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }
}
