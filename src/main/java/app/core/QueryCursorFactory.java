package app.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.framework.FrameworkSQLiteProgram;

/** Makes the cursor of a query, binding the query's arguments to the compiled SQLite query first. */
public final class QueryCursorFactory implements SQLiteDatabase.CursorFactory {
    public final SupportSQLiteQuery query;
    /** The form of the query; 0, a SupportSQLiteQuery, is the one there is. */
    public final int kind;

    public QueryCursorFactory(SupportSQLiteQuery query, int kind) {
        this.query = query;
        this.kind = kind;
    }

    @Override
    public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery sqliteQuery) {
        query.bindTo(new FrameworkSQLiteProgram(sqliteQuery));
        return new SQLiteCursor(driver, editTable, sqliteQuery);
    }
}
