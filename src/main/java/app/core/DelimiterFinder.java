package app.core;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;

/**
 * Finds, from a start index, the first place where any of the delimiters occurs; at one index the
 * delimiter listed first wins (so "\r\n" before "\n" takes a whole CRLF). Answers (index, length),
 * or null when none occurs. DelimitedRangeSequence splits text with it (tag 1: split by strings).
 */
public final class DelimiterFinder implements Function2<CharSequence, Integer, Pair<Integer, Integer>> {
    public final int tag;
    public final List delimiters;
    public final boolean ignoreCase;

    public DelimiterFinder(int tag, List delimiters, boolean ignoreCase) {
        this.tag = tag;
        this.delimiters = delimiters;
        this.ignoreCase = ignoreCase;
    }

    @Override
    public Pair<Integer, Integer> invoke(CharSequence text, Integer startIndex) {
        String string = text.toString();
        for (int index = Math.max(startIndex, 0); index < string.length(); index++) {
            for (Object delimiter : delimiters) {
                String d = (String) delimiter;
                if (!d.isEmpty() && string.regionMatches(ignoreCase, index, d, 0, d.length())) {
                    return new Pair<>(index, d.length());
                }
            }
        }
        return null;
    }
}
