package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for Firebase Auth's backend client (firebase-auth is not served here): one method a
 * request, each answering through the given callbacks.
 */
public interface zztt {
    void zza(zznq request, zzts callbacks);

    void zze(zzny request, zzts callbacks);

    void zzf(zzoa request, zzts callbacks);

    void zzh(zzoe request, zzts callbacks);

    void zzi(zzog request, zzts callbacks);

    void zzj(zzoi request, zzts callbacks);

    void zzk(zzok request, zzts callbacks);

    void zzm(zzoo request, zzts callbacks);

    void zzp(zzou request, zzts callbacks);

    void zzs(zzpa request, zzts callbacks);

    void zzt(zzpc request, zzts callbacks);

    void zzv(zzpg request, zzts callbacks);

    void zzz(zzpo request, zzts callbacks);

    void zzB(zzps request, zzts callbacks);

    void zzE(zzpy request, zzts callbacks);

    void zzF(zzqa request, zzts callbacks);
}
