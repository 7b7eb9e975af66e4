/*
 * Routes the outcome of a Firebase Auth call to the zzts delegate: errors become a Status passed
 * to zzh, and results go to zzc or zzj depending on index.
 */
package app.core;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzts;
import com.google.android.gms.internal.firebase_auth_api.zzuy;
import com.google.android.gms.internal.firebase_auth_api.zzvv;
import com.google.android.gms.internal.firebase_auth_api.zzxb;
import com.google.firebase.auth.internal.zzai;

public final class AuthCallback implements zzuy {
    public final zzts delegate;

    public AuthCallback(zzts delegate, int index) {
        this.index = index;
        this.delegate = delegate;
    }

    public final int index;

    @Override
    public final void zza(String error) {
        // Both index branches turn the error string into a Status with zzai.zza and hand it to
        // delegate.zzh.
        switch (this.index) {
            case 0:
                Status errorStatus = zzai.zza(error);
                this.delegate.zzh(errorStatus);
                break;
            default:
                Status status = zzai.zza(error);
                delegate.zzh(status);
                break;
        }
    }

    @Override
    public final void zzb(Object result) {
        // Index 0 expects a zzvv result and any other index a zzxb; a result of the other type
        // throws ClassCastException at the cast.
        switch (this.index) {
            case 0:
                zzvv response = (zzvv) result;
                this.delegate.zzc(response);
                break;
            default:
                zzxb alternateResponse = (zzxb) result;
                this.delegate.zzj(alternateResponse);
                break;
        }
    }
}
