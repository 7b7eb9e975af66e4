package app.core;

import com.google.android.gms.internal.measurement.zzpc;

import java.util.List;

/**
 * Supplies the value of {@link zzpc#zzi()}.
 */
public final class MeasurementSupplier implements Supplier {
    
    /**
     * Shared instance; the class holds no state.
     */
    public static final MeasurementSupplier INSTANCE = new MeasurementSupplier();
    
    @Override
    public final Object get() {
        // Touches FeatureFlags so its static state is initialized.
        List catalogType = FeatureFlags.ALL;
        // Calls zzpc.zzi() again on every get, after FeatureFlags has been referenced.
        return zzpc.zzi();
    }
}
