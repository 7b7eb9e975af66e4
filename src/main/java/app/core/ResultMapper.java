package app.core;

/** A step applied to a database (a SupportSQLiteDatabase). */
public interface ResultMapper {
    Object apply(Object database);
}
