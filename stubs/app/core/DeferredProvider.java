package app.core;

import android.content.Context;

import javax.inject.Provider;

/**
 * Stand-in for a later transport-runtime's EventStoreModule_PackageNameFactory (not in the served
 * 3.0.0), for SessionProvider: gives the package name of the context.
 */
public final class DeferredProvider implements Provider<String> {
    private final Context context;

    public DeferredProvider(Context context) {
        this.context = context;
    }

    @Override
    public String get() {
        return context.getPackageName();
    }
}
