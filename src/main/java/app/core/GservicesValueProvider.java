/*
 * Looks up GServices string values by key through zzhh.zza with a zzhk built from this provider
 * and the key. On construction it registers a ContentObserverCache on the zzgz.zza URI, including
 * descendants. The no-argument constructor leaves context null, so lookups then return null
 * without reading.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.internal.measurement.zzgz;
import com.google.android.gms.internal.measurement.zzhh;
import com.google.android.gms.internal.measurement.zzhk;

public final class GservicesValueProvider implements GservicesProvider {
    public static GservicesValueProvider instance;
    public final Context context;
    public final ContentObserverCache observer;

    public GservicesValueProvider(Context context) {
        this.context = context;
        this.observer = new ContentObserverCache(3, 0);
        context.getContentResolver().registerContentObserver(zzgz.zza, true, this.observer);
    }

    @Override
    public final Object getGservicesValue(String str) {
        Context context = this.context;
        String value = null;
        if (context != null) {
            // An IllegalStateException, SecurityException or NullPointerException during the read
            // is swallowed and the lookup returns null.
            try {
                value = (String) zzhh.zza(new zzhk(this, str));
            } catch (IllegalStateException | SecurityException | NullPointerException e) {
                "Unable to read GServices for: ".concat(String.valueOf(str));
            }
        }
        return value;
    }

    public GservicesValueProvider() {
        this.context = null;
        this.observer = null;
    }
}
