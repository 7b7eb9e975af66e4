/*
 * Reads one page of cached detections from the local database on whatever thread runs it, then
 * hands the result to the owner's callback. The constructor fixes the query inputs, and run picks
 * the image cache or the video cache by kind. Both branches query with the same limit, skip the
 * first offset rows, and convert each remaining row into a display item. The video branch also
 * runs one count query per delivered detection. Results reach the callback only if it has the
 * expected listener type, tagged with requestId.
 */
package app.core;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import com.velvetro.eye.Application;
import com.velvetro.eye.cloud_events.CloudEventsDatabase;

import java.util.ArrayList;

public final class DetectionCacheLoader implements Runnable {
	// 0 loads the cached image detections, any other value the cached video detections
	public final int kind;

	public final EventUploader owner;
	public final int limit;
	public final String cameraId;
	public final int offset;
	public final int requestId;

	@Override
	public final void run() {
		switch (kind) {
		case 0: {
			EventUploader uploader = owner;
			int limit = this.limit;
			String cameraId = this.cameraId;
			int offset = this.offset;
			int requestId = this.requestId;
			CloudEventsDatabase database = CloudEventsDatabase.getInstance(Application.instance);
			ArrayList<EventItem> items = new ArrayList<EventItem>();
			
			
			VideoGalleryRepository repository = database.getImageDownloadDao();
			// getClass() only forces a NullPointerException here if the DAO is null.
			repository.getClass();
			// GROUP BY keeps one row per detection_id, and LIMIT bounds the rows read before the
			// offset is applied. With limit 20 and offset 10, rows 0 to 19 are read and rows 10 to
			// 19 are delivered.
			RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM images_download_cache WHERE images_download_cache.camera_id LIKE ? GROUP BY images_download_cache.detection_id ORDER BY images_download_cache.detection_id DESC LIMIT ?", 2);
			if (cameraId == null) {
				// In SQL, camera_id LIKE NULL is never true, so a null cameraId yields no rows. A
				// non-null value with no wildcard characters matches as a plain pattern.
				query.bindNull(1);
			} else {
				query.bindString(1, cameraId);
			}
			int argIndex = 2;
			query.bindLong(argIndex++, limit);
			((AppDatabase) repository.database).assertNotSuspendingTransaction();
			// Room's guard runs first, so this blocking query is not issued from inside a
			// suspending transaction.
			Cursor cursor = ((AppDatabase) repository.database).query(query);
			ArrayList<BillingProduct> events;
			try {
				// Column indexes are resolved once per cursor, and a missing column throws here
				// before any row is read.
				int detectionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "detection_id");
				int imageCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_count");
				int previewImgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "preview_img");
				int cameraIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "camera_id");
				int addedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "added_time");
				int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
				int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
				int primaryKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "primaryKey");
				int count = cursor.getCount();
				// The cursor count presizes the list; every row is added, and offset filtering
				// happens later.
				events = new ArrayList<BillingProduct>(count);
				while (cursor.moveToNext()) {
					final String detectionId;
					// Each text column maps SQL NULL to a Java null rather than letting getString
					// decide.
					if (!(cursor.isNull(detectionIdIndex))) {
						detectionId = cursor.getString(detectionIdIndex);
					} else {
						detectionId = null;
					}
					final int imageCount = cursor.getInt(imageCountIndex);
					final String previewImg;
					if (!(cursor.isNull(previewImgIndex))) {
						previewImg = cursor.getString(previewImgIndex);
					} else {
						previewImg = null;
					}
					final String cameraIdValue;
					if (!(cursor.isNull(cameraIdIndex))) {
						cameraIdValue = cursor.getString(cameraIdIndex);
					} else {
						cameraIdValue = null;
					}
					final String addedTime;
					if (!(cursor.isNull(addedTimeIndex))) {
						addedTime = cursor.getString(addedTimeIndex);
					} else {
						addedTime = null;
					}
					final String time;
					if (!(cursor.isNull(timeIndex))) {
						time = cursor.getString(timeIndex);
					} else {
						time = null;
					}
					final String date;
					if (!(cursor.isNull(dateIndex))) {
						date = cursor.getString(dateIndex);
					} else {
						date = null;
					}
					BillingProduct ce = new BillingProduct(imageCount, detectionId, previewImg, cameraIdValue, addedTime, time, date);
					// primaryKey is not a constructor argument, so it is set after construction, into state.
					ce.state = cursor.getInt(primaryKeyIndex);
					events.add(ce);
				}
			} finally {
				// Closing in finally releases the cursor and returns the pooled query even when
				// reading a row throws.
				cursor.close();
				query.close();
			}
			// rows before the offset were already delivered and are skipped
			int index = 0;
			for (BillingProduct ce: events) {
				int i = index++;
				// With offset 0 every row is kept; with an offset at or above the row count the
				// list stays empty but is still delivered.
				if (i >= offset) {
					String date = ce.currencyCode;
					String price = ce.price;
					String productId = ce.productId;
					String purchaseToken = ce.purchaseToken;
					int type = ce.type;
					// The EventItem fields come from the BillingProduct fields, so the
					// constructor argument order of BillingProduct decides which column ends up in
					// which field.
					EventItem item = new EventItem(type, date, price, productId, purchaseToken);
					items.add(item);
				}
			}
			
			// If the callback is absent or of another type, the loaded items are discarded without
			// notice.
			Object callback = uploader.callback;
			if (callback instanceof EmptyMarker3) {
				((CloudEventsFragment) (EmptyMarker3) callback).applyEvents(requestId, items, false);
			}
		}
		break;
		default: {
			EventUploader uploader = owner;
			int limit = this.limit;
			String cameraId = this.cameraId;
			int offset = this.offset;
			int requestId = this.requestId;
			CloudEventsDatabase database = CloudEventsDatabase.getInstance(Application.instance);
			ArrayList<VideoEvent> items = new ArrayList<VideoEvent>();
			EventVideoStore store = (database.getImageUploadDao());
			store.getClass();
			// Same paging rules as the image branch, applied to the video cache table.
			RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM videos_download_cache WHERE videos_download_cache.camera_id LIKE ? GROUP BY videos_download_cache.detection_id ORDER BY videos_download_cache.detection_id DESC LIMIT ?", 2);
			
			if (cameraId == null) {
				query.bindNull(1);
			} else {
				query.bindString(1, cameraId);
			}
			int argIndex = 2;
			// argIndex starts at 2 because slot 1 holds the camera pattern.
			query.bindLong(argIndex++, limit);
			
			((AppDatabase) store.eventList).assertNotSuspendingTransaction();
			// Runs synchronously on the calling thread, so run must not execute on the main thread
			// if the platform forbids disk access there.
			Cursor cursor = ((AppDatabase) store.eventList).query(query);
			ArrayList<DetectionRecord> records;
			try {
				int detectionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "detection_id");
				int eventVideoIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_video_id");
				int videoSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "video_size");
				int videoDurationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "video_duration");
				int previewImgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "preview_img");
				int cameraIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "camera_id");
				int addedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "added_time");
				int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
				int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
				int primaryKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "primaryKey");
				int count = cursor.getCount();
				// Every row is read and added before skipping, so the offset costs reads but no
				// conversions.
				records = new ArrayList<>(count);
				while (cursor.moveToNext()) {
					final String detectionId;
					if (!(cursor.isNull(detectionIdIndex))) {
						detectionId = cursor.getString(detectionIdIndex);
					} else {
						detectionId = null;
					}
					final String eventVideoId;
					if (!(cursor.isNull(eventVideoIdIndex))) {
						eventVideoId = cursor.getString(eventVideoIdIndex);
					} else {
						eventVideoId = null;
					}
					final String videoSize;
					if (!(cursor.isNull(videoSizeIndex))) {
						videoSize = cursor.getString(videoSizeIndex);
					} else {
						videoSize = null;
					}
					final String videoDuration;
					if (!(cursor.isNull(videoDurationIndex))) {
						videoDuration = cursor.getString(videoDurationIndex);
					} else {
						videoDuration = null;
					}
					final String previewImg;
					if (!(cursor.isNull(previewImgIndex))) {
						previewImg = cursor.getString(previewImgIndex);
					} else {
						previewImg = null;
					}
					final String cameraIdValue;
					if (!(cursor.isNull(cameraIdIndex))) {
						cameraIdValue = cursor.getString(cameraIdIndex);
					} else {
						cameraIdValue = null;
					}
					final String addedTime;
					if (!(cursor.isNull(addedTimeIndex))) {
						addedTime = cursor.getString(addedTimeIndex);
					} else {
						addedTime = null;
					}
					final String time;
					if (!(cursor.isNull(timeIndex))) {
						time = cursor.getString(timeIndex);
					} else {
						time = null;
					}
					final String date;
					if (!(cursor.isNull(dateIndex))) {
						date = cursor.getString(dateIndex);
					} else {
						date = null;
					}
					DetectionRecord de = new DetectionRecord(detectionId,
							eventVideoId, videoSize, videoDuration, previewImg,
							cameraIdValue, addedTime, time, date);
					
					// primaryKey is assigned after construction because the DetectionRecord
					// constructor does not take it.
					de.primaryKey = cursor.getInt(primaryKeyIndex);
					records.add(de);
				}
			} finally {
				cursor.close();
				query.close();
			}
			
			// rows before the offset were already delivered and are skipped
			int index = 0;
			for (DetectionRecord de: records) {
				int i = index++;
				if (i >= offset) {
					// Issues one extra query per delivered detection, using the same cameraId as
					// the page query, so a page of n items costs n+1 queries.
					int count = (database.getImageUploadDao()).countVideos(cameraId, de.detectionId);
					
					// Only date, time, detectionId and previewImage from the record are carried
					// into the item, along with the count.
					VideoEvent item = new VideoEvent(count, de.date, de.time, de.detectionId, de.previewImage);
					items.add(item);
				}
			}
			
			Object callback = uploader.callback;
			// Delivery needs a DetectionsView callback; any other type drops the page.
			if (callback instanceof DetectionsView) {
				((RemoteVideoListFragment) (DetectionsView) callback).onEventsFetched(requestId, items, false);
			}
		}
		break;
		}
	}

	/**
	 * The kind argument is last here but selects the branch in run, where 0 means images and any
	 * other value means videos.
	 */
	public DetectionCacheLoader(EventUploader owner, int limit, String cameraId, int offset, int requestId, int kind) {

		this.kind = kind;


		this.owner = owner;
		this.limit = limit;
		this.cameraId = cameraId;
		this.offset = offset;
		this.requestId = requestId;
	}

}
