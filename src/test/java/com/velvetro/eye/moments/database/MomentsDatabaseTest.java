/*
 * Checks a round trip through the moments DAO: insert a record, read it by key, change three
 * fields and update, read it back, then delete it by key.
 */
package com.velvetro.eye.moments.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.CacheRecord;
import app.core.MomentsDao;

@RunWith(RobolectricTestRunner.class)
public class MomentsDatabaseTest {

    @After
    public void closeDatabase() {
        MomentsDatabase.destroyInstance();
    }

    @Test
    public void recordsAMomentThenCompletesAndDeletesIt() {
        MomentsDao dao = MomentsDatabase.getInstance(RuntimeEnvironment.getApplication()).momentsDao();
        dao.insert(new CacheRecord("42", "/moments/42.mp4", "camera-1", "10:00:00", "2024-05-01"));

        CacheRecord moment = dao.findByKey("42");
        // The second constructor argument comes back as tag, and a new record's expiry reads -1.
        assertEquals("/moments/42.mp4", moment.tag);
        assertEquals(-1L, moment.expiry);
        moment.lastAccess = 2048;
        moment.expiry = 7;
        moment.dirty = true;
        dao.update(moment);

        CacheRecord completed = dao.findByKey("42");
        assertEquals(7L, completed.expiry);
        assertTrue(completed.dirty);
        // deleteByPath is given the key 42, and the lookup after it must find nothing.
        dao.deleteByPath("42");
        assertNull(dao.findByKey("42"));
    }
}
