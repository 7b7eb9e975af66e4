package app.core;

/** A period of the timeline as last looked up: its uid and the index of its window. */
public final class PeriodWindow {
    public Object uid;
    public int windowIndex = -1;
}
