package app.core;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import android.content.Context;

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
        return new DataFactory((Context) this.contextProvider.get(), (DataConfig) this.configProvider.get());
    }
}
