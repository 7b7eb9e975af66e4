/*
 * A single shared Supplier instance whose get() returns the result of zznp.zzn() on every call.
 */
package app.core;

import com.google.android.gms.internal.measurement.zznp;

import java.util.List;

public final class ConfigSupplier implements Supplier {
    public static final ConfigSupplier INSTANCE = new ConfigSupplier();

    @Override
    public final Object get() {
        List entries = FeatureFlags.ALL;
        return zznp.zzn();
    }
}
