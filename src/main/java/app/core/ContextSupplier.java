package app.core;

import android.content.Context;

/**
 * Gives the context it was made with on every call: the application-context provider that the
 * data transport runtime's factories read.
 */
public final class ContextSupplier implements Supplier {
    public final Context context;

    public ContextSupplier(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        return context;
    }
}
