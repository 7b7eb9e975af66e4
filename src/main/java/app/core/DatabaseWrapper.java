/*
 * Adapts a framework SQLiteDatabase to the RequestHandler interface by passing each call straight
 * through to the wrapped database. Transaction control, version setting, attached-database listing
 * and status queries each delegate one-to-one. Compiled statements are wrapped in
 * FrameworkSQLiteStatement so callers receive the support-library statement type. Queries go
 * through rawQuery, which hands the query object to a cursor factory instead of passing a string
 * argument array.
 */
package app.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

import java.util.List;

public final class DatabaseWrapper implements RequestHandler{

    /**
     * Shared zero-length array given to rawQueryWithFactory as the selection arguments, so no
     * values are bound through that array.
     */
    public static final String[] EMPTY_ARGS = new String[0];


    public final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public final void beginTransaction() {
        this.database.beginTransaction();
    }

    @Override
    public final void beginTransactionNonExclusive() {
        this.database.beginTransactionNonExclusive();
    }

    @Override
    public final void close() {
        this.database.close();
    }

    @Override
    public final SupportSQLiteStatement compileStatement(String sql) {
        return new FrameworkSQLiteStatement(this.database.compileStatement(sql));
    }

    @Override
    public final void execSqlWithArgs(String sql, Object[] bindArgs) {
        this.database.execSQL(sql, bindArgs);
    }

    @Override
    public final List getAttachedDbs() {
        return this.database.getAttachedDbs();
    }

    @Override
    public final String getPath() {
        return this.database.getPath();
    }

    @Override
    public final boolean inTransaction() {
        return this.database.inTransaction();
    }

    @Override
    public final boolean isOpen() {
        return this.database.isOpen();
    }

    @Override
    public final boolean isWriteAheadLoggingEnabled() {
        return this.database.isWriteAheadLoggingEnabled();
    }

    @Override
    public final Cursor rawQuery(SupportSQLiteQuery query) {
        // The query object itself goes to QueryCursorFactory along with 0, and the string argument
        // array stays empty. Any bind values therefore travel through the factory, not through
        // this call. The trailing null is the framework's edit-table argument.
        return this.database.rawQueryWithFactory(new QueryCursorFactory(query, 0), query.getSql(), EMPTY_ARGS, null);
    }

    /**
     * Shortcut for SQL that has no bind arguments: it wraps the string in a SimpleSQLiteQuery and
     * reuses rawQuery.
     */
    public final Cursor queryString(String str) {
        return rawQuery(new SimpleSQLiteQuery(str));
    }

    @Override
    public final void endTransaction() {
        this.database.endTransaction();
    }

    @Override
    public final void setTransactionSuccessful() {
        this.database.setTransactionSuccessful();
    }

    @Override
    public final void setVersion(int version) {
        this.database.setVersion(version);
    }

    @Override
    public final void execSql(String str) {
        this.database.execSQL(str);
    }
}
