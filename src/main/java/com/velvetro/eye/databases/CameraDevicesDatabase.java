package com.velvetro.eye.databases;

import android.content.Context;

import app.core.AppDatabase;
import app.core.CameraState;
import app.core.ClosedMarker;
import app.core.DatabaseBuilder;

public abstract class CameraDevicesDatabase extends AppDatabase {

    public static volatile CameraDevicesDatabase instance;


    public static CameraDevicesDatabase getInstance(Context context) {
        // The lock is taken on every call, so racing first callers still build only one database.
        synchronized (CameraDevicesDatabase.class){
            if (instance == null) {
                // The application context is used so the singleton never holds a reference to a
                // calling activity.
                DatabaseBuilder builder = ClosedMarker.databaseBuilder(context.getApplicationContext(),
                                CameraDevicesDatabase.class, "cameras_db");
                builder.allowMainThread = true;
                builder.requireMigration = false;
                builder.allowDestructiveMigrationOnDowngrade = true;
                instance = (CameraDevicesDatabase) builder.build();
            }
            return instance;
        }
    }


    public abstract CameraState cameraDao();

}
