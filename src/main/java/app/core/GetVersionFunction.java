package app.core;

import com.google.android.gms.internal.measurement.zzah;
import com.google.android.gms.internal.measurement.zzai;
import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzg;

import java.util.List;

public final class GetVersionFunction extends zzai {
    public final int mode;
    public GetVersionFunction() {
        // This constructor sets mode 2, so zza returns a zero number.
        super("getVersion");
        mode = 2;
    }

    @Override
    public final zzap zza(zzg zzg, List list) {
        switch (mode) {
            case 1:
            case 0:
                // Modes 0 and 1 return this function itself.
                return this;
            default:
                return new zzah(0.0d);
        }
    }
    public GetVersionFunction(int i) {
        // Only 1 selects "unmonitored"; every other value selects "silent".
        super(i != 1 ? "silent" : "unmonitored");
        this.mode = i;
    }
}
