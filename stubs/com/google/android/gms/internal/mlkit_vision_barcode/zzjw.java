package com.google.android.gms.internal.mlkit_vision_barcode;

/**
 * Stand-in for ML Kit's logged image format (ML Kit is not served here).
 */
public enum zzjw {
    UNKNOWN_FORMAT, NV16, NV21, YV12, YUV_420_888, BITMAP
}
