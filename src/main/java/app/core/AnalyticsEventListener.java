/*
 * Repackages qualifying analytics events into a bundle and hands it, tagged with code 3, to the
 * onMessageTriggered callback obtained from the delegate.
 */
package app.core;

import android.os.Bundle;

import com.google.firebase.analytics.connector.internal.zzc;
import com.google.firebase.analytics.connector.internal.zzg;

public final class AnalyticsEventListener implements OnEventListener {
    public final zzg delegate;

    @Override
    public final void onEvent(String str, String str2, Bundle bundle, long j) {
        // An event passes only when its first argument is non-null and not "crash" and zzc.zzk
        // accepts the event name; all others are dropped silently.
        if (str != null && !str.equals("crash") && zzc.zzk(str2)) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("name", str2);
            bundle2.putLong("timestampInMillis", j);
            bundle2.putBundle("params", bundle);
            zzg.zzd(this.delegate).onMessageTriggered(3, bundle2);
        }
    }

    public AnalyticsEventListener(zzg owner) {
        this.delegate = owner;
    }
}
