// Stand-in for Firebase Remote Config (firebase-config is not served): there is no server to fetch
// from, so every key answers the default the app set for it.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    private static FirebaseRemoteConfig instance;
    private final Map<String, Object> defaults = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        defaults.putAll(values);
        return Tasks.forResult(null);
    }

    /** Nothing is fetched: the stand-in has no server. */
    public Task<Void> fetch() {
        return Tasks.forResult(null);
    }

    /** No fetched values ever wait, so nothing new is activated. */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    public Task<Boolean> fetchAndActivate() {
        return activate();
    }

    public synchronized String getString(String key) {
        Object value = defaults.get(key);
        return value == null ? DEFAULT_VALUE_FOR_STRING : String.valueOf(value);
    }

    /** fetchAndActivate's step after the fetch: activates. */
    public static Task<Boolean> QIWPO9EWERFEWERF3233QIWPOWkjSLFDJKLDJf3233QIWPOJD9(FirebaseRemoteConfig config, Void unused) {
        return config.activate();
    }

    /** Whether storing the activated values succeeded. */
    public static Boolean WERFEWERF3233QIWPOQIWPOWPOPOFD9EWEWERFEWERF3233QIW(FirebaseRemoteConfig config, Task<?> putTask) {
        return putTask.isSuccessful();
    }

    /** activate's step once the fetched and the active values are read. */
    public static Task<Boolean> activateOnceConfigsRead(FirebaseRemoteConfig config,
            Task<?> fetched, Task<?> activated, Task<?> unused) {
        return config.activate();
    }
}
