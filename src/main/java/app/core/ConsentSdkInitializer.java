/*
 * Holds no state: the constructor accepts an application, request parameters and a zzam component
 * and keeps none of them.
 */
package app.core;

import android.app.Application;

import com.google.android.gms.internal.consent_sdk.zzam;

public final class ConsentSdkInitializer {
    public ConsentSdkInitializer(Application application, ConsentRequestParams consentRequestParams, zzam sdkComponent) {
    }
}
