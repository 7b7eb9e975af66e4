// Stand-in for firebase-iid's instance id (firebase-iid and the push service behind it are not
// served): the served FirebaseMessaging takes its registration token from here. The token is made on
// this device and kept until it is deleted; no push service issues it.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps an id and a registration token in private shared preferences, and builds each from secure
 * random bytes the first time it is needed; listeners hear of a new token after the lock is
 * released.
 */
public class FirebaseInstanceId implements FirebaseInstanceIdInternal {
    private final SharedPreferences store;
    private final List<NewTokenListener> listeners = new ArrayList<>();

    public FirebaseInstanceId(Context context) {
        this.store = context.getSharedPreferences("com.google.firebase.iid.stand-in", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized String getId() {
        String id = store.getString("id", null);
        if (id == null) {
            id = random(16);
            store.edit().putString("id", id).apply();
        }
        return id;
    }

    @Override
    public String getToken() {
        String token;
        List<NewTokenListener> notify;
        synchronized (this) {
            token = store.getString("token", null);
            if (token != null) {
                return token;
            }
            token = getId() + ":APA91b" + random(105);
            store.edit().putString("token", token).apply();
            notify = new ArrayList<>(listeners);
        }
        Log.i("FirebaseInstanceId", "new registration token " + token);
        for (NewTokenListener listener : notify) {
            listener.onNewToken(token);
        }
        return token;
    }

    @Override
    public Task<String> getTokenTask() {
        return Tasks.forResult(getToken());
    }

    /**
     * In this stub, senderId and scope are ignored; the single stored token is removed.
     */
    @Override
    public synchronized void deleteToken(String senderId, String scope) {
        store.edit().remove("token").apply();
    }

    @Override
    public synchronized void addNewTokenListener(NewTokenListener listener) {
        listeners.add(listener);
    }

    private static String random(int bytes) {
        byte[] value = new byte[bytes];
        new SecureRandom().nextBytes(value);
        return Base64.encodeToString(value, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
