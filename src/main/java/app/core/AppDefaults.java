/*
 * Mutable retry settings: a counter starting at 0, a limit of 10, an enabled flag and an offset.
 */
package app.core;

public final class AppDefaults {
  public int retryCount = 0;
  public int maxRetries = 10;
  public boolean enabled = true;
  public int offset = 0;
}
