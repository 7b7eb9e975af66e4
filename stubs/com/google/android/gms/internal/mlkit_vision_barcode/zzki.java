package com.google.android.gms.internal.mlkit_vision_barcode;

/**
 * Stand-in for ML Kit's logged detector type (ML Kit is not served here): the model bundled in
 * the app (thick) or downloaded by Play services (thin).
 */
public enum zzki {
    TYPE_THIN, TYPE_THICK
}
