/*
 * A Room database kept as a single shared instance, built the first time getInstance runs and
 * reused after that, with the DAO as its only abstract accessor.
 */
package com.velvetro.eye.trustcircle;

import android.content.Context;

import androidx.room.Room;

import app.core.AppDatabase;
import app.core.TrustCircleDao;

public abstract class TrustCircleDatabase extends AppDatabase {

    public static volatile TrustCircleDatabase INSTANCE=null;
    public abstract TrustCircleDao getTrustCircleDao();

    public static TrustCircleDatabase getInstance(Context context) {
        // The class lock is taken on every call, so two threads racing here still build only one
        // database.
        synchronized (TrustCircleDatabase.class) {
            if (INSTANCE == null) {
                // The application context is used so the database does not hold on to whatever
                // Activity was passed in.
                INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                        TrustCircleDatabase.class, "trust_circle_db").build();
            }
        }
        return INSTANCE;
    }

}
