/*
 * Runs one of three jobs, chosen by the what code given at construction. Codes 0 and 1 read a
 * window of grouped detection rows from the video or image event table through the target
 * EventDatabase's helper. For each detection they build one event object that carries a count of
 * that detection's rows, then hand the list to the database's listener if it implements the
 * matching view interface. Any other code treats the target as an ActivityRef and refreshes its
 * layout unless the activity is finishing. The window is inclusive at both ends and counts grouped
 * rows in descending detection_id order.
 */
package app.core;

import android.database.Cursor;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.util.ArrayList;

public final class EventLoadTask implements Runnable{
    /**
     * run() casts this according to what: to EventDatabase for 0 and 1 and to ActivityRef
     * otherwise, so a mismatched pair throws ClassCastException.
     */
    public final Object target;
    public final int fromIndex;
    public final int toIndex;
    public final int what;

    @Override
    public final void run() {
        switch (this.what) {
            case 0: {
                EventDatabase eventDatabase = (EventDatabase) this.target;

                ArrayList videoEvent = new ArrayList();
                // Grouping by detection_id yields one row per detection, and descending order puts
                // the highest id at position 0 of the window.
                String selectQuery = "SELECT * FROM local_event_videos GROUP BY detection_id ORDER BY detection_id DESC";

                try (Cursor c = eventDatabase.dbHelper.getReadableDatabase().rawQuery(selectQuery, null)) {
                    c.moveToFirst();
                    // Only rows between fromIndex and toIndex (inclusive) are loaded.
                    for (int i = 0; (i < c.getCount()); i++) {
                        // Rows before the window are only stepped over, so with fromIndex 10 and
                        // toIndex 19 the first ten groups are skipped and at most ten are read.
                        if (i < fromIndex) {
                            c.moveToNext();
                        } else if (i <= toIndex) {
                            String detectionId = c.getString(c.getColumnIndex("detection_id"));
                            String date = c.getString(c.getColumnIndex("date"));
                            String time = c.getString(c.getColumnIndex("time"));
                            String videoPath = c.getString(c.getColumnIndex("video_path"));
                            // This counts every row of the detection, not just the grouped one,
                            // and the id itself is passed as the LIKE pattern.
                            String snapsCountQuery = "SELECT COUNT(detection_id) FROM local_event_videos WHERE detection_id LIKE ?;";

                            int snapsCount = 0;
                            try (Cursor c1 = eventDatabase.dbHelper.getReadableDatabase()
                                    .rawQuery(snapsCountQuery, new String[]{detectionId})) {
                                c1.moveToFirst();
                                // If this inner query throws, the event is still added with
                                // snapsCount 0.
                                snapsCount = c1.getInt(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }

                            videoEvent.add(new VideoEvent(time, date, detectionId, new File(videoPath), snapsCount));
                            c.moveToNext();
                        } else {
                            // Scanning stops as soon as the index passes toIndex instead of
                            // walking the rest of the cursor.
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                } finally {
                    // This runs even after a failure, so the listener still gets whatever events
                    // were built so far, possibly an empty list.
                    if (eventDatabase.listener instanceof VideoEventsView) {
                        ((VideoEventsView) eventDatabase.listener).showEvents(videoEvent);
                    }
                }
                return;
            }
            case 1: {
                EventDatabase eventDatabase = (EventDatabase) this.target;

                ArrayList snapEvent = new ArrayList();
                String selectQuery2 = "SELECT * FROM local_event_images GROUP BY detection_id ORDER BY detection_id DESC";
                try (Cursor c = eventDatabase.dbHelper.getReadableDatabase().rawQuery(selectQuery2, null)) {
                    if (c != null) {
                        c.moveToFirst();
                        // Only rows between fromIndex and toIndex (inclusive) are loaded.
                        for (int i = 0; (i < c.getCount()); i++) {
                            if (i < fromIndex) {
                                c.moveToNext();
                            } else if (i <= toIndex) {
                                String detectionId = c.getString(c.getColumnIndex("detection_id"));
                                String date = c.getString(c.getColumnIndex("date"));
                                String time = c.getString(c.getColumnIndex("time"));
                                String imagePath = c.getString(c.getColumnIndex("image_path"));

                                // Fetching every image path of the detection lets the item carry
                                // the full list and its size alongside the grouped row's image
                                // path.
                                String selectQuery3 = "SELECT image_path FROM local_event_images WHERE detection_id LIKE ?;";

                                ArrayList<String> imageList = new ArrayList<>();
                                int totalImagesCount = 0;
                                try (Cursor cursor3 = eventDatabase.dbHelper.getReadableDatabase()
                                        .rawQuery(selectQuery3, new String[]{detectionId})) {
                                    cursor3.moveToFirst();
                                    // If this query throws, totalImagesCount stays 0 and imageList
                                    // stays empty, but the item is still added.
                                    totalImagesCount = cursor3.getCount();
                                    for (int j = 0; (j < cursor3.getCount()); j++) {
                                        imageList.add(cursor3.getString(cursor3.getColumnIndex("image_path")));
                                        cursor3.moveToNext();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                }

                                snapEvent.add(new EventItem(date, time, detectionId, imagePath, totalImagesCount, imageList));

                                c.moveToNext();
                            } else {
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                } finally {
                    if (eventDatabase.listener instanceof ImageEventsSink) {
                        ((ImageEventsSink) eventDatabase.listener).applyLoadedEvents(snapEvent);
                    }
                }
                return;
            }
            default: {
                ActivityRef activityRef = (ActivityRef) this.target;
                // The layout update is skipped when the activity is already finishing.
                if (!activityRef.activity.isFinishing()) {
                    activityRef.activity.updateLayout();
                }
                return;
            }
        }
    }

       /**
        * orient is accepted but never stored; the other values are final, so each task runs a
        * single fixed job.
        */
       public EventLoadTask(Object target, int fromIndex, int toIndex, int orient, int what) {
        this.what = what;
        this.target = target;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }
}
