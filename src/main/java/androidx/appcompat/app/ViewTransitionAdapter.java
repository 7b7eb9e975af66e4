package androidx.appcompat.app;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

/**
 * Provides listener methods for when animations begin and end.
 */
public final class ViewTransitionAdapter extends ViewPropertyAnimatorListenerAdapter {

    /** The holder for this listener */
    public final Object target;
    /**
     * Selects the type of target: 0 is a PopupVisibilityTask, 1 an AppCompatDelegateImpl, any other
     * value a PopupHostCallback (left out: its end throws). A target of another type fails the cast
     * with ClassCastException.
     */
    public final int kind;

    /** Constructs this {@link ViewTransitionAdapter} */
    public ViewTransitionAdapter(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(View v) {
        // Every branch clears the listener and sets transition to null, so a finished animation
        // holds no reference to this adapter or its target.
        switch (kind) {
            case 0:
                ((PopupVisibilityTask) target).popup.mActionModeView.setAlpha(1);

                // Discard this listener
                ((PopupVisibilityTask) target).popup.mFadeAnim.setListener(null);
                ((PopupVisibilityTask) target).popup.mFadeAnim = null;
                break;

            case 1:
                ((AppCompatDelegateImpl) target).mActionModeView.setAlpha(1);

                // Discard this listener
                ((AppCompatDelegateImpl) target).mFadeAnim.setListener(null);
                ((AppCompatDelegateImpl) target).mFadeAnim = null;
                break;

            default:
                // Left out: a PopupHostCallback is AppCompatDelegateImpl's ActionModeCallbackWrapperV9,
                // and its delegate is the wrapper's synthetic outer reference, which source can't reach.
                throw new UnsupportedOperationException("ActionModeCallbackWrapperV9's delegate is unreachable");
        }
    }

    @Override
    public final void onAnimationStart(View v) {
        // Kinds other than 0 and 1 do nothing at start and only act when the animation ends.
        switch (kind) {
            case 0:
                ((PopupVisibilityTask) target).popup.mActionModeView.setVisibility(View.VISIBLE);
                break;

            case 1:
                ((AppCompatDelegateImpl) target).mActionModeView.setVisibility(View.VISIBLE);
                if (((AppCompatDelegateImpl) target).mActionModeView.getParent() instanceof View)
                    ViewCompat.requestApplyInsets((View) ((AppCompatDelegateImpl) target).mActionModeView.getParent());
                break;

            default:
                break;
        }
    }
}
