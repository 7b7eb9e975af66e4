package app.core;

/**
 * One of the shrinker's merged small callbacks: kind says which, owner is what it acts for. Kind
 * 18 is the callback a mediated ad reports to; owner is the ads adapter it reports on to.
 * Kind 27 is a Splitter's strategy; owner is the CharMatcher of the separator.
 */
public class SplitterLimit {
    public final Object owner;
    public final int kind;

    public SplitterLimit(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
