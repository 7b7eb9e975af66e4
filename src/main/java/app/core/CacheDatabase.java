package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The video cache's index: one row per cached video, with its file's size. */
public final class CacheDatabase extends SQLiteOpenHelper {
    public CacheDatabase(Context context) {
        super(context.getApplicationContext(), "video_cache_index.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS cached_content (key TEXT PRIMARY KEY, length INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
