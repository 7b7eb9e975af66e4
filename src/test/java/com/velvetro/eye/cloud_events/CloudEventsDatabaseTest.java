/*
 * Queues one video-upload record in the CloudEventsDatabase singleton and follows it through
 * listing, a status change and deletion by file path. The DAO is called straight from the test
 * thread. After the test the database is closed and its static instance cleared.
 */
package com.velvetro.eye.cloud_events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.core.VideoUploadCacheDao;
import app.core.VideoUploadRecord;

@RunWith(RobolectricTestRunner.class)
public class CloudEventsDatabaseTest {

    @After
    public void closeDatabase() {
        CloudEventsDatabase.instance.close();
        CloudEventsDatabase.instance = null;
    }

    @Test
    public void queuesAVideoUploadThenMarksAndDeletesIt() {
        VideoUploadCacheDao dao = CloudEventsDatabase.getInstance(RuntimeEnvironment.getApplication()).getVideoUploadDao();
        dao.insert(new VideoUploadRecord(3, "/videos/7.mp4", "uid-1", "det-7", "Pixel", "10:00:00", "2024-05-01", 1));

        // getAllVideos returns a raw ArrayList, so each row is cast to VideoUploadRecord.
        ArrayList videos = dao.getAllVideos();
        assertEquals(1, videos.size());
        VideoUploadRecord video = (VideoUploadRecord) videos.get(0);
        assertEquals(3, video.videoIndex);
        assertEquals("det-7", video.detectionId);
        assertEquals(1, video.uploadStatus);
        assertTrue(video.primaryKey > 0);

        // New status first and the file path as the match; the row moves from 1 to 2.
        dao.updateStatus(2, "/videos/7.mp4");
        assertEquals(2, ((VideoUploadRecord) dao.getAllVideos().get(0)).uploadStatus);
        dao.deleteByPath("/videos/7.mp4");
        assertTrue(dao.getAllVideos().isEmpty());
    }
}
