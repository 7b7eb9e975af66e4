/*
 * Copies one keyset message into another message type field by field. The zzb value of the source
 * is copied first. Then, for each entry in the source's zzg list, a new entry is built from four
 * of that entry's fields.
 */
package app.core;

import com.google.android.gms.internal.firebase_auth_api.zzkx;
import com.google.android.gms.internal.firebase_auth_api.zzky;
import com.google.android.gms.internal.firebase_auth_api.zzla;
import com.google.android.gms.internal.firebase_auth_api.zzlb;
import com.google.android.gms.internal.firebase_auth_api.zzlc;
import com.google.android.gms.internal.firebase_auth_api.zzld;

import java.nio.charset.Charset;
import java.util.List;

public abstract class ProtoConverter {


    /**
     * Always zero; it is assigned in the static initializer.
     */
    public static final int DEFAULT_FLAGS;
    static {
        DEFAULT_FLAGS = 0;
        String string = "UTF-8";
        Charset.forName(string);
    }

    public static zzld convertKeyset(zzky zzky) {
        zzla zzla = zzld.zza();
        zzla.zzb(zzky.zzb());
        // Each source key produces exactly one built entry, appended in list order, so the output
        // keeps the input's entry count and order.
        for (zzkx key : (List<zzkx>) zzky.zzg()) {
            zzlb zzlb = zzlc.zzb();

            zzlb.zzb(key.zzb().zze());
            zzlb.zzd(key.zzh());
            zzlb.zzc(key.zzi());
            zzlb.zza(key.zza());
            zzla.zza((zzlc)zzlb.zzk());
        }
        return (zzld)zzla.zzk();
    }
}
