package app.core;

/** A part attached to an event store (source), which takes it as its backend id source (ActionRunner 3). */
public final class ChildHolder {
    public final ListenerSource source;

    public ChildHolder(ListenerSource source) {
        this.source = source;
    }
}
