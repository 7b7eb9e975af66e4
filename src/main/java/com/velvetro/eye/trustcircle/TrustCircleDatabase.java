package com.velvetro.eye.trustcircle;

import android.content.Context;

import app.core.TrustCircleDao;

import app.core.mv0;
import app.core.w92;

public abstract class TrustCircleDatabase extends w92 {

    public static volatile TrustCircleDatabase INSTANCE=null;
    public abstract TrustCircleDao getTrustCircleDao();

    /**
     * The lock is taken on every call, so only one database is ever built. It keeps the
     * application context rather than the caller's context.
     */
    public static TrustCircleDatabase getInstance(Context context) {
        synchronized (TrustCircleDatabase.class) {
            if (INSTANCE == null) {
                INSTANCE = mv0.a(context.getApplicationContext(),
                        TrustCircleDatabase.class, "trust_circle_db").kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234();
            }
        }
        return INSTANCE;
    }

}
