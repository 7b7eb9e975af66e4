/*
 * Abstract subclass of zzfoh with only a no-argument constructor; it adds no members.
 */
package app.core;

import com.google.android.gms.internal.ads.zzfoh;

public abstract class AdsBaseTask extends zzfoh {

    public AdsBaseTask() {
    }
}
