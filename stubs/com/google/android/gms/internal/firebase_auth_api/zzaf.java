package com.google.android.gms.internal.firebase_auth_api;

import app.core.CredentialFactory;
import java.util.Iterator;

/**
 * Stand-in for Firebase Auth's copy of Guava's Splitter (firebase-auth is not served here): it
 * splits a text on one separator character, through the iterator its strategy makes (zze).
 */
public final class zzaf {
    public final CredentialFactory strategy;
    public final char separator;

    public zzaf(CredentialFactory strategy, char separator) {
        this.strategy = strategy;
        this.separator = separator;
    }

    public static Iterator zze(zzaf splitter, CharSequence text) {
        return splitter.strategy.createCredential(splitter, text);
    }
}
