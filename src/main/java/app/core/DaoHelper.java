package app.core;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** The shared statements of TrustCircleDao: mode 0 deletes one person by email, 1 everyone. */
public final class DaoHelper extends SharedSQLiteStatement {
    public final int mode;

    public DaoHelper(RoomDatabase database, int mode) {
        super(database);
        this.mode = mode;
    }

    @Override
    protected final String createQuery() {
        if (mode == 0) {
            return "DELETE FROM trust_circle WHERE email = ?";
        }
        return "DELETE FROM trust_circle";
    }
}
