package app.core;

import android.util.Base64;

/** Makes new keys: kind 1, a random playback session id (12 random bytes, URL-safe Base64). */
public final class KeyGenerator {
    public final int kind;

    public KeyGenerator(int kind) {
        this.kind = kind;
    }

    public Object get() {
        byte[] bytes = new byte[12];
        ResourceCache.RANDOM.nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
