// Stand-in for Firebase Authentication's PhoneAuthCredential (firebase-auth is not served): a phone
// number with the proof that it was verified.
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential {
    public static final String PROVIDER_ID = "phone";
    private final String phoneNumber;

    PhoneAuthCredential(String temporaryProof, String phoneNumber) {
        super(PROVIDER_ID, temporaryProof);
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** Builds the credential from a temporary proof and its phone number. */
    public static PhoneAuthCredential zzd(String temporaryProof, String phoneNumber) {
        return new PhoneAuthCredential(temporaryProof, phoneNumber);
    }
}
