/*
 * Keeps one Room database per process, stored in the file "billing_db", and exposes subscription
 * data through subscriptionDao. getInstance builds the database on its first call and returns that
 * same object on every later call.
 */
package com.velvetro.eye.billing.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.core.AppDatabase;
import app.core.SubscriptionDao;

public abstract class BillingDatabase extends AppDatabase {

    public static volatile BillingDatabase instance;

    public abstract SubscriptionDao subscriptionDao();

    public static BillingDatabase getInstance(Context context) {
        // The lock is taken on every call, not only the first, so two threads calling this for the
        // first time cannot build two databases.
        synchronized (BillingDatabase.class) {
            if (instance == null) {
                // The application context is passed instead of the caller's context, so the
                // database does not keep a reference to an Activity or other short-lived context.
                RoomDatabase.Builder<BillingDatabase> builder = Room.databaseBuilder(context.getApplicationContext(),
                        BillingDatabase.class, "billing_db");
                // No migration is required, and a downgrade drops and recreates the tables.
                builder.fallbackToDestructiveMigration();
                instance = builder.build();
            }
            return instance;
        }
    }
}
