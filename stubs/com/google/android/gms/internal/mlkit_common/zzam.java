package com.google.android.gms.internal.mlkit_common;

import java.util.AbstractList;

/**
 * Stand-in for ML Kit's copy of Guava's ImmutableList (ML Kit is not served here): a list that
 * subclasses fill through size and get.
 */
public abstract class zzam extends AbstractList {
}
