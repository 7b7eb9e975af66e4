/*
 * Keeps one process-wide Room database, stored in the file "cameras_db", and exposes its camera
 * DAO through an abstract accessor that the implementing subclass supplies.
 */
package com.velvetro.eye.databases;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.core.AppDatabase;
import app.core.CameraState;

public abstract class CameraDevicesDatabase extends AppDatabase {

    public static volatile CameraDevicesDatabase instance;


    /**
     * Every call takes the class lock, so callers racing on the first call still build only one
     * instance; the application context keeps the singleton from holding an activity.
     */
    public static CameraDevicesDatabase getInstance(Context context) {
        synchronized (CameraDevicesDatabase.class){
            if (instance == null) {
                RoomDatabase.Builder<CameraDevicesDatabase> builder = Room.databaseBuilder(context.getApplicationContext(),
                                CameraDevicesDatabase.class, "cameras_db");
                builder.allowMainThreadQueries();
                // No migration is required, and a downgrade drops and recreates the tables.
                builder.fallbackToDestructiveMigration();
                instance = builder.build();
            }
            return instance;
        }
    }


    public abstract CameraState cameraDao();

}
