/*
 * Looks up a ServiceInstance by class and reports whether a class is registered.
 */
package app.core;

public interface ServiceLocator {
    ServiceInstance get(Class cls);

    boolean isRegistered(Class cls);
}
