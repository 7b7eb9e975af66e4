package app.core;

import com.velvetro.eye.Application;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The app's endpoint settings (APP_ENDPOINT, WEB_API_ENDPOINT, SIGNALING_API_ENDPOINT,
 * NOTIFICATION_TOKEN_ENDPOINT), read once from the asset config.properties. A missing setting reads
 * as null, which the callers treat as "endpoint_null".
 */
public final class ConfigReader {
    public static final String[] ENDPOINTS = {"APP_ENDPOINT", "WEB_API_ENDPOINT", "SIGNALING_API_ENDPOINT", "NOTIFICATION_TOKEN_ENDPOINT"};

    private static Properties settings;
    private static final List<StringCallback> callbacks = new ArrayList<>();

    /** (Re)reads the settings; after a failed read they stay unread and the next get tries again. */
    public static synchronized void load() {
        Properties loaded = new Properties();
        try (InputStream in = Application.instance.getAssets().open("config.properties")) {
            loaded.load(in);
            settings = loaded;
            // Whoever found a setting missing hears that the settings were read again.
            List<StringCallback> waiting = new ArrayList<>(callbacks);
            callbacks.clear();
            for (StringCallback callback : waiting) {
                callback.onResult(null);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Runs the callback once the settings are next read. */
    public static synchronized void addCallback(StringCallback callback) {
        callbacks.add(callback);
    }

    public static synchronized String get(String name) {
        if (settings == null) {
            load();
        }
        String value = settings == null ? null : settings.getProperty(name);
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    /** The host of an endpoint setting, which may go on with a path ("host.example/path"). */
    public static String hostOf(String endpoint) {
        int slash = endpoint == null ? -1 : endpoint.indexOf('/');
        return slash < 0 ? endpoint : endpoint.substring(0, slash);
    }

    /** The configured endpoint hosts, for the certificate pins. */
    public static List<String> endpointHosts() {
        List<String> hosts = new ArrayList<>();
        for (String name : ENDPOINTS) {
            String host = hostOf(get(name));
            if (host != null && !hosts.contains(host)) {
                hosts.add(host);
            }
        }
        return hosts;
    }
}
