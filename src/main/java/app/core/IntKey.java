package app.core;

import android.database.Cursor;

import java.io.ByteArrayOutputStream;

/** Joins the payload chunks a cursor reads (in sequence order) into the payload's bytes. */
public final class IntKey implements StoreFunction {
    public final int kind;

    public IntKey(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        while (cursor.moveToNext()) {
            byte[] chunk = cursor.getBlob(0);
            bytes.write(chunk, 0, chunk.length);
        }
        return bytes.toByteArray();
    }
}
