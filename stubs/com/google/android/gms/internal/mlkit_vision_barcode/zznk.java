package com.google.android.gms.internal.mlkit_vision_barcode;

/**
 * Stand-in for ML Kit's log-event supplier (ML Kit is not served here): zza builds the event to
 * log.
 */
public interface zznk {
    zznp zza();
}
