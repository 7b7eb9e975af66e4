package app.core;

/**
 * Splits texts into their parts through the strategy it is given (a SplitterLimit of kind 27,
 * splitting on its CharMatcher): adjacent separators give empty parts, and a text without a
 * separator gives itself.
 */
public final class Splitter {
    public final SplitterLimit strategy;

    public Splitter(SplitterLimit strategy) {
        this.strategy = strategy;
    }

    /** The parts of text, in order; each iteration splits the text afresh. */
    public Iterable<String> split(CharSequence text) {
        return () -> strategy.iterator(text);
    }
}
