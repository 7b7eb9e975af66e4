/*
 * Lets one FirebaseRemoteConfig serve both as a JsonConverter and as a Google Play services task
 * Continuation. Each callback passes its argument, together with the stored config, to a static
 * FirebaseRemoteConfig method and returns that method's result.
 */
package app.core;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Continuation;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class RemoteConfigContinuation implements JsonConverter, Continuation {
    public final FirebaseRemoteConfig remoteConfig;

    public RemoteConfigContinuation(FirebaseRemoteConfig firebaseRemoteConfig) {
        this.remoteConfig = firebaseRemoteConfig;
    }

    @Override // app.core.JsonConverter
    public final Task convert(Object obj) {
        // The incoming object is cast to Void, so only null can pass without a ClassCastException.
        return FirebaseRemoteConfig.QIWPO9EWERFEWERF3233QIWPOWkjSLFDJKLDJf3233QIWPOJD9(this.remoteConfig, (Void) obj);
    }

    @Override // Continuation
    public final Object then(Task consentStatusInfo) {
        return FirebaseRemoteConfig.WERFEWERF3233QIWPOQIWPOWPOPOFD9EWEWERFEWERF3233QIW(this.remoteConfig, consentStatusInfo);
    }
}
