package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.transformation.ExpandableTransformationBehavior;
import com.velvetro.eye.R;
import com.velvetro.eye.monitoring.CameraActivity;

/**
 * One listener serves several animation targets: `kind` decides which cast is applied to `target`.
 * A kind paired with the wrong target type throws ClassCastException at its first callback. Kinds
 * without a case fall back to the adapter's empty behavior.
 */
public final class AnimationListener extends AnimatorListenerAdapter {
    public final Object target;
    // Selects which kind of target this listener drives.
    public final int kind;

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (kind) {
            case 4:
                ((ActionCallback) target).begin();
                break;
            default:
                super.onAnimationStart(animator);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (kind) {
            case 0:
                // End and cancel both clear the running animator and the fling flag, so the layout
                // sees the animation as finished either way.
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) target;
                actionBarOverlayLayout.mCurrentActionBarTopAnimator = null;
                actionBarOverlayLayout.mAnimatingForFling = false;
                break;
            case 1:
                ((PanelController) target).hide();
                // The listener detaches itself after hiding, so reusing this animator will not
                // call hide() again.
                animator.removeListener(this);
                break;
            case 2:
                ((HideBottomViewOnScrollBehavior) target).currentAnimator = null;
                break;
            case 4:
                ((ActionCallback) target).complete();
                break;
            case 6:
                ((CheckableHolder) target).check.setChecked(((CheckableHolder) target).done);
                ((CheckableHolder) target).animator.start();
                break;
            case 7:
                ((ExpandableTransformationBehavior) target).currentAnimation = null;
                break;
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
                ((CameraActivity) target).viewBinding.statusView.setVisibility(View.INVISIBLE);
                ((CameraActivity) target).drawerToggle.setDrawerIndicatorEnabled(true);
                ((CameraActivity) target).cameraGrid.setVisibility(View.VISIBLE);
                break;
            default: super.onAnimationEnd(animator);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (kind) {
            case 0:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) target;
                actionBarOverlayLayout.mCurrentActionBarTopAnimator = null;
                actionBarOverlayLayout.mAnimatingForFling = false;
                break;
            default: super.onAnimationCancel(animator);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        switch (kind) {
            case 5: {
                super.onAnimationRepeat(animator);
                ((RingBuffer) target).index = (((RingBuffer) target).index + 1) % ((RingBuffer) target).store.backing.length;
                ((RingBuffer) target).wrapAround = true;
                break;
            }
            default: super.onAnimationRepeat(animator);
        }
    }

    public AnimationListener(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }
}
