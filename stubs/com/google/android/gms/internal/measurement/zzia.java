package com.google.android.gms.internal.measurement;

import android.util.Log;

/**
 * Stand-in for a flag of Play services measurement (not served here): it has a name and a value
 * when unset; zza parses a raw value of the flag, zzc reports a raw value that does not parse.
 */
public abstract class zzia {
    public final zzhx source;
    public final String name;
    public final Object defaultValue;

    public zzia(zzhx source, String name, Object defaultValue, boolean preferGservices, Object unused) {
        this.source = source;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public abstract Object zza(Object value);

    public final void zzc() {
        Log.e("PhenotypeFlag", "Invalid value for flag " + name);
    }
}
