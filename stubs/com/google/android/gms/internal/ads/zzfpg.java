package com.google.android.gms.internal.ads;

import app.core.RequestFactory;
import java.util.Iterator;

/**
 * Stand-in for the ads SDK's copy of Guava's Splitter (the ads SDK is not served here): it splits a
 * text on one separator character, through the iterator its strategy makes (zze).
 */
public final class zzfpg {
    public final RequestFactory strategy;
    public final char separator;

    public zzfpg(RequestFactory strategy, char separator) {
        this.strategy = strategy;
        this.separator = separator;
    }

    public static Iterator zze(zzfpg splitter, CharSequence text) {
        return splitter.strategy.split(splitter, text);
    }
}
