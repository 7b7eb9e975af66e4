package app.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import com.google.android.datatransport.runtime.dagger.Lazy;
import com.google.android.datatransport.runtime.time.Clock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Supplier;

/**
 * The store of the transport events waiting for their upload: events with their payload chunks and
 * metadata, their transport contexts, and the counts of dropped events, in one SQLite database.
 * Each step runs in a transaction (run) or on a query's cursor (readCursor).
 */
public class Observable2 extends SQLiteOpenHelper implements EventStore {
    public static final Encoding DEFAULT_ENCODING = new Encoding("proto");

    /** How large the store and an inline payload may grow. */
    public static final class Config {
        /** 10 MB of events, 80 KB of payload inline in a row. */
        public static final Config DEFAULT = new Config(10 * 1024 * 1024, 80 * 1024);

        public final long maxStorageBytes;
        public final int maxBlobSizeBytes;

        public Config(long maxStorageBytes, int maxBlobSizeBytes) {
            this.maxStorageBytes = maxStorageBytes;
            this.maxBlobSizeBytes = maxBlobSizeBytes;
        }
    }

    public final Config config;
    public final TimeSource clock;
    public Supplier<?> backendIdSupplier;

    public Observable2(Context context, String name, Config config, TimeSource clock, Supplier<?> backendIdSupplier) {
        super(context, name, null, 1);
        this.config = config;
        this.clock = clock;
        this.backendIdSupplier = backendIdSupplier;
    }

    /**
     * The store in the database that schema names; its times come from the wall clock (the store
     * keeps no monotonic clock), its backend id from the lazy package name.
     */
    public Observable2(Clock wallClock, Clock clock, Config config, SessionClient schema, Lazy<?> packageName) {
        this(schema.context, schema.name, config, wallClock::getTime, packageName::get);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL,"
                + " timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL, payload BLOB NOT NULL, code INTEGER,"
                + " num_attempts INTEGER NOT NULL, payload_encoding TEXT, inline BOOLEAN NOT NULL DEFAULT 1)");
        db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL)");
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL,"
                + " next_request_ms INTEGER NOT NULL, extras BLOB)");
        db.execSQL("CREATE TABLE event_payloads (sequence_num INTEGER NOT NULL, event_id INTEGER NOT NULL, bytes BLOB NOT NULL,"
                + " PRIMARY KEY (sequence_num, event_id))");
        db.execSQL("CREATE TABLE log_event_dropped (log_source VARCHAR(45) NOT NULL, reason INTEGER NOT NULL,"
                + " events_dropped_count BIGINT NOT NULL, PRIMARY KEY (log_source, reason))");
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms BIGINT PRIMARY KEY)");
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[]{clock.now()});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase database() {
        return getWritableDatabase();
    }

    /** Applies the step to the database in one transaction; its result. */
    public Object run(StoreFunction step) {
        SQLiteDatabase db = database();
        db.beginTransaction();
        try {
            Object result = step.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public Object runLocked(final GuardedSection section) {
        return run(new StoreFunction() {
            @Override
            public Object apply(Object db) {
                return section.storeEvent();
            }
        });
    }

    @Override
    public Long persist(TransportContext context, EventRecord event) {
        return (Long) run(new DispatchTask(this, event, context, 1));
    }

    /** Counts dropped events. */
    public void emit(DroppedEvent event) {
        run(new DroppedEventRecorder(event.count, event.logSource, event.reason));
    }

    /** Takes the supplier of the backend id that the store's metrics name. */
    public void subscribe(Supplier<?> backendId) {
        backendIdSupplier = backendId;
    }

    /** Applies the step to the cursor, then closes it. */
    public static Object readCursor(Cursor cursor, StoreFunction step) {
        try {
            return step.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** The row id of a stored transport context, or null. */
    public static Long findContextId(SQLiteDatabase db, TransportContext context) {
        List<String> args = new ArrayList<>();
        args.add(context.backendName);
        args.add(Integer.toString(PriorityMapping.priorityDatabaseCode(context.priority)));
        String where = "backend_name = ? and priority = ?";
        if (context.extras != null) {
            where += " and extras = ?";
            args.add(Base64.encodeToString(context.extras, 0));
        } else {
            where += " and extras is null";
        }
        try (Cursor cursor = db.query("transport_contexts", new String[]{"_id"}, where, args.toArray(new String[0]), null, null, null)) {
            return cursor.moveToNext() ? cursor.getLong(0) : null;
        }
    }

    /** "(id1, id2, ...)" of stored events (PersistedEvent or row ids), for an IN clause. */
    public static String joinIds(Iterable events) {
        StringBuilder ids = new StringBuilder("(");
        Iterator it = events.iterator();
        while (it.hasNext()) {
            Object event = it.next();
            ids.append(event instanceof PersistedEvent ? ((PersistedEvent) event).id : ((Number) event).longValue());
            if (it.hasNext()) {
                ids.append(',');
            }
        }
        return ids.append(')').toString();
    }
}
