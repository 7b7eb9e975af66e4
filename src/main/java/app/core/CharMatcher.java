package app.core;

/**
 * Matches one character: the separator of a splitter's strategy (SplitterLimit kind 27).
 */
public final class CharMatcher {
    public final char match;

    public CharMatcher(char match) {
        this.match = match;
    }
}
