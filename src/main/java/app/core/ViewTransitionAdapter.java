package app.core;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Provides listener methods for when animations begin and end.
 */
public final class ViewTransitionAdapter extends ViewAnimationListener {

    /** The holder for this listener */
    public final Object target;
    /**
     * Selects the type of target: 0 is a PopupVisibilityTask, 1 a PopupHost, any other value a
     * PopupHostCallback. A target of another type fails the cast with ClassCastException.
     */
    public final int kind;

    /** Constructs this {@link ViewTransitionAdapter} */
    public ViewTransitionAdapter(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd() {
        // Every branch clears the listener and sets transition to null, so a finished animation
        // holds no reference to this adapter or its target.
        switch (kind) {
            case 0:
                ((PopupVisibilityTask) target).popup.view.setAlpha(1);

                // Discard this listener
                ((PopupVisibilityTask) target).popup.transition.setListener(null);
                ((PopupVisibilityTask) target).popup.transition = null;
                break;

            case 1:
                ((PopupHost) target).view.setAlpha(1);

                // Discard this listener
                ((PopupHost) target).transition.setListener(null);
                ((PopupHost) target).transition = null;
                break;

            default:
                ((PopupHostCallback) target).host.view.setVisibility(View.GONE);

                // Kill the popup window if present
                PopupWindow popupWindow = ((PopupHostCallback) target).host.popupWindow;
                // A host shown in a PopupWindow is dismissed; otherwise the parent view is
                // notified, because the host view sits in its layout.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                } else if (((PopupHostCallback) target).host.view.getParent() instanceof View) {
                    ViewCompatHelper.notifyViewChanged((View) ((PopupHostCallback) target).host.view.getParent());
                }

                ((PopupHostCallback) target).host.view.resetMode();

                // Discard this listener
                ((PopupHostCallback) target).host.transition.setListener(null);
                ((PopupHostCallback) target).host.transition = null;

                // Runs only after transition is cleared, so the container is notified once the
                // host is fully reset.
                ViewCompatHelper.notifyViewChanged(((PopupHostCallback) target).host.container);
                break;
        }
    }

    @Override
    public final void onAnimationStart() {
        // Kinds other than 0 and 1 do nothing at start and only act when the animation ends.
        switch (kind) {
            case 0:
                ((PopupVisibilityTask) target).popup.view.setVisibility(View.VISIBLE);
                break;

            case 1:
                ((PopupHost) target).view.setVisibility(View.VISIBLE);
                if (((PopupHost) target).view.getParent() instanceof View)
                    ViewCompatHelper.notifyViewChanged((View) ((PopupHost) target).view.getParent());
                break;

            default:
                break;
        }
    }
}
