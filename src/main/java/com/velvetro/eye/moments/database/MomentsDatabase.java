package com.velvetro.eye.moments.database;

import android.content.Context;

import app.core.AppDatabase;
import app.core.DatabaseBuilder;
import app.core.DatabaseFactory;
import app.core.MomentsDao;

public abstract class MomentsDatabase extends AppDatabase {

    public static volatile MomentsDatabase INSTANCE;

    public abstract MomentsDao momentsDao();

    // Closes the database connection and clears the shared instance
    public static void destroyInstance() {
        // Uses the same class lock as getInstance, so a close and a build never run at once.
        synchronized (MomentsDatabase.class) {
            if (INSTANCE != null) {
                INSTANCE.close();
                INSTANCE = null;
            }
        }
    }

    /**
     * Builds one shared instance on first call and returns it until destroyInstance clears it. The
     * application context keeps the caller's context out of the instance.
     */
    public static MomentsDatabase getInstance(Context context) {
        synchronized (MomentsDatabase.class) {
            if (INSTANCE == null) {
                DatabaseBuilder builder = DatabaseFactory.databaseBuilder(
                        context.getApplicationContext(),
                        MomentsDatabase.class,
                        "moments_db"
                );
                // allow queries on the main thread
                builder.allowMainThreadQueries = true;
                INSTANCE = (MomentsDatabase) builder.build();
            }
            return INSTANCE;
        }
    }
}
