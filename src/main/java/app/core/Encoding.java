package app.core;

/** The name of the encoding of an event's payload, e.g. "proto" or "json". */
public final class Encoding {
    public final String name;

    public Encoding(String name) {
        this.name = name;
    }
}
