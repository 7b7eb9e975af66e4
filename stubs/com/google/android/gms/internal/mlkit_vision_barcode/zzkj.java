package com.google.android.gms.internal.mlkit_vision_barcode;

/**
 * Stand-in for ML Kit's scanner options record (ML Kit is not served here): carried as it is into
 * the logging options.
 */
public final class zzkj {
}
