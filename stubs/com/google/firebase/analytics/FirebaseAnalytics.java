// Stand-in for Google Analytics for Firebase (firebase-analytics is not served): events and the user
// id are written to the log instead of being sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;
    private String userId;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "event " + name + " " + params + (userId == null ? "" : " user " + userId));
    }

    public void setUserId(String id) {
        userId = id;
        Log.i(TAG, "user id " + id);
    }
}
