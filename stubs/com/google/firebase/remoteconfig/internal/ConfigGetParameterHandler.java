package com.google.firebase.remoteconfig.internal;

import app.core.ConfigUpdateListener;

/**
 * Stand-in for Remote Config's value reader (firebase-config is not served here): callListener tells a
 * listener which key was read from which configuration.
 */
public class ConfigGetParameterHandler {
    public static void callListener(ConfigUpdateListener listener, String key, ConfigContainer container) {
        listener.onValueRead(key, container);
    }
}
