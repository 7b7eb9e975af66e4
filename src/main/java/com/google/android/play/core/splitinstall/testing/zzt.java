/*
 * Holds an optional error code and a map of error codes by module; zza is a shared default with an
 * empty, read-only map.
 */
package com.google.android.play.core.splitinstall.testing;

import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class zzt {
    public static final zzt zza;

    @SplitInstallErrorCode
    public abstract Integer zza();

    public abstract Map zzb();

    static {
        // Starts with an empty map, then stores an unmodifiable view of it.
        zza builder = new zza();
        builder.setSplitInstallErrorCodeByModule(new HashMap<>());
        builder.setSplitInstallErrorCodeByModule(Collections.unmodifiableMap(builder.splitInstallErrorCodeByModule()));
        // Every use of this default shares one empty map.
        zza = builder.build();
    }
}
