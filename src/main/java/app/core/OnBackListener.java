package app.core;

/** Work that runs while the event store is held (the uploader's counts of dropped events). */
public interface OnBackListener {
    Object execute2();
}
