/*
 * A class-info factory that supports no class, so infoFor must never be reached.
 */
package app.core;

public final class NoOpFactory implements ClassInfoFactory
{
    @Override
    public final boolean isSupported(final Class clazz) {
        return false;
    }
    
    @Override
    public final ClassInfo infoFor(final Class clazz) {
        throw new IllegalStateException("This should never be called.");
    }
}
