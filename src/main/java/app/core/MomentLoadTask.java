/*
 * Runs one of three jobs chosen by kind, each using one target object and two ints. Kind 0 reads
 * stored video moments for a MomentsLoader, keeps one page of them and hands that page to the
 * loader's fragment on the UI thread. Kind 1 sets a SurfaceTextureHelper's texture size. Any other
 * kind writes the two ints into an org.webrtc.u target, then refreshes its surface size and
 * layout. What target, first and second mean depends on kind.
 */
package app.core;

import android.database.Cursor;

import androidx.fragment.app.Fragment;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.webrtc.SurfaceTextureHelper;

public final class MomentLoadTask implements Runnable {
    // Selects which of the tasks below this runnable performs.
    public final int kind;
    /**
     * Holds a MomentsLoader for kind 0, a SurfaceTextureHelper for kind 1, and an org.webrtc.u
     * otherwise; the cast in run throws if the object does not match kind.
     */
    public final Object target;
    /**
     * Holds the offset and limit for kind 0, and the width and height for the other kinds.
     */
    public final int first;
    public final int second;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MomentsLoader loader = (MomentsLoader) this.target;
                int offset = this.first;
                int limit = this.second;
                // The getClass() calls only throw a NullPointerException early when loader or dao
                // is null.
                loader.getClass();
                ArrayList arrayList = new ArrayList();
                MomentsDao dao = loader.database.momentsDao();
                dao.getClass();
                // Reads the whole table in descending video_file_path order; paging is done
                // afterwards in memory.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM video_moments ORDER BY video_file_path DESC", 0);
                ((AppDatabase) dao.database).assertNotSuspendingTransaction();
                Cursor cursor = ((AppDatabase) dao.database).query(query);
                ArrayList moments;
                try {
                    int primaryKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "primaryKey");
                    int videoIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "video_id");
                    int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "video_file_path");
                    int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "video_size");
                    int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "video_duration");
                    int cameraIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "camera_id");
                    int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
                    int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    int completeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "complete_video");
                    moments = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Nullable text columns become null instead of failing on a NULL cell.
                        String videoId = cursor.isNull(videoIdIndex) ? null : cursor.getString(videoIdIndex);
                        String filePath = cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex);
                        String cameraId = cursor.isNull(cameraIdIndex) ? null : cursor.getString(cameraIdIndex);
                        String time = cursor.isNull(timeIndex) ? null : cursor.getString(timeIndex);
                        String date = cursor.isNull(dateIndex) ? null : cursor.getString(dateIndex);
                        CacheRecord videoMomentModel = new CacheRecord(videoId, filePath, cameraId, time, date);
                        videoMomentModel.refCount = cursor.getInt(primaryKeyIndex);
                        videoMomentModel.lastAccess = cursor.getLong(sizeIndex);
                        videoMomentModel.expiry = cursor.getLong(durationIndex);
                        // complete_video is stored as an integer, and any nonzero value counts as
                        // true.
                        videoMomentModel.dirty = cursor.getInt(completeIndex) != 0;
                        moments.add(videoMomentModel);
                    }
                } finally {
                    // The cursor is closed and the pooled query released even if a column lookup
                    // throws.
                    cursor.close();
                    query.release();
                }
                // Keeps rows from index offset up to and including index limit; for example,
                // offset 2 and limit 4 adds rows 2, 3 and 4. The first kept row is always added,
                // so with limit below offset (offset 3, limit 1) exactly one row is returned, and
                // an offset past the end returns an empty list.
                int index = 0;
                Iterator it = moments.iterator();
                while (it.hasNext()) {
                    CacheRecord moment = (CacheRecord) it.next();
                    int next = index + 1;
                    if (index >= offset) {
                        arrayList.add(new SubscriptionMessage(moment.target, moment.owner, moment.tag, moment.key));
                        if (next > limit) {
                            break;
                        } else {
                            index = next;
                        }
                    } else {
                        index = next;
                    }
                }
                Fragment momentsFragment = (MomentsFragment) loader.fragment;
                // Results go to the fragment on the UI thread. They are dropped if the
                // fragment is no longer attached.
                android.app.Activity activity = momentsFragment.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new DeferredTask(4, momentsFragment, arrayList));
                }
                return;
            case 1:
                SurfaceTextureHelper.setTextureSizeInternal((SurfaceTextureHelper) this.target, this.first, this.second);
                return;
            default:
                org.webrtc.u renderer = (org.webrtc.u) this.target;
                int width = this.first;
                int height = this.second;
                renderer.h = width;
                renderer.i = height;
                renderer.updateSurfaceSize();
                renderer.requestLayout();
                return;
        }
    }

    /**
     * The arguments come as target, first, second and then kind, not in field order.
     */
    public MomentLoadTask(Object obj, int first, int second, int kind) {
        this.kind = kind;
        this.target = obj;
        this.first = first;
        this.second = second;
    }
}
