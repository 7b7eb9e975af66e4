package app.core;

import com.google.android.gms.internal.consent_sdk.zzaj;
import com.google.android.gms.internal.consent_sdk.zzat;
import com.google.android.gms.internal.consent_sdk.zzbc;

/**
 * The consent form component that ActionHolder's builder role (kind 0) builds: the consent
 * information and the form settings it was built with.
 */
public final class CameraViews implements zzat {
    public final zzaj consentInfo;
    public final zzbc settings;

    public CameraViews(zzaj consentInfo, zzbc settings) {
        this.consentInfo = consentInfo;
        this.settings = settings;
    }
}
