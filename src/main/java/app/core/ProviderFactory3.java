/*
 * Builds the object selected by kind from the stored Context. Kinds 0 to 3 create a new object on
 * each get() call. Any other kind returns one BandwidthMeter shared by the process, which is
 * created on first use.
 */
package app.core;

import javax.inject.Provider;
import android.content.Context;

public final class ProviderFactory3 implements Provider {
    public final int kind;
    public final Context context;

    public ProviderFactory3(Context context, int arg) {
        this.kind = arg;
        this.context = context;
    }

    @Override
    public Object get() {
        Context context = this.context;
        switch (kind) {
            case 0: return new RendererFactory(context);
            // Kinds 1 and 2 build the same thing, each time with a fresh ContextInjectorImpl.
            case 1: return new InjectedContextResource(context, new ContextInjectorImpl());
            case 2: return new InjectedContextResource(context, new ContextInjectorImpl());
            case 3: return new ContextDataSource(context);
            default: {
                SharedState shared = BandwidthMeter.shared;
                BandwidthMeter instance;
                // Lazily creates the shared instance.
                synchronized (BandwidthMeter.class) {
                    // The check, the build and the read share the BandwidthMeter.class lock.
                    // Concurrent first calls build only one holder, and every later call returns
                    // that same one.
                    if (BandwidthMeter.instance == null) {
                        // The builder derives the five constructor dependencies from the context;
                        // it is only created on the first call.
                        ServiceHolderBuilder builder = new ServiceHolderBuilder(context);
                        BandwidthMeter.instance = new BandwidthMeter(builder.firstDependency,
                                builder.secondDependency,
                                builder.thirdDependency,
                                builder.fourthDependency,
                                builder.fifthDependency);
                    }
                    instance = BandwidthMeter.instance;
                }
                // The instance was read under the lock, so returning it after the lock is released
                // still gives the one built instance.
                return instance;
            }
        }
    }
}
