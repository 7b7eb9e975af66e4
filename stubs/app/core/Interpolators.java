// Stand-in for the interpolators Material's AnimationUtils holds, under the names the copy
// BarAnimationTask (BaseTransientBottomBar's show animation) uses, built from the framework's own.
package app.core;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

public final class Interpolators {
    public static final TimeInterpolator DECELERATE = new DecelerateInterpolator();
    public static final TimeInterpolator OVERSHOOT = new OvershootInterpolator();
    public static final TimeInterpolator ACCELERATE = new AccelerateInterpolator();

    private Interpolators() {
    }
}
