package app.core;

/** Hears how the backend answered one cloud delete request. */
public interface ResultSink {
    void onDeleteResult(Object item, boolean deleted);
}
