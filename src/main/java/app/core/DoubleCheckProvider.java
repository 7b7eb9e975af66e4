/*
 * Wraps a delegate provider so its value is cached after the first get: later calls read the
 * volatile instance without locking, and only the first caller locks and runs the delegate.
 */
package app.core;

import javax.inject.Provider;
import com.google.firebase.perf.FirebasePerformance_Factory;

public final class DoubleCheckProvider implements Provider {

    /**
     * Sentinel compared by identity, so even a null delegate result counts as stored.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile Provider delegate;
    public volatile Object instance = UNINITIALIZED;

    public DoubleCheckProvider(FirebasePerformance_Factory delegate) {
        this.delegate = delegate;
    }

    public static void checkNotRecursive(Object instance, Object newInstance) {
        if (((instance != UNINITIALIZED)
                && instance != newInstance))
            throw new IllegalStateException("Scoped provider was "
                    + "invoked recursively returning " + "different results: "
                    + instance + " & " + newInstance + ". This "
                    + "is likely due to a circular dependency.");
    }

    @Override
    public final Object get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    // The lock is reentrant, so delegate.get() may re-enter get on this thread; if
                    // that stored a different object, this throws.
                    checkNotRecursive(instance, result);
                    instance = result;

                    // Release the delegate once the instance is stored.
                    delegate = null;
                }
            }
        }
        return result;
    }
}
