/*
 * Holds one shared zzae instance, created when the class is loaded.
 */
package app.core;

import com.google.android.gms.internal.consent_sdk.zzae;

public abstract class ConsentSdkHolder {
    public static final zzae consentSdk = new zzae();
}
