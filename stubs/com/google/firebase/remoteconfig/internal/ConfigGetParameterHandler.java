package com.google.firebase.remoteconfig.internal;

import app.core.ConfigUpdateListener;

/**
 * Stand-in for Remote Config's value reader (firebase-config is not served here): kJKJ... tells a
 * listener which key was read from which configuration.
 */
public class ConfigGetParameterHandler {
    public static void kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234(ConfigUpdateListener listener, String key, ConfigContainer container) {
        listener.onValueRead(key, container);
    }
}
