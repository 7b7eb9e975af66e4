package app.core;

import com.google.android.gms.internal.measurement.zznv;

import java.util.List;

/**
 * One shared instance is kept in INSTANCE. Every get delegates to zznv.zze.
 */
public final class ListSupplier3 implements Supplier {
    public static final ListSupplier3 INSTANCE;

    public ListSupplier3() {
    }

    @Override
    public final Object get() {
        // reading the field makes sure the holder class is initialized first
        List entries = FeatureFlags.ALL;
        return zznv.zze();
    }

    static {
        ListSupplier3 listSupplier = new ListSupplier3();
        INSTANCE = listSupplier;
    }
}
