/*
 * Serves three unrelated roles picked by constructor, keeping role-specific objects in four
 * untyped fields. Built from an AppDatabase it is a Room data-access object for the trust_circle
 * table: inserts go through an insertion adapter, the two deletes through shared statements, and
 * reads map cursor rows to TrustCirclePerson objects, with each write wrapped in a transaction.
 * Built from a channel registry and session state it receives media-load and DRM events,
 * re-targets its two event dispatchers to the event's window and period, then forwards the event.
 * Built from a Typeface and metadata it unpacks entry codepoints into a char array and indexes
 * each entry. Each method casts the fields to the types its own constructor stored, so it must
 * only be called on an instance built for that role.
 */
package app.core;

import android.database.Cursor;
import android.graphics.Typeface;
import android.util.Pair;
import android.util.SparseArray;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.android.gms.internal.firebase_auth_api.zzav;
import com.google.android.gms.internal.firebase_auth_api.zzki;
import com.velvetro.eye.trustcircle.TrustCirclePerson;

import java.io.IOException;
import java.util.ArrayList;

import app.core.bj1;
import app.core.gj1;
import app.core.he0;
import app.core.hj1;
import androidx.collection.LongSparseArray;
import app.core.lj1;
import app.core.mj1;
import app.core.nl1;
import androidx.core.util.ObjectsCompat;
import app.core.oi1;
import app.core.ql1;
import androidx.collection.ArrayMap;
import app.core.sa0;
import app.core.ta0;
import androidx.core.util.Preconditions;
import app.core.va1;
import app.core.wq2;

public final class TrustCircleDao implements hj1, ta0, zzav {
    /**
     * In order database, callbacks, notifier, dispatcher, the fields hold the AppDatabase,
     * insertion adapter and two delete statements; or session state, load dispatcher, DRM
     * dispatcher and channel registry; or metadata, codepoint chars, lookup structure and
     * Typeface; callbacks and notifier are not final because refreshState replaces them.
     */
    public final Object database;
    public Object callbacks;
    public Object notifier;
    public final Object dispatcher;

    public TrustCircleDao(Object database, Object callbacks, Object notifier, Object dispatcher) {
        this.database = database;
        this.callbacks = callbacks;
        this.notifier = notifier;
        this.dispatcher = dispatcher;
    }

    public TrustCircleDao(AppDatabase appDatabase) {
        this.database = appDatabase;
        // The CacheTaskRunnable built with 13 is used as the insertion adapter in insertPerson;
        // DaoHelper 0 is the statement for deleteByEmail and DaoHelper 1 the one for deleteAll.
        this.callbacks = new CacheTaskRunnable(this,
                appDatabase,
                13);
        this.notifier = new DaoHelper(appDatabase,
                0);
        this.dispatcher = new DaoHelper(appDatabase,
                1);
    }

    /**
     * The closing call in finally runs even when the insert throws. setTransactionSuccessful is reached only
     * when the insert returns normally.
     */
    public void insertPerson(TrustCirclePerson person) {
        ((AppDatabase) this.database).assertNotSuspendingTransaction();
        ((AppDatabase) this.database).beginTransaction();
        try {
            ((EntityInsertionAdapter) this.callbacks).insert(person);
            ((AppDatabase) this.database).setTransactionSuccessful();
        } finally {
            ((AppDatabase) this.database).endTransaction();
        }
    }

    /**
     * Leaves each field an empty collection.
     */
    public TrustCircleDao() {
        database = new ArrayMap();
        callbacks = new SparseArray<>();
        notifier = new LongSparseArray();
        dispatcher = new ArrayMap();
    }

    @Override
    public void F() {
    }

    public void deleteByEmail(String email) {
        ((AppDatabase) this.database).assertNotSuspendingTransaction();
        // The shared statement is borrowed for this call and handed back in finally after the
        // transaction ends, so it is returned even when the delete throws.
        SupportSQLiteStatement sqlStatement = ((SharedSQLiteStatement) this.notifier).acquire();
        // A null email is bound as SQL NULL instead of as a string. Index 1 is the single
        // placeholder.
        if (email == null) {
            sqlStatement.bindNull(1);
        } else {
            sqlStatement.bindString(1, email);
        }
        ((AppDatabase) this.database).beginTransaction();
        try {
            // The count of deleted rows is discarded, so callers cannot tell whether any row
            // matched.
            sqlStatement.executeUpdateDelete();
            ((AppDatabase) this.database).setTransactionSuccessful();
        } finally {
            ((AppDatabase) this.database).endTransaction();
            ((SharedSQLiteStatement) this.notifier).release(sqlStatement);
        }
    }

    public void deleteAll() {
        ((AppDatabase) this.database).assertNotSuspendingTransaction();
        // Same borrow, transaction and release order as deleteByEmail, using the second shared
        // statement.
        SupportSQLiteStatement sqlStatement = ((SharedSQLiteStatement) this.dispatcher).acquire();
        ((AppDatabase) this.database).beginTransaction();
        try {
            sqlStatement.executeUpdateDelete();
            ((AppDatabase) this.database).setTransactionSuccessful();
        } finally {
            ((AppDatabase) this.database).endTransaction();
            ((SharedSQLiteStatement) this.dispatcher).release(sqlStatement);
        }
    }

    public ArrayList getAllPersons() {
        String sql = "SELECT * FROM trust_circle";
        // The 0 tells Room the query has no bound arguments.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(sql, 0);
        ((AppDatabase) this.database).assertNotSuspendingTransaction();
        Cursor query = ((AppDatabase) this.database).query(acquire);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, before
            // any row is read.
            int primaryKey = CursorUtil.getColumnIndexOrThrow(query, "primaryKey");
            int email = CursorUtil.getColumnIndexOrThrow(query, "email");
            int name = CursorUtil.getColumnIndexOrThrow(query, "name");
            int privilege = CursorUtil.getColumnIndexOrThrow(query, "privilege");
            // The row count presizes the list; an empty table yields an empty list, never null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                String string;
                String string2;
                // NULL columns become null fields instead of being read as strings.
                if (query.isNull(email)) {
                    string = null;
                } else {
                    string = query.getString(email);
                }
                if (query.isNull(name)) {
                    string2 = null;
                } else {
                    string2 = query.getString(name);
                }
                String string3 = query.isNull(privilege) ? null : query.getString(privilege);
                TrustCirclePerson instagramStory = new TrustCirclePerson(string, string2, string3);
                // primaryKey is not a constructor argument, so it is set after construction.
                instagramStory.primaryKey = query.getInt(primaryKey);
                arrayList.add(instagramStory);
            }
            return arrayList;
        } finally {
            // Closing the cursor and releasing the query in finally frees both on the return path
            // and on an exception.
            query.close();
            acquire.release();
        }
    }

    public TrustCirclePerson findByEmail(String email) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(
                "SELECT * FROM trust_circle WHERE email LIKE ?", 1);
        if (email == null) {
            // LIKE against NULL yields NULL, so a null email matches no row and the method returns
            // null.
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, email);
        }
        ((AppDatabase) this.database).assertNotSuspendingTransaction();
        TrustCirclePerson trustCircleObject = null;
        Cursor query = ((AppDatabase) this.database).query(acquire);
        try {
            int primaryKey = CursorUtil.getColumnIndexOrThrow(query, "primaryKey");
            int email2 = CursorUtil.getColumnIndexOrThrow(query, "email");
            int name = CursorUtil.getColumnIndexOrThrow(query, "name");
            int privilege = CursorUtil.getColumnIndexOrThrow(query, "privilege");
            // Only the first matching row is mapped; with several matches, which comes first is
            // not fixed because the query has no ORDER BY.
            if (query.moveToFirst()) {
                String string;
                String string2;
                if (query.isNull(email2)) {
                    string = null;
                } else {
                    string = query.getString(email2);
                }
                if (query.isNull(name)) {
                    string2 = null;
                } else {
                    string2 = query.getString(name);
                }
                String string3 = query.isNull(privilege) ? null : query.getString(privilege);
                trustCircleObject = new TrustCirclePerson(string, string2, string3);
                trustCircleObject.primaryKey = query.getInt(primaryKey);
            }
            return trustCircleObject;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Takes both dispatchers from the registry as the starting ones; refreshState may later swap
     * them for ones bound to a window and period.
     */
    public TrustCircleDao(mj1 channelRegistry, lj1 sessionState) {
        dispatcher = channelRegistry;
        callbacks = channelRegistry.mediaSourceEventDispatcher;
        notifier = channelRegistry.drmEventDispatcher;
        database = sessionState;
    }

    /**
     * The arguments are stored in a different order from the four-Object constructor: the second
     * goes to notifier and the fourth to callbacks.
     */
    public TrustCircleDao(zzki database, Object notifier, Object dispatcher, Object callbacks) {
        this.database = database;
        this.notifier = notifier;
        this.dispatcher = dispatcher;
        this.callbacks = callbacks;
    }

    // Rebuilds both event dispatchers when the id or the resolved key changed; false if the key is unknown.
    public boolean refreshState(int i, bj1 cacheKey) {
        bj1 resolvedKey = null;
        // With a null key the lookup is skipped and resolvedKey stays null, so the event is
        // forwarded with no period and the method returns true.
        if (cacheKey != null) {
            lj1 session = (lj1) this.database;
            // Matches on windowSequenceNumber alone; the first active id with the same number
            // wins.
            for (int i2 = 0; i2 < session.activeMediaPeriodIds.size(); i2++) {
                if (((bj1) session.activeMediaPeriodIds.get(i2)).windowSequenceNumber
                        == cacheKey.windowSequenceNumber) {
                    Object tag = cacheKey.periodUid;
                    // The copy's period uid becomes a pair of the session uid and the original
                    // uid; session uid U and period uid P give (U, P).
                    resolvedKey = cacheKey.copyWithPeriodUid(Pair.create(session.uid,
                            tag));
                    break;
                }
            }
            if (resolvedKey == null) {
                return false;
            }
        }
        // Example: i = 2 with firstWindowIndex 5 gives window index 7.
        int id = i + ((lj1) this.database).firstWindowIndex;
        gj1 tracker = (gj1) this.callbacks;
        // The dispatcher is kept when its window index and period both already match; otherwise a
        // new one is built over the registry dispatcher's listeners for this window and period.
        if (tracker.windowIndex != id
                || !ObjectsCompat.equals(tracker.mediaPeriodId,
                resolvedKey)) {
            gj1 channelTracker = ((mj1) this.dispatcher).mediaSourceEventDispatcher;
            this.callbacks = new gj1(channelTracker.listenerAndHandlers, id, resolvedKey);
        }
        sa0 sessionStats = (sa0) this.notifier;
        // Same check for the DRM dispatcher, rebuilt over the registry DRM dispatcher's listeners.
        if (sessionStats.windowIndex != id
                || !ObjectsCompat.equals(sessionStats.mediaPeriodId,
                resolvedKey)) {
            sa0 sessionStats2 = ((mj1) this.dispatcher).drmEventDispatcher;
            this.notifier = new sa0(sessionStats2.listenerAndHandlers, id, resolvedKey);
        }
        return true;
    }

    @Override
    public void onDownstreamFormatChanged(int i, bj1 cacheKey,
                                                                  oi1 payload) {
        // Every event method follows this pattern: refreshState first, then load events go to the
        // dispatcher in callbacks and DRM events to the one in notifier; an event whose period is
        // not among the session's active ids is dropped.
        if (refreshState(i, cacheKey)) {
            ((gj1) this.callbacks).downstreamFormatChanged(payload);
        }
    }

    @Override
    public void E(int i, bj1 cacheKey) {
        if (refreshState(i, cacheKey)) {
            ((sa0) this.notifier).drmKeysLoaded();
        }
    }

    @Override
    public void o(int i, bj1 cacheKey) {
        if (refreshState(i, cacheKey)) {
            ((sa0) this.notifier).drmKeysRestored();
        }
    }

    @Override
    public void s(int i, bj1 cacheKey) {
        if (refreshState(i, cacheKey)) {
            ((sa0) this.notifier).drmKeysRemoved();
        }
    }

    @Override
    public void z(int i, bj1 cacheKey) {
        if (refreshState(i, cacheKey)) {
            ((sa0) this.notifier).drmSessionReleased();
        }
    }

    @Override
    public void a(int i, bj1 cacheKey, va1 headers, oi1 payload) {
        if (refreshState(i, cacheKey)) {
            ((gj1) this.callbacks).loadStarted(headers, payload);
        }
    }

    @Override
    public void c(int i,
                  bj1 cacheKey,
                  Exception ex) {
        if (refreshState(i, cacheKey)) {
            ((sa0) this.notifier).drmSessionManagerError(ex);
        }
    }

    @Override
    public void b(int i,
                  bj1 cacheKey,
                  va1 headers,
                  oi1 payload) {
        if (refreshState(i, cacheKey)) {
            ((gj1) this.callbacks).loadCompleted(headers, payload);
        }
    }

    @Override
    public void onDrmSessionAcquired(int i, bj1 cacheKey, int i2) {
        if (refreshState(i, cacheKey)) {
            ((sa0) this.notifier).drmSessionAcquired(i2);
        }
    }

    @Override
    public void onLoadCanceled(int i,
                                                                  bj1 cacheKey,
                                                                  va1 headers,
                                                                  oi1 payload) {
        if (refreshState(i, cacheKey)) {
            ((gj1) this.callbacks).loadCanceled(headers, payload);
        }
    }

    @Override
    public void h(int i,
                  bj1 cacheKey,
                  va1 headers,
                  oi1 payload,
                  IOException ex,
                  boolean b) {
        // The IOException and flag pass through unchanged; refreshState only decides whether they
        // are delivered.
        if (refreshState(i, cacheKey)) {
            ((gj1) this.callbacks).loadError(headers, payload, ex, b);
        }
    }

    public TrustCircleDao(Typeface typeface, nl1 metadata) {
        this.dispatcher = typeface;
        this.database = metadata;
        this.notifier = new ql1(1024);
        // Field 6 of the metadata table holds a relative offset to a vector whose first int is its
        // length; a field offset of 0 means the field is absent and gives zero entries.
        int tableStart = metadata.getFieldOffset(6);
        int itemCount;
        if (tableStart != 0) {
            tableStart = metadata.tableOffset + tableStart;
            // Example: tableOffset 100 and field offset 8 give 108; an int 20 stored there puts
            // the vector at 128, and the int at 128 is the entry count.
            int valuesStart = metadata.buffer.getInt(tableStart) + tableStart;
            itemCount = metadata.buffer.getInt(valuesStart);
        } else {
            itemCount = 0;
        }
        // Two chars per entry fit any codepoint, since one outside the Basic Multilingual Plane
        // needs a surrogate pair; a codepoint inside it fills only the first slot, leaving the
        // second 0.
        this.callbacks = new char[2 * itemCount];
        // The entry count is read again the same way to bound the loop.
        int offset = metadata.getFieldOffset(6);
        if (offset != 0) {
            int vectorPos = offset + metadata.tableOffset;
            int vectorStart = metadata.buffer.getInt(vectorPos) + vectorPos;
            itemCount =
                    metadata.buffer.getInt(vectorStart);
        } else {
            itemCount = 0;
        }
        // Store each entry's codepoint and index the entry by its codepoints.
        for (int i = 0; i < itemCount; i++) {
            he0 entry = new he0(this, i);
            wq2 table = entry.getMetadataItem();
            offset = table.getFieldOffset(4);
            // An entry without field 4 stores codepoint 0; a value that is not a valid codepoint
            // makes Character.toChars throw IllegalArgumentException.
            Character.toChars(offset != 0
                    ? table.buffer.getInt(offset
                    + table.tableOffset) : 0, (char[]) this.callbacks, i * 2);
            // An entry with no codepoints stops construction with IllegalArgumentException
            // carrying this message; otherwise it is indexed over its codepoints from 0 to length
            // - 1.
            Preconditions.checkArgument(entry.getCodepointsLength() > 0,
                    "invalid metadata codepoint length");
            ((ql1) this.notifier).put(entry, 0,
                    entry.getCodepointsLength() - 1);
        }
    }
}
