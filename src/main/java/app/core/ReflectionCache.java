/*
 * Looks up, once at class load, the ActivityThread class, Activity's mMainThread and mToken
 * fields, and ActivityThread's performStopActivity and requestRelaunchActivity methods, making
 * each accessible. Any lookup that throws leaves its field null, so callers must check each one
 * before use.
 */
package app.core;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * The hidden framework members an activity is recreated through below API 28 (ActionRunner 0):
 * the activity's main thread and token, the thread's stop methods and, on API 26/27, its relaunch
 * request. Each is null when the platform does not have it.
 */
public final class ReflectionCache {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Must stay declared before the method fields: static fields initialise in textual order, and
     * findMethod returns null while this is still unset.
     */
    public static final Class<?> activityThread = findClass("android.app.ActivityThread");
    public static final Field managerField = findField("mMainThread");
    public static final Field tokenField = findField("mToken");
    /**
     * Both performStopActivity overloads, with and without the String argument, are kept; either
     * may be null.
     */
    public static final Method primaryField = findMethod("performStopActivity", IBinder.class, boolean.class, String.class);
    public static final Method fallbackField = findMethod("performStopActivity", IBinder.class, boolean.class);
    /**
     * Looked up only on API 26 and 27; every other level gets null without a lookup.
     */
    public static final Method dispatchMethod = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27
            ? findMethod("requestRelaunchActivity", IBinder.class, List.class, List.class, int.class, boolean.class,
                    Configuration.class, Configuration.class, boolean.class, boolean.class)
            : null;

    private ReflectionCache() {
    }

    private static Class<?> findClass(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable t) {
            return null;
        }
    }

    private static Field findField(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method findMethod(String name, Class<?>... parameters) {
        if (activityThread == null) {
            return null;
        }
        try {
            Method method = activityThread.getDeclaredMethod(name, parameters);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }
}
