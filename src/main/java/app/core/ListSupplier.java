/*
 * Shared singleton supplier whose get reads FeatureFlags.ALL, then returns the result of
 * zznp.zzs().
 */
package app.core;

import com.google.android.gms.internal.measurement.zznp;

import java.util.List;

public final class ListSupplier implements Supplier {
    public static final ListSupplier INSTANCE = new ListSupplier();

    @Override
    public final Object get() {
        List entries = FeatureFlags.ALL;
        return zznp.zzs();
    }
}
