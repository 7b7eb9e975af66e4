package app.core;

import android.view.Surface;

/**
 * Helper for setting the frame rate of a {@link Surface}.
 */
public abstract class SurfaceFrameRateHelper {

  /**
   * Surface.setFrameRate exists from API 30 on; callers must check the level.
   */
  public static void setFrameRate(Surface surface, float frameRate) {
    // A zero frame rate uses the default compatibility (0), any other the fixed-source one (1).
    int frameRateCompatibility = frameRate == 0.0F ? 0 : 1;
    try {
      surface.setFrameRate(frameRate, frameRateCompatibility);
    } catch (IllegalStateException e) {
      AppLog.warn("Failed to call Surface.setFrameRate", e);
    }
  }
}
