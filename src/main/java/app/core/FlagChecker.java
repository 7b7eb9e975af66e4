/*
 * Singleton zzki predicate: zza(i) is true exactly when zzew.zza(i) returns a nonzero value, so
 * zero maps to false.
 */
package app.core;

import com.google.android.gms.internal.measurement.zzew;
import com.google.android.gms.internal.measurement.zzki;

public final class FlagChecker implements zzki {
    public static final FlagChecker INSTANCE = new FlagChecker();

    @Override // com.google.android.gms.internal.measurement.zzki
    public final boolean zza(int i) {
        return zzew.zza(i) != 0;
    }
}
