package com.google.android.gms.internal.mlkit_vision_common;

import com.google.android.gms.internal.mlkit_common.zzaz;

/**
 * Stand-in for ML Kit's copy of Guava's UnmodifiableListIterator (ML Kit is not served here): a
 * list iterator that refuses every change, as ML Kit common's (zzaz).
 */
public abstract class zzab extends zzaz {
}
