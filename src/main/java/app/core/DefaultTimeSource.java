/*
 * Time provider whose delayFor always returns 0, whatever the last change time, and whose
 * getTimeout returns -1.
 */
package app.core;

public final class DefaultTimeSource extends TimedSource implements TimeProvider {

  public DefaultTimeSource() {
    super(-9223372036854775807L);
  }

  @Override
  public final long delayFor(long lastChangeTime) {
    return 0L;
  }

  @Override
  public final long getTimeout() {
    return -1L;
  }

}
