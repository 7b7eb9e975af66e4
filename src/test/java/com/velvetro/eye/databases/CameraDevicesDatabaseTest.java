/*
 * Stores a camera's settings in the CameraDevicesDatabase singleton, renames it through one of the
 * DAO's prepared statements, and checks the row with raw SQL on camera_devices. Saving the same
 * camera again must replace its row rather than add one, which the test reads from a single-row
 * count. The DAO's insertion adapter and shared statement are reached through its fields and cast
 * to Room types. After the test the database is closed and its static instance cleared.
 */
package com.velvetro.eye.databases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.CameraSettings2;
import app.core.CameraState;

@RunWith(RobolectricTestRunner.class)
public class CameraDevicesDatabaseTest {

    @After
    public void closeDatabase() {
        CameraDevicesDatabase.instance.close();
        CameraDevicesDatabase.instance = null;
    }

    @Test
    public void storesACameraThenRenamesAndReplacesIt() {
        CameraDevicesDatabase db = CameraDevicesDatabase.getInstance(RuntimeEnvironment.getApplication());
        CameraState dao = db.cameraDao();
        CameraSettings2 camera = new CameraSettings2(1, "Front door", "camera-1", "owner@example.com");
        camera.ledFlashOnDetection = true;
        camera.liveAudio = false;
        camera.alarmSound = 4;
        camera.storageIndex = 2;
        ((EntityInsertionAdapter) dao.cameraDao).insert(camera);

        // The name update is the statement the remote settings screen runs after a rename.
        SharedSQLiteStatement rename = (SharedSQLiteStatement) dao.optionalFieldCounter;
        // A Room shared statement must be released after acquire so it can be reused. Argument 1
        // is the new name and argument 2 the cameraId it matches, so exactly one row changes.
        SupportSQLiteStatement statement = rename.acquire();
        statement.bindString(1, "Back door");
        statement.bindString(2, "camera-1");
        assertEquals(1, statement.executeUpdateDelete());
        rename.release(statement);

        Cursor row = db.query("SELECT * FROM camera_devices", null);
        assertTrue(row.moveToFirst());
        assertEquals(1, row.getCount());
        // The database assigns the key, so a positive value shows the insert went through Room's
        // generation.
        assertTrue(row.getInt(row.getColumnIndexOrThrow("primaryKey")) > 0);
        assertEquals("Back door", row.getString(row.getColumnIndexOrThrow("cameraName")));
        assertEquals("owner@example.com", row.getString(row.getColumnIndexOrThrow("cameraOwner")));
        // Booleans are stored as integers, 1 for true and 0 for false, as this and the liveAudio
        // check show.
        assertEquals(1, row.getInt(row.getColumnIndexOrThrow("ledFlashOnDetection")));
        assertEquals(0, row.getInt(row.getColumnIndexOrThrow("liveAudio")));
        assertEquals(4, row.getInt(row.getColumnIndexOrThrow("alarmSound")));
        assertEquals(2, row.getInt(row.getColumnIndexOrThrow("storageIndex")));
        row.close();

        // cameraId is unique: saving the camera again replaces its row.
        camera.cameraStatus = 0;
        ((EntityInsertionAdapter) dao.cameraDao).insert(camera);
        row = db.query("SELECT cameraStatus FROM camera_devices", null);
        assertEquals(1, row.getCount());
        assertTrue(row.moveToFirst());
        assertEquals(0, row.getInt(0));
        row.close();
    }
}
