/*
 * Tracks one-time initialization of a component bound to an AnalyticsHost2, counting each
 * constructed component on the host.
 */
package app.core;

public abstract class InitializableComponent extends HostComponent {
  
  public boolean initialized;
  
  public abstract boolean canInitialize();
  
  public final void checkInitialized() {
    if (!initialized) {
      throw new IllegalStateException("Not initialized");
    }
  }
  
  public final void initialize() {
    if (initialized) {
      throw new IllegalStateException("Can't initialize twice");
    }
    // The host is notified and the flag is set only when canInitialize returns false; otherwise a
    // later call can try again.
    if (!canInitialize()) {
      ((AnalyticsHost2)host).onComponentInitialized();
      initialized = true;
    }
  }
  
  public InitializableComponent(AnalyticsHost2 analyticsHost) {
    super(analyticsHost);
    
    ((AnalyticsHost2)host).componentCount++;
  }
}
