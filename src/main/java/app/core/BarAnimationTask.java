/*
 * Runs one of three jobs on a SnackbarHandle, picked by mode. Mode 0 raises the bar's bottom
 * margin so its bottom edge sits at least handle.offset pixels above the bottom of the real
 * screen. Mode 1 hands off to updateLayout. Any other mode shows the bar and plays its entry
 * animation: either a 150 ms pair of animators or a 250 ms slide up from below its resting place.
 */
package app.core;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public final class BarAnimationTask implements Runnable {
    /**
     * Selects the job in run: 0 is the margin fix, 1 is the layout update, and every other value
     * plays the entry animation.
     */
    public final int mode;
    public final SnackbarHandle handle;

    public BarAnimationTask(SnackbarHandle snackbarHandle, int i) {
        this.mode = i;
        this.handle = snackbarHandle;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0: {
                SnackbarHandle snackbarHandle = this.handle;
                if (snackbarHandle.view != null) {
                    Context context = snackbarHandle.context;
                    if (context != null) {
                        // The "window" name is the WindowManager service. Real metrics give the
                        // full physical height, including areas under system bars.
                        WindowManager windowManager = (WindowManager) context.getSystemService("window");
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
                        int screenHeight = displayMetrics.heightPixels;
                        int[] location = new int[2];
                        snackbarHandle.view.getLocationOnScreen(location);
                        // Space left between the bar's bottom edge and the bottom of the screen
                        int bottomGap = screenHeight
                                - (snackbarHandle.view.getHeight() + location[1])
                                + (int) snackbarHandle.view.getTranslationY();
                        // Example: a screen height of 2000, a bar 100 tall at y 1850 and no
                        // translation give a gap of 50. With an offset of 80, the margin grows by
                        // 30.
                        if (bottomGap < snackbarHandle.offset) {
                            ViewGroup.LayoutParams layoutParams = snackbarHandle.view.getLayoutParams();
                            if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                                // With layout params that have no margins, the bar is left where
                                // it is.
                                Handler handler = SnackbarHandle.handler;
                            } else {
                                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                                int bottomMargin = marginLayoutParams.bottomMargin;
                                // The shortfall is added to the current margin, so the bar is
                                // lifted by exactly the missing amount.
                                marginLayoutParams.bottomMargin = snackbarHandle.offset - bottomGap + bottomMargin;
                                snackbarHandle.view.requestLayout();
                            }
                        }
                    }
                }
                return;
            }
            case 1:
                this.handle.updateLayout();
                return;
            default: {
                View view = this.handle.view;
                if (view == null) {
                    return;
                }
                if (view.getParent() != null) {
                    this.handle.view.setVisibility(View.VISIBLE);
                }
                // Animation mode 1 is the only case that plays the two-animator set; every other
                // mode falls through to the slide.
                if (this.handle.view.getAnimationMode() == 1) {
                    SnackbarHandle snackbarHandle5 = this.handle;
                    snackbarHandle5.getClass();
                    // Two animators run together for 150 ms. One goes from 0 to 1 with
                    // deceleration, and the other goes from 0.8 to 1 with overshoot. Each reports
                    // to the handle through a BarUpdateListener of kind 0 or 1.
                    ValueAnimator ofFloat2 = ValueAnimator.ofFloat(0.0f, 1.0f);
                    ofFloat2.setInterpolator(Interpolators.DECELERATE);
                    ofFloat2.addUpdateListener(new BarUpdateListener(snackbarHandle5, 0));
                    ValueAnimator ofFloat = ValueAnimator.ofFloat(0.8f, 1.0f);
                    ofFloat.setInterpolator(Interpolators.OVERSHOOT);
                    ofFloat.addUpdateListener(new BarUpdateListener(snackbarHandle5, 1));
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(ofFloat2, ofFloat);
                    animatorSet.setDuration(150L);
                    animatorSet.addListener(new BarAnimationListener(snackbarHandle5, 1));
                    animatorSet.start();
                    return;
                }
                SnackbarHandle snackbarHandle6 = this.handle;
                // The starting distance is the height plus the bottom margin, so the bar begins
                // wholly below its resting place. For example, a height of 120 and a margin of 16
                // give a start of 136.
                int height3 = snackbarHandle6.view.getHeight();
                ViewGroup.LayoutParams layoutParams2 = snackbarHandle6.view.getLayoutParams();
                if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
                    height3 += ((ViewGroup.MarginLayoutParams) layoutParams2).bottomMargin;
                }
                // Setting the translation before the animator starts keeps the first frame from
                // being drawn at the resting place.
                snackbarHandle6.view.setTranslationY(height3);
                ValueAnimator valueAnimator = new ValueAnimator();
                // Slides from the starting offset back to 0 over 250 ms, with
                // BarHeightUpdateListener given the same starting offset.
                valueAnimator.setIntValues(height3, 0);
                valueAnimator.setInterpolator(Interpolators.ACCELERATE);
                valueAnimator.setDuration(250L);
                valueAnimator.addListener(new BarAnimationListener(snackbarHandle6, 0));
                valueAnimator.addUpdateListener(new BarHeightUpdateListener(snackbarHandle6, height3));
                valueAnimator.start();
                return;
            }
        }
    }
}
