package app.core;

/** A format change waiting to be reported: the format, why it was selected (id), and the playback session (label). */
public final class ComponentHolder {
    public final Object format;
    public final int id;
    public final Object label;
    public final int kind;

    public ComponentHolder(Object format, int id, Object label, int kind) {
        this.format = format;
        this.id = id;
        this.label = label;
        this.kind = kind;
    }
}
