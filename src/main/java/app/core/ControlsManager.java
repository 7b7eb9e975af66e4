package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Shows, hides and lays out the parts of a player's control view; ControlsAnimator runs its steps.
 * uxState is 0 when all controls show, 1 when only the progress bar shows, 2 when none show, 3
 * while a hide runs and 4 while a show runs. The bottom row holds timeView and basicControls;
 * controls that do not fit move to extraControls, reached through the overflow buttons. In minimal
 * mode the compact view shows and the views marked with HIDE_IN_MINIMAL_MODE (as their tag) hide.
 */
public final class ControlsManager {
    public static final Object HIDE_IN_MINIMAL_MODE = new Object();

    public final ViewGroup controlView;
    public final View compactView;
    public final View progressBar;
    public final View timeView;
    public final ViewGroup basicControls;
    public final ViewGroup extraControls;
    public final View overflowShowButton;
    public final View overflowHideButton;
    /** The views whose visibility follows minimal mode. */
    public final ArrayList<View> shownViews = new ArrayList<>();
    public boolean minimalMode;
    public int uxState;

    public final AnimatorSet fullHideAnimator = new AnimatorSet();
    public final AnimatorSet progressHideAnimator = new AnimatorSet();
    public final AnimatorSet mainHideAnimator = new AnimatorSet();
    public final ValueAnimator overflowShowAnimator = ValueAnimator.ofFloat(0f, 1f);
    public final ValueAnimator overflowHideAnimator = ValueAnimator.ofFloat(1f, 0f);
    /** Hides the progress bar once the main bar is hidden. */
    public final ControlsAnimator delayedHideRunnable = new ControlsAnimator(this, 2);

    public ControlsManager(ViewGroup controlView, View compactView, View progressBar, View timeView,
            ViewGroup basicControls, ViewGroup extraControls, View overflowShowButton, View overflowHideButton) {
        this.controlView = controlView;
        this.compactView = compactView;
        this.progressBar = progressBar;
        this.timeView = timeView;
        this.basicControls = basicControls;
        this.extraControls = extraControls;
        this.overflowShowButton = overflowShowButton;
        this.overflowHideButton = overflowHideButton;

        // Hiding everything fades the whole control view out.
        fadeOut(fullHideAnimator, controlView, 2);
        // The main bar fades out and leaves the progress bar.
        fadeOut(mainHideAnimator, basicControls, 1);
        // Then the progress bar fades out too.
        fadeOut(progressHideAnimator, progressBar, 2);
        // The overflow slides the basic controls out and the extra controls in, and back.
        ValueAnimator.AnimatorUpdateListener slide = animation -> slideOverflow((float) animation.getAnimatedValue());
        overflowShowAnimator.addUpdateListener(slide);
        overflowShowAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(ControlsManager.this.extraControls, View.VISIBLE);
                setVisibility(ControlsManager.this.overflowHideButton, View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(ControlsManager.this.basicControls, View.INVISIBLE);
            }
        });
        overflowHideAnimator.addUpdateListener(slide);
        overflowHideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(ControlsManager.this.basicControls, View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(ControlsManager.this.extraControls, View.INVISIBLE);
                setVisibility(ControlsManager.this.overflowHideButton, View.INVISIBLE);
            }
        });
    }

    /** Fades view out on animator: ux state 3 while it runs, endState once done, the view opaque again once nothing shows. */
    private void fadeOut(AnimatorSet animator, View view, int endState) {
        if (view != null) {
            animator.play(ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f));
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                updateUxState(3);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                updateUxState(endState);
                if (view != null && endState == 2) {
                    view.setAlpha(1f);
                }
            }
        });
    }

    private void slideOverflow(float shown) {
        if (basicControls == null || extraControls == null) {
            return;
        }
        float width = basicControls.getWidth();
        basicControls.setTranslationX(-width * shown);
        extraControls.setTranslationX(extraControls.getWidth() * (1f - shown));
    }

    private static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** Hides all controls at once, dropping a pending delayed hide. */
    public void hideNow() {
        controlView.removeCallbacks(delayedHideRunnable);
        updateUxState(2);
    }

    /** Moves to a new ux state; the control view is gone while nothing shows. */
    public void updateUxState(int state) {
        int previous = uxState;
        uxState = state;
        if (state == 2) {
            controlView.setVisibility(View.GONE);
            // A main bar faded out on its own shows again with the next control view.
            if (basicControls != null) {
                basicControls.setAlpha(1f);
            }
        } else if (previous == 2) {
            controlView.setVisibility(View.VISIBLE);
        }
    }

    public static boolean shouldHideInMinimalMode(View view) {
        return view.getTag() == HIDE_IN_MINIMAL_MODE;
    }

    /** The view's width plus its horizontal margins; 0 for no view. */
    public static int widthWithMargins(View view) {
        if (view == null) {
            return 0;
        }
        int width = view.getWidth();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            width += margins.leftMargin + margins.rightMargin;
        }
        return width;
    }
}
