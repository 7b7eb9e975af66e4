package com.google.android.gms.internal.mlkit_vision_barcode;

/**
 * Stand-in for an ML Kit telemetry record (ML Kit is not served here). Its encoder in app.core only
 * casts to this type, so the record carries no fields.
 */
public final class zzml {
}
