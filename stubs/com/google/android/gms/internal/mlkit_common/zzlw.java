package com.google.android.gms.internal.mlkit_common;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ML Kit's per-library telemetry logger (ML Kit is not served here): zzb gives the one
 * logger of a library name. There is no telemetry server here, so nothing is sent.
 */
public final class zzlw {
    private static final Map<String, zzlw> LOGGERS = new HashMap<>();
    public final String libraryName;

    private zzlw(String libraryName) {
        this.libraryName = libraryName;
    }

    public static synchronized zzlw zzb(String libraryName) {
        zzlw logger = LOGGERS.get(libraryName);
        if (logger == null) {
            logger = new zzlw(libraryName);
            LOGGERS.put(libraryName, logger);
        }
        return logger;
    }
}
