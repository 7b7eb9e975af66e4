package app.core;

/**
 * A text splitter as the app's splitter tables build it: it holds its strategy (a SplitterLimit of
 * kind 27, whose owner is the CharMatcher of the separator). Nothing splits through it.
 */
public final class Splitter {
    public final SplitterLimit strategy;

    public Splitter(SplitterLimit strategy) {
        this.strategy = strategy;
    }
}
