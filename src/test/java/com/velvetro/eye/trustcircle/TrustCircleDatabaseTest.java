/*
 * Tests that `TrustCircleDatabase`'s DAO inserts, finds, counts and deletes a person, running the
 * calls on a separate thread as the app does.
 */
package com.velvetro.eye.trustcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.TrustCircleDao;

@RunWith(RobolectricTestRunner.class)
public class TrustCircleDatabaseTest {

    /**
     * Closes and clears the singleton, so the next test's `getInstance` opens a new database.
     */
    @After
    public void closeDatabase() {
        TrustCircleDatabase.INSTANCE.close();
        TrustCircleDatabase.INSTANCE = null;
    }

    @Test
    public void storesAPersonThenRemovesThem() throws Exception {
        TrustCircleDao dao = TrustCircleDatabase.getInstance(RuntimeEnvironment.getApplication()).getTrustCircleDao();
        // Arrays hold the results because the lambda cannot assign local variables.
        TrustCirclePerson[] found = new TrustCirclePerson[2];
        int[] count = new int[1];
        // The app writes the circle from its server callbacks, off the main thread.
        Thread worker = new Thread(() -> {
            dao.insertPerson(new TrustCirclePerson("ann@example.com", "Ann", "viewer"));
            found[0] = dao.findByEmail("ann@example.com");
            count[0] = dao.getAllPersons().size();
            dao.deleteByEmail("ann@example.com");
            found[1] = dao.findByEmail("ann@example.com");
        });
        worker.start();
        // `join` waits for the thread and makes its writes to the arrays visible here.
        worker.join();

        assertEquals("Ann", found[0].name);
        assertEquals("viewer", found[0].privilege);
        // The key is assigned on insert, so a stored person has a positive key.
        assertTrue(found[0].primaryKey > 0);
        assertEquals(1, count[0]);
        // After the delete, the same email lookup returns null.
        assertNull(found[1]);
    }
}
