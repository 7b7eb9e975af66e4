package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the helpers of the Play Billing library (not served here): zzo and zzp log
 * warnings, zzb and zzk read the response code and debug message of a billing service answer, zzf
 * builds the extra parameters of a purchase flow.
 */
public final class zzb {
    private zzb() {
    }

    public static void zzo(String tag, String message) {
        Log.w(tag, message);
    }

    public static void zzp(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    /** A missing answer counts as an error (6); an answer without a code counts as success (0). */
    public static int zzb(Bundle answer, String tag) {
        if (answer == null) {
            zzo(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = answer.get("RESPONSE_CODE");
        if (code == null) {
            return 0;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        zzo(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    public static String zzk(Bundle answer, String tag) {
        if (answer == null) {
            return "";
        }
        Object message = answer.get("DEBUG_MESSAGE");
        return message instanceof String ? (String) message : "";
    }

    /** The library version, and whether pending purchases and the newer API are enabled. */
    public static Bundle zzf(Object flowParams, boolean apiV9Supported, boolean pendingPurchases, boolean additionalFlag, String versionName) {
        Bundle extras = new Bundle();
        extras.putString("playBillingLibraryVersion", versionName);
        if (pendingPurchases) {
            extras.putBoolean("enablePendingPurchases", true);
        }
        if (apiV9Supported && additionalFlag) {
            extras.putBoolean("isV9Flow", true);
        }
        return extras;
    }
}
