// Stand-in for firebase-common's DefaultHeartBeatController (added after the served firebase-common
// 20.0.0): its storage step hands on to the served HeartBeatInfoStorage.
package com.google.firebase.heartbeatinfo;

import android.content.Context;

public class DefaultHeartBeatController {
    /** The heart beat storage of the app (one per device in the served firebase-common). */
    public static Object getHeartBeatInfoStorage(Context context, String persistenceKey) {
        return HeartBeatInfoStorage.getInstance(context);
    }
}
