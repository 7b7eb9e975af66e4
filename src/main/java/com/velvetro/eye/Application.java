package com.velvetro.eye;

import android.content.Context;

/**
 * The manifest's Application: holds the app context that the rest of the app reads.
 */
public class Application extends android.app.Application {
    public static Application instance;

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
