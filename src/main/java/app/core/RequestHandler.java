/*
 * Declares the operations a wrapped SQLite database offers: transactions, compiled statements, raw
 * queries and version and state checks.
 */
package app.core;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

/** An open SQLite database: its transactions, statements and queries (DatabaseWrapper hands them on). */
public interface RequestHandler {
    void beginTransaction();

    void beginTransactionNonExclusive();

    void close();

    SupportSQLiteStatement compileStatement(String sql);

    /**
     * Unlike execSql, takes arguments to bind to the placeholders in sql.
     */
    void execSqlWithArgs(String sql, Object[] bindArgs);

    List getAttachedDbs();

    String getPath();

    boolean inTransaction();

    boolean isOpen();

    boolean isWriteAheadLoggingEnabled();

    Cursor rawQuery(SupportSQLiteQuery query);

    void endTransaction();

    void setTransactionSuccessful();

    void setVersion(int version);

    void execSql(String sql);
}
