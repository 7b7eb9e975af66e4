/*
 * Typed flag built on zzia. The second constructor fixes the name "measurement.test.double_flag"
 * and type 2. zza converts the raw value by flagType, and an unknown type passes the value through
 * unchanged.
 */
package app.core;

import com.google.android.gms.internal.measurement.zzgz;
import com.google.android.gms.internal.measurement.zzhx;
import com.google.android.gms.internal.measurement.zzia;

public final class FlagTestValue extends zzia {
    public final int flagType;

    public FlagTestValue(zzhx flagSource, String name, Object defaultValue, int flagType) {
        super(flagSource, name, defaultValue, true, null);
        this.flagType = flagType;
    }


    public FlagTestValue(zzhx flagSource, Double defaultValue) {
        super(flagSource, "measurement.test.double_flag", defaultValue, true, null);
        this.flagType = 2;
    }

    // Parses the raw value by flag type: 0 long, 1 boolean, 2 double; null if it cannot be parsed.
    @Override
    public final Object zza(Object value) {
        switch(this.flagType) {
            case 0: {
                try {
                    // The value is cast to String, so non-String input throws ClassCastException
                    // instead of returning null.
                    return Long.parseLong(((String)value));
                }
                catch(NumberFormatException e) {
                    // Each branch handles a parse failure the same way: it calls the base zzc and
                    // then returns null.
                    super.zzc();
                    return null;
                }
            }
            case 1: {
                // A value matching zzgz.zzc gives true and one matching zzgz.zzd gives false. A
                // value matching neither fails like a bad number.
                if(zzgz.zzc.matcher(((CharSequence)value)).matches()) {
                    return true;
                }

                if(zzgz.zzd.matcher(((CharSequence)value)).matches()) {
                    return false;
                }

                super.zzc();
                return null;

            }
            case 2: {
                try {
                    return Double.parseDouble(((String)value));
                }
                catch(NumberFormatException e) {
                    super.zzc();
                    return null;
                }
            }
        }
        return value;
    }
}
