/*
 * Widens SecurityManager.getClassContext to public, exposing the current stack's classes to
 * callers.
 */
package app.core;

public final class CallerClassSecurityManager extends SecurityManager {

    @Override
    public final Class[] getClassContext() {
        return super.getClassContext();
    }
}
