/*
 * Callback receiving timestamped float-array samples, plus a signal to reset.
 */
package app.core;

public interface MotionListener {
  void onReset();

  void onSample(long timestamp, float[] values);
}
