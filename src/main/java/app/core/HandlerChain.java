package app.core;

/**
 * The font files of one font family resource, in the order the resource lists them.
 */
public final class HandlerChain {
    public final FontFile[] handlers;

    public HandlerChain(FontFile[] handlers) {
        this.handlers = handlers;
    }
}
