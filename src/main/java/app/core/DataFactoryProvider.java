package app.core;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import android.content.Context;

import com.google.android.datatransport.runtime.backends.MetadataBackendRegistry_Factory;

public final class DataFactoryProvider implements Factory {
    public final Supplier contextProvider;
    public final Supplier configProvider;

    public DataFactoryProvider(ContextSupplier contextProvider, ConfigSupplier configProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        // Each call builds a new DataFactory, reading context and config from their suppliers at
        // that moment.
        // DataFactory is the runtime's package-private MetadataBackendRegistry: its public factory builds it.
        return MetadataBackendRegistry_Factory.newInstance((Context) this.contextProvider.get(), this.configProvider.get());
    }
}
