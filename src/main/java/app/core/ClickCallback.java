package app.core;

import java.util.function.Supplier;

/** Hands the player's builder one of its parts when it builds: 0 the load control, 1 the renderers. */
public final class ClickCallback implements Supplier<Object> {
    public final Object part;
    public final int kind;

    public ClickCallback(Object part, int kind) {
        this.part = part;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        return part;
    }
}
