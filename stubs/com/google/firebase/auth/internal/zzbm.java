package com.google.firebase.auth.internal;

/**
 * Stand-in for the client data of Firebase Auth's app verification (firebase-auth is not served
 * here): the nonce that a verification is asked with.
 */
public final class zzbm {
    public final String nonce;

    public zzbm(String nonce) {
        this.nonce = nonce;
    }
}
