/*
 * Static helpers for several areas. Camera records are read and written through a Room DAO: each
 * host is passed through reencodeString before it is bound, and each cameraId read back is passed
 * through decodeStoredValue. Raw SQLite tables are checked or created, and the database file's
 * permissions tightened, with problems reported through a DatabaseMonitor. Other helpers lay out
 * image and audio bytes, compare and filter sets and maps, tint Material text-field icons, and
 * adapt okio and jsoup objects. Every single-statement write follows one order: assert no
 * suspending transaction, acquire the shared statement, bind, execute inside a transaction, then
 * end the transaction and release the statement in finally.
 */
package app.core;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.velvetro.eye.R;
import com.velvetro.eye.databases.CameraDevicesDatabase;
import com.velvetro.eye.databases.CameraStatistics;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

import org.json.JSONObject;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.SequencesKt;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

public abstract class AppUtils {
    /**
     * parseAudioHeader indexes this table with a 4-bit field. Its guards only read positions 0 to
     * 13, and position 13 is the only one read for the 44100 rate. The table has 14 entries, so
     * indices 14 and 15 must stay excluded by those guards.
     */
    public static final int[] SIZE_STEPS = {2002, 2000, 1920, 1601, 1600, 1001,
            1000, 960, 800, 800, 480, 400, 400, 2048};
    /**
     * One instance, built when the class loads and shared by every caller that reads this field.
     */
    public static final SharedCallback SHARED_CALLBACK = new SharedCallback(2);
    /**
     * Entries are in attribute-name order (bottom, end, start, top), not in layout order, so any
     * index into this array follows that order.
     */
    public static final int[] COMPOUND_DRAWABLE_ATTRS = {R.attr.drawableBottomCompat,
            R.attr.drawableEndCompat, R.attr.drawableStartCompat, R.attr.drawableTopCompat};

    /**
     * Parameter 1 receives value and parameter 2 the re-encoded host, so the SQL held by
     * dao.cameraCounter must use its placeholders in that order. The host is re-encoded so it
     * matches the form in which cameraId is stored.
     */
    public static void updateCameraRecord(Context context, int value, String host) {
        CameraState dao = CameraDevicesDatabase.getInstance(context).cameraDao();
        String encodedHost = reencodeString(host);

        ((AppDatabase) dao.database).assertNotSuspendingTransaction();

        // A SharedSQLiteStatement hands out one reused compiled statement. It must be released
        // after use, which the finally block does even when execute throws.
        SupportSQLiteStatement statement = ((SharedSQLiteStatement) dao.cameraCounter).acquire();
        statement.bindLong(1, value);
        statement.bindString(2, encodedHost);

        ((AppDatabase) dao.database).beginTransaction();
        // If execute throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // change back, so a failed update leaves the table unchanged.
        try {
            statement.execute();
            ((AppDatabase) dao.database).setTransactionSuccessful();
        } finally {
            ((AppDatabase) dao.database).endTransaction();
            ((SharedSQLiteStatement) dao.cameraCounter).release(statement);
        }
    }

    /**
     * The method creates the table if it is absent, then checks its columns. For example, with
     * required "a,b", existing columns {a,b,c} and fixups {"d", "ALTER ... d"}: a and b are
     * consumed, the ALTER for d runs because d is absent, and c is reported as an extra column.
     */
    public static void verifyTable(
            DatabaseMonitor monitor,
            SQLiteDatabase db,
            String tableName,
            String signature,
            String requiredColumnsStr,
            String[] extraColumnFixups) {

        if (monitor == null) {
            throw new IllegalArgumentException("Monitor must not be null");
        }

        Cursor cursor = null;
        boolean tableExists = false;
        try {
            // A failed lookup is only reported; tableExists stays false, so the CREATE statement
            // is still attempted below.
            cursor = db.query("SQLITE_MASTER", new String[]{"name"}, "name=?", new String[]{tableName}, null, null, null);
            if (cursor.moveToFirst()) {
                tableExists = true;
            }
        } catch (SQLiteException e) {
            monitor.reporter.report(tableName, "Error querying for table", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (!tableExists) {
            // signature is executed verbatim, so it must be a complete CREATE TABLE statement for
            // tableName.
            db.execSQL(signature);
        }

        try {
            HashSet<String> existingColumns = new HashSet<>();
            // LIMIT 0 returns no rows, but the cursor still carries every column name of the
            // table.
            Cursor infoCursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            try {
                Collections.addAll(existingColumns, infoCursor.getColumnNames());
            } finally {
                infoCursor.close();
            }

            // split does not trim, so "a, b" asks for a column named " b". A name listed twice
            // fails on its second pass, because remove has already consumed it.
            String[] requiredColumns = requiredColumnsStr.split(",");
            for (String reqCol : requiredColumns) {
                // remove both tests and consumes each name, so whatever is left in existingColumns
                // afterwards counts as an extra column.
                if (!existingColumns.remove(reqCol)) {
                    throw new SQLiteException("Table " + tableName + " is missing required column: " + reqCol);
                }
            }

            // Pairs of (column name, SQL that adds the column)
            if (extraColumnFixups != null) {
                // The array is read two entries at a time as name then SQL, so it must have an
                // even length. A column that is already present only has its name consumed.
                for (int i = 0; i < extraColumnFixups.length; i += 2) {
                    if (!existingColumns.remove(extraColumnFixups[i])) {
                        db.execSQL(extraColumnFixups[i + 1]);
                    }
                }
            }

            // Extra columns are reported, not treated as errors, and verification still succeeds.
            if (!existingColumns.isEmpty()) {
                monitor.reporter.report(
                        tableName,
                        "Table has extra columns. table, columns",
                        TextUtils.join(", ", existingColumns)
                );
            }
        } catch (SQLiteException e) {
            // This branch also catches the missing-column exceptions thrown above; each is logged
            // and then rethrown to the caller.
            monitor.tracker.log(tableName, "Failed to verify columns on table that was just created");
            throw e;
        }
    }

    /**
     * Read and write access is first cleared for everyone, then granted to the owner alone.
     * Reversing the order would strip the owner's access again. Each failed step only produces a
     * warning, and the remaining steps still run.
     */
    public static void fixDatabasePermissions(DatabaseMonitor monitor, SQLiteDatabase db) {
        if (monitor == null) {
            throw new IllegalArgumentException("Monitor must not be null");
        }

        File file = new File(db.getPath());

        if (!file.setReadable(false, false)) {
            monitor.reporter.warn("Failed to turn off database read permission");
        }
        if (!file.setWritable(false, false)) {
            monitor.reporter.warn("Failed to turn off database write permission");
        }
        if (!file.setReadable(true, true)) {
            monitor.reporter.warn("Failed to turn on database read permission for owner");
        }
        if (!file.setWritable(true, true)) {
            monitor.reporter.warn("Failed to turn on database write permission for owner");
        }
    }

    // Stored values are reversed Base64 followed by a 20-character suffix.
    public static String decodeStoredValue(String encoded) {
        // The string is converted to bytes and back with the platform default charset before the
        // suffix is removed.
        byte[] encodedBytes = encoded.getBytes();
        String str = new String(encodedBytes);

        StringBuilder sb = new StringBuilder(str);
        // The last 20 characters are removed, so input shorter than 20 characters makes delete
        // throw. Example: "hi" is stored as "=kGa" plus 20 characters; this leaves "=kGa",
        // reversing gives "aGk=", and decoding gives "hi".
        sb.delete(sb.length() - 20, sb.length());
        sb.reverse();

        // Flag 0 is Base64.DEFAULT.
        byte[] decodedBytes = Base64.decode(sb.toString(), 0);
        return new String(decodedBytes);
    }

    /**
     * Only the re-encoded host is bound, at parameter 1, to the statement held by dao.clipCounter.
     * It runs in its own transaction, which rolls back if execute throws.
     */
    public static void deleteCameraRecord(Context context, String host) {
        CameraState dao = CameraDevicesDatabase.getInstance(context).cameraDao();
        String encodedHost = reencodeString(host);

        ((AppDatabase) dao.database).assertNotSuspendingTransaction();

        SupportSQLiteStatement statement = ((SharedSQLiteStatement) dao.clipCounter).acquire();
        statement.bindString(1, encodedHost);

        ((AppDatabase) dao.database).beginTransaction();
        try {
            statement.execute();
            ((AppDatabase) dao.database).setTransactionSuccessful();
        } finally {
            ((AppDatabase) dao.database).endTransaction();
            ((SharedSQLiteStatement) dao.clipCounter).release(statement);
        }
    }

    /**
     * The order must be strictly increasing, so equal values are rejected. For example (1, 1, 3)
     * fails the first check and (1, 2, 2) fails the second.
     */
    public static void checkZoomLevels(float min, float mid, float max) {
        if (min >= mid) {
            throw new IllegalArgumentException("Minimum zoom has to be less than Medium zoom. Call setMinimumZoom() with a more appropriate value");
        }
        if (mid >= max) {
            throw new IllegalArgumentException("Medium zoom has to be less than Maximum zoom. Call setMaximumZoom() with a more appropriate value");
        }
    }

    /**
     * A null adapter fails the parameter check before anything is buffered.
     */
    public static final okio.BufferedSource toStatefulWrapper(okio.Source adapter) {
        Checks.checkNotNullParameter(adapter, "<this>");
        return okio.Okio.buffer(adapter);
    }

    /**
     * Dispatches on frame.format. Format 17 returns the frame's own buffer without copying, format
     * 842094169 builds a new buffer, and any other format apart from -1 and 35 throws
     * DataException with code 13.
     */
    public static ByteBuffer convertToNv21(ImageFrame2 frame) throws DataException {
        ByteBuffer imageBuffer;
        int format = frame.format;

        if (format != -1) {
            if (format != 17) {
                if (format != 35) {
                    if (format != 842094169) {
                        throw new DataException("Unsupported image format", 13);
                    }

                    // YV12: the Y plane is copied, then the V and U planes are interleaved (V first)
                    imageBuffer = frame.imageBuffer;
                    Checks.checkNotNull(imageBuffer);
                    ((Buffer) imageBuffer).rewind();
                    int limit = ((Buffer) imageBuffer).limit();
                    // The Y plane takes four sixths of the buffer and each chroma plane one sixth.
                    // Example: limit 600 gives frameSize 100, a 400-byte Y plane, then 200
                    // interleaved chroma bytes. If limit is not a multiple of 6, the trailing
                    // bytes of the output stay zero.
                    int frameSize = limit / 6;
                    // Only absolute put and get are used, so the output keeps position 0 and is
                    // ready to read when returned.
                    ByteBuffer outputBuffer = ByteBuffer.allocateDirect(limit);

                    for (int i = 0; i < frameSize * 4; i++) {
                        outputBuffer.put(i, imageBuffer.get(i));
                    }
                    for (int i = 0; i < frameSize + frameSize; i++) {
                        // Even i reads the plane that starts at 4·frameSize, and odd i reads the
                        // plane one frameSize later, both at offset i/2. With frameSize 100: i=0
                        // reads 400, i=1 reads 500, i=2 reads 401.
                        outputBuffer.put((frameSize * 4) + i, imageBuffer.get(((i % 2) * frameSize) + (frameSize * 4) + (i / 2)));
                    }
                    return outputBuffer;
                }

                Checks.checkNotNull(null);
                throw null;
            }

            imageBuffer = frame.imageBuffer;
            Checks.checkNotNull(imageBuffer);
            return imageBuffer;
        }

        Checks.checkNotNull(null);
        throw null;
    }

    /**
     * Two statements run in separate transactions, first the one held by momentDao and then the
     * one held by momentCounter. If the second fails, the first stays committed.
     */
    public static void clearMoments(Context context) {
        CameraState dao = CameraDevicesDatabase.getInstance(context).cameraDao();
        ((AppDatabase) dao.database).assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = ((SharedSQLiteStatement) dao.momentDao).acquire();
        ((AppDatabase) dao.database).beginTransaction();
        try {
            statement.execute();
            ((AppDatabase) dao.database).setTransactionSuccessful();
        } finally {
            ((AppDatabase) dao.database).endTransaction();
            ((SharedSQLiteStatement) dao.momentDao).release(statement);
        }

        CameraState dao2 = CameraDevicesDatabase.getInstance(context).cameraDao();
        ((AppDatabase) dao2.database).assertNotSuspendingTransaction();
        SupportSQLiteStatement statement2 = ((SharedSQLiteStatement) dao2.momentCounter).acquire();
        ((AppDatabase) dao2.database).beginTransaction();
        try {
            statement2.execute();
            ((AppDatabase) dao2.database).setTransactionSuccessful();
        } finally {
            ((AppDatabase) dao2.database).endTransaction();
            ((SharedSQLiteStatement) dao2.momentCounter).release(statement2);
        }
    }

    /**
     * Comparing entry sets makes two maps with the same mappings equal even when their Map classes
     * differ.
     */
    public static boolean mapEquals(Map map1, Object obj) {
        if (map1 == obj) {
            return true;
        }
        if (obj instanceof Map) {
            return map1.entrySet().equals(((Map) obj).entrySet());
        }
        return false;
    }

    /**
     * If containsAll throws because set2 holds a null or an element of a type the other set cannot
     * accept, the sets are treated as unequal instead of propagating the exception.
     */
    public static boolean setEquals(Set set, Object obj) {
        if (set == obj) {
            return true;
        }
        if (obj instanceof Set) {
            Set set2 = (Set) obj;
            try {
                return set.size() == set2.size() && set.containsAll(set2);
            } catch (NullPointerException | ClassCastException unused) {
                return false;
            }
        }
        return false;
    }

    /**
     * When the input is already a FilteredCollection, its predicate and the new one are combined
     * and the wrapper is rebuilt over the original unfiltered set, so filters do not nest. A
     * SortedSet input is wrapped in FilteredSortedSet, and any other Set in a plain
     * FilteredCollection.
     */
    public static FilteredCollection filterSortedSet(Set set, FilterPredicate predicate) {
        if (set instanceof SortedSet) {
            SortedSet sortedSet = (SortedSet) set;
            if (sortedSet instanceof FilteredCollection) {
                FilteredCollection filteredCollection = (FilteredCollection) sortedSet;
                FilterPredicate filterPredicate = filteredCollection.predicate;
                Objects.requireNonNull(filterPredicate);
                List listOf = Arrays.asList(new FilterPredicate[]{filterPredicate, predicate});
                CompositePredicate compositePredicate = new CompositePredicate(listOf);
                SortedSet sortedSet2 = (SortedSet) filteredCollection.unfiltered;
                return new FilteredSortedSet(sortedSet2, compositePredicate);
            }
            Objects.requireNonNull(sortedSet);
            return new FilteredSortedSet(sortedSet, predicate);
        } else if (set instanceof FilteredCollection) {
            FilteredCollection filteredCollection2 = (FilteredCollection) set;
            FilterPredicate filterPredicate2 = filteredCollection2.predicate;
            Objects.requireNonNull(filterPredicate2);
            List listOf2 = Arrays.asList(new FilterPredicate[]{filterPredicate2, predicate});
            CompositePredicate compositePredicate2 = new CompositePredicate(listOf2);
            Set set2 = (Set) filteredCollection2.unfiltered;
            return new FilteredCollection(set2, compositePredicate2);
        } else {
            Objects.requireNonNull(set);
            return new FilteredCollection(set, predicate);
        }
    }

    /**
     * Writes a 7-byte header at absolute indices 0 to 6 of input.buffer, which is fetched only
     * after reserve(7). Bytes 0 to 3 are fixed. Bytes 4 to 6 hold the low 24 bits of bitrate, high
     * byte first: 0x012345 gives 0x01, 0x23, 0x45, and bits above 24 are dropped.
     */
    public static void writeFrameHeader(int bitrate, FrameBuffer input) {
        input.reserve(7);
        byte[] buffer = input.buffer;
        buffer[0] = (byte) 0xAC;
        buffer[1] = (byte) 0x40;
        buffer[2] = (byte) 0xFF;
        buffer[3] = (byte) 0xFF;
        buffer[4] = (byte) ((bitrate >> 16) & 0xFF);
        buffer[5] = (byte) ((bitrate >> 8) & 0xFF);
        buffer[6] = (byte) (bitrate & 0xFF);
    }

    /**
     * Returns null when the reply is "FAILED" (any case), when it is shorter than 300 characters,
     * or when any exception occurs; the exception is printed and recorded first. Otherwise the
     * reply is Base64-decoded into a Bitmap, which BitmapFactory returns as null if the bytes are
     * not an image.
     */
    public static Bitmap fetchNotificationImage(String imgId, String imgKey) {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        try {
            // The host is read from configuration under APP_ENDPOINT on every call.
            URL url = new URL("https://" + ConfigReader.get("APP_ENDPOINT") + "/app/api/notification/get-notification-data");
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            conn.setDoInput(true);
            conn.setDoOutput(true);
            // Connecting and reading are each limited to 5000 ms. A timeout surfaces as an
            // exception, so the method returns null.
            conn.setReadTimeout(5000);
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");

            Uri.Builder builder = new Uri.Builder()
                    .appendQueryParameter("V", AppUtils2.getAppVersion())
                    .appendQueryParameter("img_id", imgId)
                    .appendQueryParameter("img_key", imgKey);
            // getEncodedQuery yields the percent-encoded "V=…&img_id=…&img_key=…" without a
            // leading "?", and this text is written as the request body.
            String query = builder.build().getEncodedQuery();

            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, Charset.forName("UTF-8")));
            writer.write(query);
            writer.flush();
            writer.close();
            os.close();

            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            StringBuilder sb = new StringBuilder();
            // readLine drops line breaks, so a reply split over several lines is joined without
            // separators before Base64 decoding.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();

            String result = sb.toString();
            if (result.equalsIgnoreCase("FAILED")) {
                return null;
            } else if (result.length() < 300) {
                return null;
            } else {
                byte[] imageBytes = Base64.decode(result, 0);
                bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            // The connection is disconnected in finally, on success and on failure alike. A
            // failure while disconnecting is logged and does not change the returned value.
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception ex) {
                    ErrorLogger.log(ex, ex);
                }
            }
        }
        return bitmap;
    }

    /**
     * Returns cameraAPILevel from the first matching row, or 0 when no row matches. LIKE treats
     * any '%' or '_' in the encoded host as a wildcard.
     */
    public static int getCameraApiLevel(Context context, String host) {
        CameraState dao = CameraDevicesDatabase.getInstance(context).cameraDao();
        String encodedHost = reencodeString(host);

        // RoomSQLiteQuery objects come from a pool; release in the finally block returns this one
        // after the cursor is closed.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT cameraAPILevel FROM camera_statistics WHERE cameraId LIKE ?", 1);
        query.bindString(1, encodedHost);
        ((AppDatabase) dao.database).assertNotSuspendingTransaction();

        Cursor cursor = ((AppDatabase) dao.database).query(query);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns null when no row matches, and reads only the first matching row. Column indices are
     * looked up once before reading, and a missing column makes getColumnIndexOrThrow throw.
     */
    public static CameraSettings2 getCameraById(Context context, String host) {
        CameraSettings2 camera = null;
        CameraState dao = CameraDevicesDatabase.getInstance(context).cameraDao();
        String encodedHost = reencodeString(host);

        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM camera_devices WHERE cameraId LIKE ?", 1);
        query.bindString(1, encodedHost);
        ((AppDatabase) dao.database).assertNotSuspendingTransaction();

        Cursor cursor = ((AppDatabase) dao.database).query(query);
        try {
            int primaryKeyIdx = CursorUtil.getColumnIndexOrThrow(cursor, "primaryKey");
            int cameraIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "cameraId");
            int cameraNameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "cameraName");
            int cameraOwnerIdx = CursorUtil.getColumnIndexOrThrow(cursor, "cameraOwner");
            int lastPreviewImgIdx = CursorUtil.getColumnIndexOrThrow(cursor, "lastPreviewImg");
            int cameraStatusIdx = CursorUtil.getColumnIndexOrThrow(cursor, "cameraStatus");
            int autoNightVisionIdx = CursorUtil.getColumnIndexOrThrow(cursor, "autoNightVision");
            int sendEmailAlertsIdx = CursorUtil.getColumnIndexOrThrow(cursor, "sendEmailAlerts");
            int alertMotionDetectionIdx = CursorUtil.getColumnIndexOrThrow(cursor, "alertMotionDetection");
            int alertPowerSupplyIdx = CursorUtil.getColumnIndexOrThrow(cursor, "alertPowerSupply");
            int alertLowBatteryIdx = CursorUtil.getColumnIndexOrThrow(cursor, "alertLowBattery");
            int fullAccessIdx = CursorUtil.getColumnIndexOrThrow(cursor, "fullAccess");
            int cameraEnabledIdx = CursorUtil.getColumnIndexOrThrow(cursor, "cameraEnabled");
            int ledFlashOnDetectionIdx = CursorUtil.getColumnIndexOrThrow(cursor, "ledFlashOnDetection");
            int pauseDetectionOnMovingIdx = CursorUtil.getColumnIndexOrThrow(cursor, "pauseDetectionOnMoving");
            int playAlarmSoundIdx = CursorUtil.getColumnIndexOrThrow(cursor, "playAlarmSound");
            int recordVideoAudioIdx = CursorUtil.getColumnIndexOrThrow(cursor, "recordVideoAudio");
            int liveAudioIdx = CursorUtil.getColumnIndexOrThrow(cursor, "liveAudio");
            int motionSensitivityIdx = CursorUtil.getColumnIndexOrThrow(cursor, "motionSensitivity");
            int alarmSoundIdx = CursorUtil.getColumnIndexOrThrow(cursor, "alarmSound");
            int videoQualityIdx = CursorUtil.getColumnIndexOrThrow(cursor, "videoQuality");
            int imageQualityIdx = CursorUtil.getColumnIndexOrThrow(cursor, "imageQuality");
            int storageIndexIdx = CursorUtil.getColumnIndexOrThrow(cursor, "storageIndex");

            if (cursor.moveToFirst()) {
                String cameraId = cursor.isNull(cameraIdIdx) ? null : cursor.getString(cameraIdIdx);
                String cameraName = cursor.isNull(cameraNameIdx) ? null : cursor.getString(cameraNameIdx);
                String cameraOwner = cursor.isNull(cameraOwnerIdx) ? null : cursor.getString(cameraOwnerIdx);
                int cameraStatus = cursor.getInt(cameraStatusIdx);

                camera = new CameraSettings2(cameraStatus, cameraName, cameraId, cameraOwner);
                camera.primaryKey = cursor.getInt(primaryKeyIdx);
                camera.lastPreviewImg = cursor.isNull(lastPreviewImgIdx) ? null : cursor.getString(lastPreviewImgIdx);
                // Flags are stored as integers, and any non-zero value reads as true.
                camera.autoNightVision = cursor.getInt(autoNightVisionIdx) != 0;
                camera.sendEmailAlerts = cursor.getInt(sendEmailAlertsIdx) != 0;
                camera.alertMotionDetection = cursor.getInt(alertMotionDetectionIdx) != 0;
                camera.alertPowerSupply = cursor.getInt(alertPowerSupplyIdx) != 0;
                camera.alertLowBattery = cursor.getInt(alertLowBatteryIdx) != 0;
                camera.fullAccess = cursor.getInt(fullAccessIdx) != 0;
                camera.cameraEnabled = cursor.getInt(cameraEnabledIdx) != 0;
                camera.ledFlashOnDetection = cursor.getInt(ledFlashOnDetectionIdx) != 0;
                camera.pauseDetectionOnMoving = cursor.getInt(pauseDetectionOnMovingIdx) != 0;
                camera.playAlarmSound = cursor.getInt(playAlarmSoundIdx) != 0;
                camera.recordVideoAudio = cursor.getInt(recordVideoAudioIdx) != 0;
                camera.liveAudio = cursor.getInt(liveAudioIdx) != 0;
                camera.motionSensitivity = cursor.getInt(motionSensitivityIdx);
                camera.alarmSound = cursor.getInt(alarmSoundIdx);
                camera.videoQuality = cursor.getInt(videoQualityIdx);
                camera.imageQuality = cursor.getInt(imageQualityIdx);
                camera.storageIndex = cursor.getInt(storageIndexIdx);
            }
        } finally {
            cursor.close();
            query.release();
        }

        if (camera != null) {
            // Decoding happens after the cursor is closed. The stored cameraId must be non-null
            // and at least 20 characters long, because decodeStoredValue removes a 20-character
            // suffix.
            camera.cameraId = decodeStoredValue(camera.cameraId);
        }
        return camera;
    }

    /**
     * Maps every row of camera_devices the same way getCameraById maps a single row. An empty
     * table yields an empty list rather than null, because the list is created before the loop.
     */
    public static ArrayList getAllCameras(Context context) {
        ArrayList cameras = null;
        CameraState dao = CameraDevicesDatabase.getInstance(context).cameraDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM camera_devices", 0);
        ((AppDatabase) dao.database).assertNotSuspendingTransaction();

        Cursor cursor = ((AppDatabase) dao.database).query(query);
        try {
            int primaryKeyIdx = CursorUtil.getColumnIndexOrThrow(cursor, "primaryKey");
            int cameraIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "cameraId");
            int cameraNameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "cameraName");
            int cameraOwnerIdx = CursorUtil.getColumnIndexOrThrow(cursor, "cameraOwner");
            int lastPreviewImgIdx = CursorUtil.getColumnIndexOrThrow(cursor, "lastPreviewImg");
            int cameraStatusIdx = CursorUtil.getColumnIndexOrThrow(cursor, "cameraStatus");
            int autoNightVisionIdx = CursorUtil.getColumnIndexOrThrow(cursor, "autoNightVision");
            int sendEmailAlertsIdx = CursorUtil.getColumnIndexOrThrow(cursor, "sendEmailAlerts");
            int alertMotionDetectionIdx = CursorUtil.getColumnIndexOrThrow(cursor, "alertMotionDetection");
            int alertPowerSupplyIdx = CursorUtil.getColumnIndexOrThrow(cursor, "alertPowerSupply");
            int alertLowBatteryIdx = CursorUtil.getColumnIndexOrThrow(cursor, "alertLowBattery");
            int fullAccessIdx = CursorUtil.getColumnIndexOrThrow(cursor, "fullAccess");
            int cameraEnabledIdx = CursorUtil.getColumnIndexOrThrow(cursor, "cameraEnabled");
            int ledFlashOnDetectionIdx = CursorUtil.getColumnIndexOrThrow(cursor, "ledFlashOnDetection");
            int pauseDetectionOnMovingIdx = CursorUtil.getColumnIndexOrThrow(cursor, "pauseDetectionOnMoving");
            int playAlarmSoundIdx = CursorUtil.getColumnIndexOrThrow(cursor, "playAlarmSound");
            int recordVideoAudioIdx = CursorUtil.getColumnIndexOrThrow(cursor, "recordVideoAudio");
            int liveAudioIdx = CursorUtil.getColumnIndexOrThrow(cursor, "liveAudio");
            int motionSensitivityIdx = CursorUtil.getColumnIndexOrThrow(cursor, "motionSensitivity");
            int alarmSoundIdx = CursorUtil.getColumnIndexOrThrow(cursor, "alarmSound");
            int videoQualityIdx = CursorUtil.getColumnIndexOrThrow(cursor, "videoQuality");
            int imageQualityIdx = CursorUtil.getColumnIndexOrThrow(cursor, "imageQuality");
            int storageIndexIdx = CursorUtil.getColumnIndexOrThrow(cursor, "storageIndex");

            // getCount only sets the list's starting capacity; rows are still added one at a time
            // in the loop.
            cameras = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String cameraId = cursor.isNull(cameraIdIdx) ? null : cursor.getString(cameraIdIdx);
                String cameraName = cursor.isNull(cameraNameIdx) ? null : cursor.getString(cameraNameIdx);
                String cameraOwner = cursor.isNull(cameraOwnerIdx) ? null : cursor.getString(cameraOwnerIdx);
                int cameraStatus = cursor.getInt(cameraStatusIdx);

                CameraSettings2 camera = new CameraSettings2(cameraStatus, cameraName, cameraId, cameraOwner);
                camera.primaryKey = cursor.getInt(primaryKeyIdx);
                camera.lastPreviewImg = cursor.isNull(lastPreviewImgIdx) ? null : cursor.getString(lastPreviewImgIdx);
                camera.autoNightVision = cursor.getInt(autoNightVisionIdx) != 0;
                camera.sendEmailAlerts = cursor.getInt(sendEmailAlertsIdx) != 0;
                camera.alertMotionDetection = cursor.getInt(alertMotionDetectionIdx) != 0;
                camera.alertPowerSupply = cursor.getInt(alertPowerSupplyIdx) != 0;
                camera.alertLowBattery = cursor.getInt(alertLowBatteryIdx) != 0;
                camera.fullAccess = cursor.getInt(fullAccessIdx) != 0;
                camera.cameraEnabled = cursor.getInt(cameraEnabledIdx) != 0;
                camera.ledFlashOnDetection = cursor.getInt(ledFlashOnDetectionIdx) != 0;
                camera.pauseDetectionOnMoving = cursor.getInt(pauseDetectionOnMovingIdx) != 0;
                camera.playAlarmSound = cursor.getInt(playAlarmSoundIdx) != 0;
                camera.recordVideoAudio = cursor.getInt(recordVideoAudioIdx) != 0;
                camera.liveAudio = cursor.getInt(liveAudioIdx) != 0;
                camera.motionSensitivity = cursor.getInt(motionSensitivityIdx);
                camera.alarmSound = cursor.getInt(alarmSoundIdx);
                camera.videoQuality = cursor.getInt(videoQualityIdx);
                camera.imageQuality = cursor.getInt(imageQualityIdx);
                camera.storageIndex = cursor.getInt(storageIndexIdx);

                cameras.add(camera);
            }
        } finally {
            cursor.close();
            query.release();
        }

        // Each cameraId is decoded in place after the cursor is closed, so every stored id must
        // meet decodeStoredValue's length requirement.
        for (CameraSettings2 cam : (ArrayList<CameraSettings2>) cameras) {
            cam.cameraId = decodeStoredValue(cam.cameraId);
        }
        return cameras;
    }

    /**
     * ~(~x) equals x, so the result is the plain sum of element hash codes, with null counting as
     * 0 and int overflow wrapping. The sum does not depend on iteration order: {1, 2} of Integer
     * gives 1 + 2 = 3.
     */
    public static int hashCodeOfSet(Set set) {
        int sum = 0;
        for (Object obj : set) {
            int elementHash = obj != null ? obj.hashCode() : 0;
            sum = ~(~(sum + elementHash));
        }
        return sum;
    }

    /**
     * Each null argument throws NullPointerException whose message names that argument, set1 being
     * checked first.
     */
    public static SetPair nonNullPair(Set set1, Set set2) {
        if (set1 == null) {
            throw new NullPointerException("set1");
        }
        if (set2 == null) {
            throw new NullPointerException("set2");
        }
        return new SetPair(set1, set2);
    }

    /**
     * The caller's camera object is changed: its cameraId is replaced by the re-encoded form
     * before it is inserted. The statistics row, keyed by the same encoded host, is inserted first
     * in its own transaction, and stays saved if the camera insert fails afterwards.
     */
    public static void saveCameraStatistics(CameraSettings2 camera, Context context) {
        String encodedHost = reencodeString(camera.cameraId);
        camera.cameraId = encodedHost;

        CameraStatistics statistics = new CameraStatistics(encodedHost);

        CameraState dao1 = CameraDevicesDatabase.getInstance(context).cameraDao();
        ((AppDatabase) dao1.database).assertNotSuspendingTransaction();
        ((AppDatabase) dao1.database).beginTransaction();
        try {
            ((EntityInsertionAdapter) dao1.deviceDao).insert(statistics);
            ((AppDatabase) dao1.database).setTransactionSuccessful();
        } finally {
            ((AppDatabase) dao1.database).endTransaction();
        }

        CameraState dao2 = CameraDevicesDatabase.getInstance(context).cameraDao();
        ((AppDatabase) dao2.database).assertNotSuspendingTransaction();
        ((AppDatabase) dao2.database).beginTransaction();
        try {
            ((EntityInsertionAdapter) dao2.cameraDao).insert(camera);
            ((AppDatabase) dao2.database).setTransactionSuccessful();
        } finally {
            ((AppDatabase) dao2.database).endTransaction();
        }
    }

    /**
     * A non-null valueFormatter takes priority for every object. A null obj with no formatter
     * appends "null", a Character is appended as a single char, and anything else goes through
     * String.valueOf.
     */
    public static final void appendValue(StringBuilder appendable, Object obj, Function1 valueFormatter) throws IOException {
        if (valueFormatter != null) {
            appendable.append((CharSequence) valueFormatter.invoke(obj));
        } else if (obj == null || obj instanceof CharSequence) {
            appendable.append((CharSequence) obj);
        } else if (obj instanceof Character) {
            appendable.append(((Character) obj).charValue());
        } else {
            appendable.append((CharSequence) String.valueOf(obj));
        }
    }

    /**
     * A stateful list is resolved to one colour using the layout's drawable state followed by the
     * button's. That colour stays fixed until this method is called again. A non-stateful or null
     * list is applied as is, and null clears the tint.
     */
    public static void applyIconTint(TextInputLayout textInputLayout, CheckableImageButton checkableImageButton, ColorStateList colorStateList, PorterDuff.Mode mode) {
        Drawable currentDrawable = checkableImageButton.getDrawable();
        if (currentDrawable != null) {
            // mutate gives this drawable its own state, so the tint does not reach other users of
            // the same drawable.
            currentDrawable = DrawableCompat.wrap(currentDrawable).mutate();
            if (colorStateList != null && colorStateList.isStateful()) {
                int[] mergedStates = textInputLayout.getDrawableState();
                int[] buttonStates = checkableImageButton.getDrawableState();
                int offset = mergedStates.length;
                // The button's states are appended after the layout's: [a, b] and [c] give [a, b,
                // c].
                mergedStates = Arrays.copyOf(mergedStates, buttonStates.length + offset);
                System.arraycopy(buttonStates, 0, mergedStates, offset, buttonStates.length);
                DrawableCompat.setTintList(currentDrawable, ColorStateList.valueOf(colorStateList.getColorForState(mergedStates, colorStateList.getDefaultColor())));
            } else {
                DrawableCompat.setTintList(currentDrawable, colorStateList);
            }

            if (mode != null) {
                DrawableCompat.setTintMode(currentDrawable, mode);
            }
        }

        // The image is reset only when wrapping produced a different object. A null drawable
        // leaves the button untouched.
        if (checkableImageButton.getDrawable() != currentDrawable) {
            checkableImageButton.setImageDrawable(currentDrawable);
        }
    }

    /**
     * Returns true only when the error has a cause and its message contains "getsockname failed",
     * matched case-sensitively.
     */
    public static final boolean isSocketClosedError(AssertionError assertionError) {
        Logger logger = OkioLog.logger;
        Throwable cause = assertionError.getCause();
        if (cause != null) {
            String message = assertionError.getMessage();
            return message != null && StringsKt.contains(message, "getsockname failed", false);
        }
        return false;
    }

    /**
     * Fields are read from bitReader in a fixed order, and each read advances it. Example:
     * frameLength 100 with a 4-byte header gives a total of 104, and 106 when syncWord is 44097.
     */
    public static AudioHeader parseAudioHeader(BitReader bitReader) {
        int syncWord = bitReader.readBits(16);
        int frameLength = bitReader.readBits(16);

        int headerBytes;
        // 65535 has all 16 bits set. It marks that the real length follows in 24 bits, and the
        // header then counts 7 bytes instead of 4.
        if (frameLength == 65535) {
            headerBytes = 7;
            frameLength = bitReader.readBits(24);
        } else {
            headerBytes = 4;
        }

        int totalFrameSize = frameLength + headerBytes;
        if (syncWord == 44097) {
            totalFrameSize += 2;
        }

        int channelFlag = bitReader.readBits(2);
        // Example: flag 3, then 2 bits = 1 with the next bit clear gives 3 + 1 = 4. If that bit is
        // set instead, shift becomes (1+1)<<2 = 8; a following 0 with a clear bit then gives 3 + 8
        // = 11.
        if (channelFlag == 3) {
            // Variable-length value read in 2-bit groups while the continuation bit is set
            int shift = 0;
            while (true) {
                int additionalChannels = bitReader.readBits(2) + shift;
                if (!bitReader.readBit()) {
                    channelFlag += additionalChannels;
                    break;
                }
                additionalChannels++;
                shift = additionalChannels << 2;
            }
        }

        int samplesPerChannelIndex = bitReader.readBits(10);

        // An optional 3-bit field; when it is set and greater than 0, two more bits are skipped.
        if (bitReader.readBit() && bitReader.readBits(3) > 0) {
            bitReader.skipBits(2);
        }

        int sampleRate = bitReader.readBit() ? 48000 : 44100;

        int sampleRateBits = bitReader.readBits(4);
        int samplesPerFrame = 0;

        // At 44100 only index 13 selects a table entry; any other index leaves samplesPerFrame at
        // 0. At 48000, indices 0 to 13 all select an entry.
        if (sampleRate == 44100 && sampleRateBits == 13) {
            samplesPerFrame = SIZE_STEPS[sampleRateBits];
        } else if (sampleRate == 48000 && sampleRateBits < 14) {
            samplesPerFrame = SIZE_STEPS[sampleRateBits];
            // The remainder adds one for certain indices. Example: index 3 with
            // samplesPerChannelIndex 6 (6 % 5 = 1) gives 1601 + 1 = 1602. A remainder of 0 adds
            // nothing.
            switch (samplesPerChannelIndex % 5) {
                case 1:
                    if (sampleRateBits == 3 || sampleRateBits == 8) {
                        samplesPerFrame++;
                    }
                    break;
                case 2:
                    if (sampleRateBits == 8 || sampleRateBits == 11) {
                        samplesPerFrame++;
                    }
                    break;
                case 3:
                    if (sampleRateBits == 3 || sampleRateBits == 8) {
                        samplesPerFrame++;
                    }
                    break;
                case 4:
                    if (sampleRateBits == 3 || sampleRateBits == 8 || sampleRateBits == 11) {
                        samplesPerFrame++;
                    }
                    break;
            }
        }

        return new AudioHeader(channelFlag, sampleRate, totalFrameSize, samplesPerFrame);
    }

    /**
     * Returns the owner document's parser. A new HTML parser is built when the node has no
     * Document owner or the owner has no parser.
     */
    public static org.jsoup.parser.Parser resolveTransitionState(org.jsoup.nodes.Node nodeItem) {
        org.jsoup.nodes.Node child = nodeItem.ownerDocument();
        if (!(child instanceof org.jsoup.nodes.Document)) {
            child = null;
        }
        if (child == null || ((org.jsoup.nodes.Document) child).parser() == null) {
            return new org.jsoup.parser.Parser(new org.jsoup.parser.HtmlTreeBuilder());
        } else {
            return ((org.jsoup.nodes.Document) child).parser();
        }
    }

    /**
     * The passed list is changed. A 0-to-0 ValueAnimator, lasting the longest start delay plus
     * duration, is inserted at index 0, so the set runs at least that long. Example: (delay 100,
     * duration 200) and (0, 250) give 300. An empty list gets a dummy of duration 0.
     */
    public static void playAnimatorsTogether(AnimatorSet animatorSet, ArrayList animatorList) {
        int size = animatorList.size();
        long maxEndTime = 0;

        for (int i = 0; i < size; i++) {
            Animator anim = (Animator) animatorList.get(i);
            long end = anim.getStartDelay() + anim.getDuration();
            maxEndTime = Math.max(maxEndTime, end);
        }

        ValueAnimator dummyAnimator = ValueAnimator.ofInt(0, 0);
        dummyAnimator.setDuration(maxEndTime);
        animatorList.add(0, dummyAnimator);

        animatorSet.playTogether(animatorList);
    }

    /**
     * Acts only when the button has a drawable and the list is stateful. It then fixes the tint to
     * the colour for the combined layout-then-button state; in every other case the button is left
     * unchanged.
     */
    public static void applyTintToButton(TextInputLayout textInputLayout, CheckableImageButton checkableImageButton, ColorStateList colorStateList) {
        Drawable buttonDrawable = checkableImageButton.getDrawable();
        if (checkableImageButton.getDrawable() != null && colorStateList != null && colorStateList.isStateful()) {
            int[] containerState = textInputLayout.getDrawableState();
            int[] buttonState = checkableImageButton.getDrawableState();
            int len = containerState.length;
            int[] combinedState = Arrays.copyOf(containerState, len + buttonState.length);
            System.arraycopy(buttonState, 0, combinedState, len, buttonState.length);
            int tintColor = colorStateList.getColorForState(combinedState, colorStateList.getDefaultColor());

            Drawable wrapped = DrawableCompat.wrap(buttonDrawable).mutate();
            DrawableCompat.setTintList(wrapped, ColorStateList.valueOf(tintColor));
            checkableImageButton.setImageDrawable(wrapped);
        }
    }

    /**
     * A null value binds SQL NULL at parameter 1, and the re-encoded host is bound at parameter 2
     * of the statement held by dao.stringFieldCounter.
     */
    public static void updateCameraStringField(Context context, String host, String value) {
        CameraState dao = CameraDevicesDatabase.getInstance(context).cameraDao();
        String encodedHost = reencodeString(host);

        ((AppDatabase) dao.database).assertNotSuspendingTransaction();

        SupportSQLiteStatement statement = ((SharedSQLiteStatement) dao.stringFieldCounter).acquire();

        if (value == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, value);
        }

        statement.bindString(2, encodedHost);

        ((AppDatabase) dao.database).beginTransaction();
        try {
            statement.execute();
            ((AppDatabase) dao.database).setTransactionSuccessful();
        } finally {
            ((AppDatabase) dao.database).endTransaction();
            ((SharedSQLiteStatement) dao.stringFieldCounter).release(statement);
        }
    }

    /**
     * Same order as updateCameraStringField, but it runs the statement held by
     * dao.optionalFieldCounter; a null value again binds SQL NULL.
     */
    public static void updateCameraOptionalField(Context context, String host, String value) {
        CameraState dao = CameraDevicesDatabase.getInstance(context).cameraDao();
        String encodedHost = reencodeString(host);

        ((AppDatabase) dao.database).assertNotSuspendingTransaction();

        SupportSQLiteStatement statement = ((SharedSQLiteStatement) dao.optionalFieldCounter).acquire();

        if (value == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, value);
        }

        statement.bindString(2, encodedHost);

        ((AppDatabase) dao.database).beginTransaction();
        try {
            statement.execute();
            ((AppDatabase) dao.database).setTransactionSuccessful();
        } finally {
            ((AppDatabase) dao.database).endTransaction();
            ((SharedSQLiteStatement) dao.optionalFieldCounter).release(statement);
        }
    }

    /**
     * Starts a new thread on every call at priority 5, Thread.NORM_PRIORITY, and returns at once.
     * The work and any result stay inside ResultHandler2.
     */
    public static void sendJsonAsync(String endpoint, JSONObject jsonObject) {
        Thread thread = new Thread(new ResultHandler2(24, jsonObject, endpoint));
        thread.setPriority(5);
        thread.start();
    }

    /**
     * The listener itself is not attached here; only flags are set. The button is focusable when
     * it has click listeners or a non-null long-click listener, and clickable and pressable only
     * with click listeners. Accessibility importance is 1 (yes) when focusable and 2 (no)
     * otherwise.
     */
    public static void setLongClickListenerCompat(CheckableImageButton button, View.OnLongClickListener longClickListener) {
        // (ViewCompat's view map was read here: private to the served ViewCompat.)
        boolean hasOnClickListener = ViewCompat.hasOnClickListeners(button);

        boolean actionable = longClickListener != null;
        boolean longClickable = hasOnClickListener || actionable;

        button.setFocusable(longClickable);
        button.setClickable(hasOnClickListener);
        button.setPressable(hasOnClickListener);
        button.setLongClickable(actionable);

        ViewCompat.setImportantForAccessibility(button, longClickable ? 1 : 2);
    }

    /**
     * The socket's output stream is used, so closing the returned sink closes the socket.
     */
    public static final okio.Sink newSocketSink(Socket socket) throws IOException {
        Logger logger = OkioLog.logger;
        // okio's socket sink: the stream's writes under a timeout that closes the socket.
        return okio.Okio.sink(socket);
    }

    /**
     * Above toIndex, only elements matching the predicate are removed. The block fromIndex to
     * toIndex−1 is removed unconditionally, and the element at toIndex is kept. Both loops run
     * downward so removals do not shift indices still to be visited. Example: [a,b,c,d,e], 1, 3,
     * predicate true for e gives [a,d].
     */
    public static void removeIfRange(List list, FilterPredicate filterPredicate, int fromIndex, int toIndex) {
        for (int i = list.size() - 1; i > toIndex; i--) {
            if (filterPredicate.apply(list.get(i))) {
                list.remove(i);
            }
        }
        // This loop runs after the first one; since that loop only removed elements above toIndex,
        // indices fromIndex to toIndex−1 still point at the original elements.
        for (int i = toIndex - 1; i >= fromIndex; i--) {
            list.remove(i);
        }
    }

    /**
     * The socket's input stream is used, so closing the returned source closes the socket.
     */
    public static final okio.Source newSocketSource(Socket socket) throws IOException {
        Logger logger = OkioLog.logger;
        // okio's socket source: the stream's reads under a timeout that closes the socket.
        return okio.Okio.source(socket);
    }

    /**
     * Lines are split on CRLF, LF or CR and rejoined with "\n". A blank first or last line is
     * dropped. In every other line, leading whitespace followed by "|" is removed, and a line
     * without that prefix is kept unchanged. Example: "\n  |a\n  b\n" becomes "a\n  b".
     */
    public static String stripMarginPrefix(String text) {
        Checks.checkNotNullParameter(text, "<this>");
        if (StringsKt.isBlank("|")) {
            throw new IllegalArgumentException("marginPrefix must be non-blank string.".toString());
        }
        String[] delimiters = {"\r\n", "\n", "\r"};
        StringsKt.requireNonNegativeLimit(0);
        List delimiterList = Arrays.asList(delimiters);
        Checks.checkNotNullExpressionValue(delimiterList, "asList(this)");
        DelimitedRangeSequence ranges = new DelimitedRangeSequence(text, 0, 0, new DelimiterFinder(1, delimiterList, false));
        RangeSubstring toLine = new RangeSubstring(text, 2);
        List lines = SequencesKt.toList(SequencesKt.map(ranges, toLine));
        int length = text.length();
        // The capacity is the input length, which is enough because stripping never makes the text
        // longer.
        int capacity = lines.size() * 0 + length;
        int lastIndex = lines.size() - 1;
        ArrayList result = new ArrayList<>();
        Iterator iterator = lines.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object item = iterator.next();
            int nextIndex = index + 1;
            String stripped = null;
            if (index < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }
            String line = (String) item;
            // Blank first and last lines are dropped
            if (index != 0 && index != lastIndex || !StringsKt.isBlank(line)) {
                int lineLength = line.length();
                int firstNonWhitespace = 0;
                while (true) {
                    if (firstNonWhitespace >= lineLength) {
                        // A line that is all whitespace gets -1 here, so it is kept unchanged.
                        firstNonWhitespace = -1;
                        break;
                    }
                    if (!CharsKt.isWhitespace(line.charAt(firstNonWhitespace))) {
                        break;
                    }
                    firstNonWhitespace++;
                }
                if (firstNonWhitespace != -1 && StringsKt.startsWith(line, "|", firstNonWhitespace, false)) {
                    stripped = line.substring("|".length() + firstNonWhitespace);
                    Checks.checkNotNullExpressionValue(stripped, "this as java.lang.String).substring(startIndex)");
                }
                if (stripped == null) {
                    stripped = line;
                }
            }
            if (stripped != null) {
                result.add(stripped);
            }
            index = nextIndex;
        }
        StringBuilder builder = new StringBuilder(capacity);
        // A limit of -1 means the output is never cut short with "...".
        CollectionsKt.joinTo(result, builder, "\n", "", "", -1, "...", null);
        String joined = builder.toString();
        Checks.checkNotNullExpressionValue(joined, "mapIndexedNotNull { inde\u2026\"\\n\")\n        .toString()");
        return joined;
    }

    /**
     * A new cached thread pool is created on every call. The token listener runs on that pool, and
     * TokenUpdater receives the pool.
     */
    public static void fetchMessagingToken() {
        ExecutorService service = Executors.newCachedThreadPool();
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(service, new TokenUpdater(service));
    }

    /**
     * The same reference, including two nulls, counts as equal. A null first with a non-null
     * second is unequal. Otherwise first.equals decides.
     */
    public static boolean objectsEqual(Object first, Object second) {
        if (first != second) {
            if (first == null) {
                return false;
            }
            if (!first.equals(second)) {
                return false;
            }
        }
        return true;
    }

    /**
     * For example (-3, "count") throws with "count cannot be negative but was: -3"; the capacity
     * is only a size hint.
     */
    public static void checkNonNegative(int value, String name) {
        if (value < 0) {
            int capacity = name.length() + 40;
            String message = new StringBuilder(capacity).append(name).append(" cannot be negative but was: ").append(value).toString();
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Every host is sent through this method before it is bound or stored, so queries compare the
     * same form that was saved. The bytes use the platform default charset, and a null value
     * throws.
     */
    public static String reencodeString(String value) {
        return new String(Checks.encodeBytes(value.getBytes()));
    }

    /**
     * Multiplying as long and casting back keeps the low 32 bits, the same result as int
     * multiplication. The rotation by 15 between the two multiplications moves low-bit differences
     * into the high bits.
     */
    public static int smear(int hashCode) {
        return (int) (Integer.rotateLeft((int) (hashCode * -862048943L), 15) * 461845907L);
    }
}
