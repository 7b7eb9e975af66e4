/*
 * Keeps one process-wide Room database for moments. getInstance builds it on first use from the
 * application context under the "moments_db" file name. destroyInstance closes it and drops it, so
 * the next getInstance builds a new one. Both methods lock the same class monitor, so a build and
 * a close can never overlap.
 */
package com.velvetro.eye.moments.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.core.AppDatabase;
import app.core.MomentsDao;

public abstract class MomentsDatabase extends AppDatabase {

    public static volatile MomentsDatabase INSTANCE;

    public abstract MomentsDao momentsDao();

    // Closes the database connection and clears the shared instance
    public static void destroyInstance() {
        synchronized (MomentsDatabase.class) {
            if (INSTANCE != null) {
                INSTANCE.close();
                INSTANCE = null;
            }
        }
    }

    public static MomentsDatabase getInstance(Context context) {
        synchronized (MomentsDatabase.class) {
            if (INSTANCE == null) {
                // The application context is used so the shared instance never holds a reference
                // to a short-lived caller context such as an Activity.
                RoomDatabase.Builder<MomentsDatabase> builder = Room.databaseBuilder(
                        context.getApplicationContext(),
                        MomentsDatabase.class,
                        "moments_db"
                );
                // allow queries on the main thread
                builder.allowMainThreadQueries();
                INSTANCE = builder.build();
            }
            return INSTANCE;
        }
    }
}
