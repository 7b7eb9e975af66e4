/*
 * Handles the outcome of one step, with the kind fixed at construction deciding how a result is
 * read. A failure becomes a Status reported to callback.zzh. A result is either reported to
 * callback.zzf as a zzqe or starts a follow-up zzrx call, which receives this same instance along
 * with the helper and callback.
 */
package app.core;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzqe;
import com.google.android.gms.internal.firebase_auth_api.zzrx;
import com.google.android.gms.internal.firebase_auth_api.zzts;
import com.google.android.gms.internal.firebase_auth_api.zzuy;
import com.google.android.gms.internal.firebase_auth_api.zzvz;
import com.google.android.gms.internal.firebase_auth_api.zzwd;
import com.google.android.gms.internal.firebase_auth_api.zzwq;
import com.google.android.gms.internal.firebase_auth_api.zzws;
import com.google.android.gms.internal.firebase_auth_api.zzxg;
import com.google.android.gms.internal.firebase_auth_api.zzxj;
import com.google.android.gms.internal.firebase_auth_api.zzxs;
import com.google.firebase.auth.internal.zzai;

public final class AuthCallback3 implements zzuy {
    /**
     * Selects the branch in zzb; any value other than 0 to 3 falls to the default branch, which
     * expects a zzxs.
     */
    public final int kind;
    public final zzrx helper;
    public final zzts callback;

    public AuthCallback3(zzrx helper, zzts callback, int i) {
        this.kind = i;
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void zza(String str) {
        // All five branches do the same conversion, so the kind has no effect on failures.
        switch (this.kind) {
            case 0:
                Status status = zzai.zza(str);
                callback.zzh(status);
                return;
            case 1:
                Status status2 = zzai.zza(str);
                callback.zzh(status2);
                return;
            case 2:
                Status status3 = zzai.zza(str);
                callback.zzh(status3);
                return;
            case 3:
                Status status4 = zzai.zza(str);
                callback.zzh(status4);
                return;
            default:
                Status status5 = zzai.zza(str);
                callback.zzh(status5);
                return;
        }
    }

    @Override
    public final void zzb(Object obj) {
        switch (this.kind) {
            case 0:
                zzxj tokenResponse = (zzxj) obj;
                // The third zzwq argument is the long from zzb() boxed as a Long; Boolean.TRUE
                // goes where kind 3 passes FALSE.
                zzwq token = new zzwq(tokenResponse.zzd(), tokenResponse.zzc(), Long.valueOf(tokenResponse.zzb()), "Bearer");
                zzrx.zzc(helper, token, null, null, Boolean.TRUE, null, callback, this);
                return;
            case 1:
                zzvz signInResponse = (zzvz) obj;
                // When zzg() is true, the result is a zzqe of zzd() and zzf() with a null third
                // part, and no follow-up call is made.
                if (signInResponse.zzg()) {
                    zzts target = callback;
                    zzqe result = new zzqe(signInResponse.zzd(), signInResponse.zzf(), null);
                    target.zzf(result);
                    return;
                }
                // Otherwise this takes kind 0's path, but the Boolean comes from zzh() instead of
                // a constant.
                zzrx.zzc(helper, new zzwq(signInResponse.zze(), signInResponse.zzc(), Long.valueOf(signInResponse.zzb()), "Bearer"), null, null, signInResponse.zzh(), null, callback, this);
                return;
            case 2:
                zzwq existingToken = (zzwq) obj;
                zzxg request = new zzxg();
                // Only zze() of the given token is copied into the request; the other two fields
                // are set to null explicitly.
                request.zze(existingToken.zze());
                request.zzd(null);
                request.zzg(null);
                zzrx.zze(helper, callback, existingToken, request, this);
                return;
            case 3:
                zzwd refreshResponse = (zzwd) obj;
                // Unlike kind 0, the Long is not read from the response but computed by zzws.zza
                // from zzb(), which is also the second argument.
                zzwq refreshedToken = new zzwq(refreshResponse.zzc(), refreshResponse.zzb(), Long.valueOf(zzws.zza(refreshResponse.zzb())), "Bearer");
                zzrx.zzc(helper, refreshedToken, null, null, Boolean.FALSE, null, callback, this);
                return;
            default:
                zzxs accountInfo = (zzxs) obj;
                // A false zzm() hands the response to zzrx.zzd; a true one reports zzg(), zzl()
                // and zzc() directly.
                if (!accountInfo.zzm()) {
                    zzrx.zzd(helper, accountInfo, callback, this);
                    return;
                }
                zzts target2 = callback;
                zzqe result2 = new zzqe(accountInfo.zzg(), accountInfo.zzl(), accountInfo.zzc());
                target2.zzf(result2);
                return;
        }
    }
}
