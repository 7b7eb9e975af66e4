/*
 * Keeps one process-wide instance whose component runtime supplies objects by class. getInstance
 * returns it under a lock and throws if none is set. get refuses to work once this object is no
 * longer the current instance.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.components.ComponentRuntime;

public final class MlKitContext {
    public static MlKitContext instance;
    public static final Object lock = new Object();
    public ComponentRuntime componentRuntime;

    public final Object get(Class cls) {
        // Compared by identity with the shared instance, so a replaced or cleared context throws
        // IllegalStateException.
        Preconditions.checkState(instance == this, "MlKitContext has been deleted");
        Preconditions.checkNotNull(this.componentRuntime);
        return this.componentRuntime.get(cls);
    }

    public static MlKitContext getInstance() {
        MlKitContext mlKitContext;
        synchronized (lock) {
            Preconditions.checkState(instance != null, "MlKitContext has not been initialized");
            mlKitContext = instance;
            Preconditions.checkNotNull(mlKitContext);
        }
        return mlKitContext;
    }

    public final Context getApplicationContext() {
        // Looks the Context up through the same runtime, so the same checks apply.
        return (Context) get(Context.class);
    }
}
