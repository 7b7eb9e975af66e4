/*
 * A source that reports a priority computed from a configuration provider.
 */
package app.core;

public interface PrioritizedSource extends BaseSource {
  int getPriority(ConfigProvider configProvider);
}
