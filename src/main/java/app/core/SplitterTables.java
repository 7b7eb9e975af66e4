/*
 * Holds an entries list with position and count fields, and two shared splitters for ':' and '*'.
 * Each splitter wraps a CharMatcher in a SplitterLimit with 27.
 */
package app.core;

import java.util.ArrayList;

public final class SplitterTables {

    public final ArrayList entries;

    public int position;
    public int count;

    public SplitterTables() {
        this.entries = new ArrayList<>();
        count = 0;
    }

    /**
     * Splitter on ':'.
     */
    public static final Splitter COLON_SPLITTER = new Splitter(
            new SplitterLimit(
                    new CharMatcher(':'), 27));

    /**
     * Splitter on '*'.
     */
    public static final Splitter STAR_SPLITTER = new Splitter(
            new SplitterLimit(
                    new CharMatcher('*'), 27));

}
