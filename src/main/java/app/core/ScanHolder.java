package app.core;

/** A scan's state: whether its result is ready, and the flags it has set (cleared on reset, ActionRunner 1). */
public final class ScanHolder {
    public final BoolArrayHolder flags;
    public boolean ready;

    public ScanHolder(int flagCount) {
        flags = new BoolArrayHolder(flagCount);
    }
}
