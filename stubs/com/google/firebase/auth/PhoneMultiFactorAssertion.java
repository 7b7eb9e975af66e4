// Stand-in for Firebase Authentication's PhoneMultiFactorAssertion (firebase-auth is not served): the
// phone credential that confirms a second factor.
package com.google.firebase.auth;

public class PhoneMultiFactorAssertion {
    private final PhoneAuthCredential credential;

    PhoneMultiFactorAssertion(PhoneAuthCredential credential) {
        this.credential = credential;
    }

    /** The phone credential this assertion carries. */
    public PhoneAuthCredential zza() {
        return credential;
    }
}
