/*
 * Checks RoomSchemaDelegate's table creation and schema validation for the databases chosen by
 * indexes 0 to 5. Each freshly created set of tables must pass validation. Given a WorkManager
 * database, index 0 must accept the tables WorkManager itself created. A table short of columns
 * must fail. Empty databases come from the framework open helper with callbacks that create
 * nothing, so only the delegate's own tables are ever checked.
 */
package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import androidx.work.impl.WorkDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** RoomSchemaDelegate's tables against its own validation, for all six databases. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseSchemaTest {

    private static SupportSQLiteDatabase emptyDatabase() {
        // Version 1 with empty onCreate and onUpgrade leaves the database with no tables of its
        // own.
        SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(1) {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // No name is set on the configuration, so the helper opens an in-memory database and each
        // call starts empty.
        return new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration
                .builder(RuntimeEnvironment.getApplication()).callback(callback).build()).getWritableDatabase();
    }

    @Test
    public void createdTablesPassValidation() throws Exception {
        for (int index = 0; index <= 5; index++) {
            // A fresh database and delegate for each index keep one schema's tables out of
            // another's validation.
            SupportSQLiteDatabase db = emptyDatabase();
            RoomSchemaDelegate delegate = new RoomSchemaDelegate(null, 1, index);
            delegate.createAllTables(db);
            assertTrue("database " + index, delegate.onValidateSchema(db).isValid);
            db.close();
        }
    }

    @Test
    public void workBranchMatchesWorkManagersOwnDatabase() {
        // Runnable::run makes the executor run each task on the calling thread, so the test needs
        // no background work to finish.
        WorkDatabase work = WorkDatabase.create(RuntimeEnvironment.getApplication(), Runnable::run, true);
        SupportSQLiteDatabase db = work.getOpenHelper().getWritableDatabase();
        assertTrue(new RoomSchemaDelegate(work, 12, 0).onValidateSchema(db).isValid);
        work.close();
    }

    @Test
    public void aTableMissingAColumnFailsValidation() {
        SupportSQLiteDatabase db = emptyDatabase();
        // trust_circle with just these three columns is checked against index 5, whose expected
        // table holds more, so validation reports it invalid.
        db.execSQL("CREATE TABLE `trust_circle` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `email` TEXT, `name` TEXT)");
        assertFalse(new RoomSchemaDelegate(null, 1, 5).onValidateSchema(db).isValid);
    }
}
