package com.google.android.gms.internal.mlkit_vision_common;

import com.google.android.gms.internal.mlkit_common.zzbe;

/**
 * Stand-in for ML Kit vision-common's copy of the protobuf field-tag builder of Firebase encoders
 * (ML Kit is not served here): the same builder as ML Kit common's (zzbe).
 */
public final class zzad extends zzbe {
}
