package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for Firebase Auth's request for starting a second-factor enrollment with a phone number (firebase-auth is not served here): it
 * holds what the request is sent with.
 */
public final class zzpo {
    public final String pendingCredential;
    public final String idToken;
    public final String phoneNumber;
    public final long timeoutMillis;
    public final boolean requireSmsValidation;
    public final boolean forceResend;
    public final String tenantId;
    public final String recaptchaToken;
    public final boolean autoRetrieval;

    public zzpo(String pendingCredential, String idToken, String phoneNumber, long timeoutMillis, boolean requireSmsValidation, boolean forceResend, String tenantId, String recaptchaToken, boolean autoRetrieval) {
        this.pendingCredential = pendingCredential;
        this.idToken = idToken;
        this.phoneNumber = phoneNumber;
        this.timeoutMillis = timeoutMillis;
        this.requireSmsValidation = requireSmsValidation;
        this.forceResend = forceResend;
        this.tenantId = tenantId;
        this.recaptchaToken = recaptchaToken;
        this.autoRetrieval = autoRetrieval;
    }
}
