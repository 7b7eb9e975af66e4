package com.velvetro.eye.billing.database;

import android.content.Context;

import app.core.AppDatabase;
import app.core.ClosedMarker;
import app.core.DatabaseBuilder;
import app.core.SubscriptionDao;

public abstract class BillingDatabase extends AppDatabase {

    public static volatile BillingDatabase instance;

    public abstract SubscriptionDao subscriptionDao();

    /**
     * Creates the single instance under the class lock on first call. It uses the application
     * context, so the long-lived instance holds no shorter-lived context.
     */
    public static BillingDatabase getInstance(Context context) {
        synchronized (BillingDatabase.class) {
            if (instance == null) {
                DatabaseBuilder builder = ClosedMarker.databaseBuilder(context.getApplicationContext(),
                        BillingDatabase.class, "billing_db");
                builder.requireMigration = false;
                builder.allowDestructiveMigrationOnDowngrade = true;
                instance = (BillingDatabase) builder.build();
            }
            return instance;
        }
    }
}
