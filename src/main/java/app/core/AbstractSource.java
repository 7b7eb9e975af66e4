/*
 * Abstract base that leaves every SupportSQLiteStatement method for its subclasses to implement.
 */
package app.core;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class AbstractSource implements SupportSQLiteStatement {}
