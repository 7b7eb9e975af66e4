/*
 * Static pass-throughs to the Activity transition and shared-element API. Each method forwards its
 * arguments to one Activity method and adds no logic of its own.
 */
package app.core;

import android.app.Activity;
import android.app.SharedElementCallback;

/**
 * Helper for calling the transition and shared element methods of {@link Activity}.
 */
public abstract class ActivityTransitionCompat {
  public static void startPostponedEnter(Activity activity) {
    activity.startPostponedEnterTransition();
  }

  public static void setExitCallback(Activity activity, SharedElementCallback callback) {
    activity.setExitSharedElementCallback(callback);
  }

  public static void finishAfter(Activity activity) {
    activity.finishAfterTransition();
  }

  /**
   * After this call the enter transition waits until startPostponedEnter is called on the same
   * activity, so the two calls must be paired.
   */
  public static void postponeEnter(Activity activity) {
    activity.postponeEnterTransition();
  }

  public static void setEnterCallback(Activity activity, SharedElementCallback callback) {
    activity.setEnterSharedElementCallback(callback);
  }
}
