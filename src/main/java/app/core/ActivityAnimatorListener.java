package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.velvetro.eye.MainActivity;

/** Once the connection status has slid out of view, its text is cleared: no status is shown. */
public final class ActivityAnimatorListener extends AnimatorListenerAdapter {
    public final MainActivity activity;

    public ActivityAnimatorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (activity.connectionStatusText != null) {
            activity.connectionStatusText.setText("");
        }
    }
}
