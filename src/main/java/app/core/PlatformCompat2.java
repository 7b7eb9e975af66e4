/*
 * Static pass-through helpers for framework calls on FontStyle, WindowInsets.Builder and
 * NotificationManager, each forwarding its arguments unchanged and returning any framework result.
 */
package app.core;

import android.app.NotificationManager;
import android.graphics.Insets;
import android.graphics.fonts.FontStyle;
import android.view.WindowInsets;

public abstract class PlatformCompat2 {
  public static int getFontWeight(FontStyle fontStyle) {
    return fontStyle.getWeight();
  }

  public static int getFontSlant(FontStyle fontStyle) {
    return fontStyle.getSlant();
  }

  public static WindowInsets build(WindowInsets.Builder builder) {
    return builder.build();
  }

  public static void setStableInsets(WindowInsets.Builder builder, Insets stableInsets) {
    builder.setStableInsets(stableInsets);
  }

  public static void setSystemInsets(WindowInsets.Builder builder, Insets systemInsets) {
    builder.setSystemWindowInsets(systemInsets);
  }

  /**
   * Lets Google Play services post notifications on this app's behalf; DispatchRunnable calls this
   * in mode 0.
   */
  public static void enableGmsDelegate(NotificationManager notificationManager) {
    notificationManager.setNotificationDelegate("com.google.android.gms");
  }

  /**
   * Passing null removes whatever delegate is set.
   */
  public static void clearNotificationDelegate(NotificationManager notificationManager) {
    notificationManager.setNotificationDelegate(null);
  }
}
