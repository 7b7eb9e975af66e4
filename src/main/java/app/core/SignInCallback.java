/*
 * Serves as both a Gson ObjectConstructor and an OkHttp Callback, plus a set of level-gated log
 * methods. construct builds an empty collection. onFailure prints the IOException and reports it
 * to Crashlytics. onResponse either just closes the response, records a sign-in, or closes it and
 * logs failures through ErrorLogger.
 */
package app.core;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.Application;

import com.google.gson.internal.ObjectConstructor;

import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.util.TreeSet;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Level picks the variant: the log gates compare against it, while construct, onFailure and
 * onResponse switch on 0, 1 or anything else.
 */
public final class SignInCallback implements ObjectConstructor, Callback {

    /**
     * Built on the first getInstance call with level 3; the method is synchronized, so concurrent
     * first calls cannot create two.
     */
    public static SignInCallback instance;
    public int level;

    // Prefixes the tag with "WM-" and keeps at most its first 20 characters.
    public static String makeLogTag(String str) {
        int length = str.length();
        StringBuilder sb2 = new StringBuilder(23);
        sb2.append("WM-");
        // A 25-character tag keeps only its first 20 characters, giving 23 in all, the builder's
        // starting size; "Worker" becomes "WM-Worker".
        if (length >= 20) {
            sb2.append(str.substring(0, 20));
        } else {
            sb2.append(str);
        }
        return sb2.toString();
    }

    public static synchronized SignInCallback getInstance() {
        if (instance == null) {
            instance = new SignInCallback(3);
        }
        return instance;
    }

    /**
     * Gates: with level 3 from getInstance all four log methods pass (3 is at most 3, 4, 5 and 6);
     * with level 5 only logWarning and logInfo do.
     */
    public void logWarning(Throwable... throwables) {
        if (this.level <= 5 && throwables.length >= 1) {
            Throwable th = throwables[0];
        }
    }

    public void logError(Throwable... throwables) {
        if (this.level <= 4 && throwables.length >= 1) {
            Throwable th = throwables[0];
        }
    }

    @Override
    public Object construct() {
        // Level 0 gives a ConcurrentHashMap; level 1, 3 or any other value gives a TreeSet.
        switch (this.level) {
            case 0:
                return new ConcurrentHashMap();
            default:
                return new TreeSet();
        }
    }

    public void logFatal(Throwable... throwables) {
        if (this.level <= 3 && throwables.length >= 1) {
            Throwable th = throwables[0];
        }
    }

    public SignInCallback(int i) {
        this.level = i;
    }

    public void logInfo(Throwable... throwables) {
        if (this.level <= 6 && throwables.length >= 1) {
            Throwable th = throwables[0];
        }
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        // Only level 1 skips the Crashlytics report; level 0 and every other level print and
        // record alike.
        switch (this.level) {
            case 0:
                iOException.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(iOException);
                return;
            case 1:
                iOException.printStackTrace();
                return;
            default:
                iOException.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(iOException);
                return;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (this.level) {
            case 0:
                // Level 0 releases the response without reading its body.
                response.close();
                return;
            case 1:
                // Marks the user as signed in when the server answers "success".
                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        if (responseBody == null) {
                            return;
                        }
                    } else {
                        try {
                            // string() reads the whole body. Because the match ignores case,
                            // "SUCCESS" also stores isSignedIn as true in the DataStorage
                            // preferences, written in the background by apply().
                            if (responseBody.string().equalsIgnoreCase("success")) {
                                Application.instance.getSharedPreferences("DataStorage", 0).edit().putBoolean("isSignedIn", true).apply();
                            }
                        } catch (Throwable error) {
                            try {
                                responseBody.close();
                            } catch (Throwable closeError) {
                                error.addSuppressed(closeError);
                            }
                            throw error;
                        }
                    }
                    // On the normal path the body is closed after reading, whether or not the
                    // reply was "success".
                    responseBody.close();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                {
                    // Closes the response and reports any failure.
                    Exception error;
                    // A null response makes getClass throw a NullPointerException, so the catch
                    // skips closing and logs that exception through ErrorLogger.
                    try {
                        response.getClass();
                    } catch (Throwable thrown) {
                        if (response != null) {
                            try {
                                response.close();
                            } catch (Throwable closeError) {
                                try {
                                    thrown.addSuppressed(closeError);
                                } catch (Exception suppressError) {
                                    error = suppressError;
                                    ErrorLogger.log(error, error);
                                    return;
                                }
                            }
                        }
                        try {
                            throw thrown;
                        } catch (Exception rethrown) {
                            error = rethrown;
                            ErrorLogger.log(error, error);
                            return;
                        }
                    }
                    // A non-null response is closed here, and a failure while closing is logged
                    // the same way.
                    try {
                        response.close();
                        return;
                    } catch (Exception closeException) {
                        error = closeException;
                    }
                    ErrorLogger.log(error, error);
                    return;
                }
        }
    }
}
