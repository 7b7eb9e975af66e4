/*
 * Registered as a TelephonyCallback, it turns each display-info change into a network type code
 * and reports it to the tracker.
 */
package app.core;

import android.os.Build;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

import androidx.annotation.RequiresApi;

/** Tells a 4G network apart from 5G non-standalone (code 10) on API 31+. */
@RequiresApi(Build.VERSION_CODES.S)
public final class TelephonyStateListener extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    private final NetworkTypeTracker tracker;

    public TelephonyStateListener(NetworkTypeTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onDisplayInfoChanged(TelephonyDisplayInfo info) {
        int override = info.getOverrideNetworkType();
        // LTE Advanced Pro, NR non-standalone and NR Advanced count as 5G; any other override,
        // such as none or LTE carrier aggregation, reports 5.
        boolean nr = override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_LTE_ADVANCED_PRO
                || override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA
                || override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED;
        NetworkTypeTracker.reportNetworkType(tracker, nr ? 10 : 5);
    }
}
