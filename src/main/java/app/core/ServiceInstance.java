package app.core;

/**
 * An instance a service locator gives out for a registered class.
 */
public interface ServiceInstance {
}
