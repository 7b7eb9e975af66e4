package com.google.android.gms.internal.mlkit_vision_common;

import android.content.Context;

/**
 * Stand-in for the context of an ML Kit vision task's logger (ML Kit is not served here): the app
 * context and the logger's options.
 */
public final class zzjo {
    public final Context context;
    public final zzjn options;

    public zzjo(Context context, zzjn options) {
        this.context = context;
        this.options = options;
    }
}
