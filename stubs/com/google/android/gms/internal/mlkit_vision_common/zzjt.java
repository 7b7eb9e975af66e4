package com.google.android.gms.internal.mlkit_vision_common;

import android.content.Context;
import app.core.ServiceProvider;

/**
 * Stand-in for the logger of an ML Kit vision task (ML Kit is not served here): it holds the app
 * context, the preferences, the logger's context and the library name. There is no telemetry
 * server here, so nothing is sent.
 */
public final class zzjt {
    public final Context context;
    public final ServiceProvider preferences;
    public final zzjo loggerContext;
    public final String libraryName;

    public zzjt(Context context, ServiceProvider preferences, zzjo loggerContext, String libraryName) {
        this.context = context;
        this.preferences = preferences;
        this.loggerContext = loggerContext;
        this.libraryName = libraryName;
    }
}
