package app.core;

/** A set of flags and whether they changed since they were last read. */
public final class BoolArrayHolder {
    public final boolean[] values;
    public boolean changed;

    public BoolArrayHolder(int count) {
        values = new boolean[count];
    }
}
