package com.velvetro.eye;

import app.core.ConfigReader;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.webrtc.EglBase;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The manifest's Application: holds the app instance that the rest of the app reads as its
 * context, and the process-wide flags the screens and services share.
 */
public class Application extends android.app.Application {
    public static Application instance;
    /** The EGL context that the camera preview and the live view share. */
    public static EglBase eglBase;

    public static volatile boolean initialized;
    public static volatile boolean ready;
    public static boolean loggingEnabled;
    public static boolean initFacebookSdk;
    public static volatile boolean busy;
    public static volatile boolean cameraBusy;
    public static volatile boolean monitoringStarted;
    public static volatile boolean isServiceRunning;
    public static volatile boolean lock_just_enabled;
    static volatile boolean configLoaded;

    public static void setReady(boolean value) {
        ready = value;
    }

    /**
     * Fetches the app's settings (its endpoints among them) and activates them on a worker thread.
     * Without force, a process loads them once; force fetches again, as when an endpoint is missing.
     */
    public static void loadConfig(boolean force) {
        if (configLoaded && !force) {
            return;
        }
        configLoaded = true;
        ConfigReader.load();
        final FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        config.fetch().addOnCompleteListener(executor, task -> {
            if (task.isSuccessful()) {
                config.activate();
            }
            executor.shutdown();
        });
    }

    /** Deletes a file, or a folder with everything in it; true when all of it is gone. */
    public static boolean clearCache(File dir) {
        if (dir == null) {
            return false;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    if (!clearCache(new File(dir, child))) {
                        return false;
                    }
                }
            }
        }
        return dir.delete();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FirebaseApp.initializeApp(this);
        loadConfig(false);
        initialized = true;
    }
}
