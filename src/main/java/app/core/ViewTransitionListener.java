/*
 * Finishes a view's removal once its exit animation ends. When the animation ends, it closes the
 * container's view transition, removes the view from the record's container if asked to, and then
 * removes the callback's entry.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public final class ViewTransitionListener extends AnimatorListenerAdapter {
  public final ViewGroup container;
  public final View view;
  public final boolean removeOnEnd;
  public final FragmentRecord transition;
  public final ReceiverBinding callback;

  @Override
  public final void onAnimationEnd(Animator animator) {
    // endViewTransition must run before removeView, because until then the container still keeps
    // the view for the running transition.
    container.endViewTransition(view);
    if (removeOnEnd) {
      transition.container.removeView(view);
    }
    // This runs whether or not the view was removed, so the entry is always cleared.
    callback.removeEntry();
  }

  public ViewTransitionListener(
      ViewGroup container,
      View view,
      boolean removeOnEnd,
      FragmentRecord transition,
      ReceiverBinding callback) {
    this.container = container;
    this.view = view;
    this.removeOnEnd = removeOnEnd;
    this.transition = transition;
    this.callback = callback;
  }
}
