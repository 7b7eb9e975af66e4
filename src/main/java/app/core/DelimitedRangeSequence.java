package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.Pair;
import kotlin.ranges.IntRange;
import kotlin.sequences.Sequence;

/**
 * The index ranges of the pieces of `input` between delimiters, from `startIndex` on, as the
 * finder locates them; the last piece runs to the end of the input (empty when the input ends in a
 * delimiter). A positive `limit` caps the number of pieces, the last taking the rest.
 */
public final class DelimitedRangeSequence implements Sequence<IntRange> {
    public final CharSequence input;
    public final int startIndex;
    public final int limit;
    public final DelimiterFinder finder;

    public DelimitedRangeSequence(CharSequence input, int startIndex, int limit, DelimiterFinder finder) {
        this.input = input;
        this.startIndex = startIndex;
        this.limit = limit;
        this.finder = finder;
    }

    @Override
    public Iterator<IntRange> iterator() {
        return new Iterator<IntRange>() {
            int start = Math.max(0, Math.min(startIndex, input.length()));
            int count;
            boolean done;

            @Override
            public boolean hasNext() {
                return !done;
            }

            @Override
            public IntRange next() {
                if (done) {
                    throw new NoSuchElementException();
                }
                count++;
                Pair<Integer, Integer> match = (limit > 0 && count >= limit) ? null : finder.invoke(input, start);
                if (match == null) {
                    done = true;
                    return new IntRange(start, input.length() - 1);
                }
                IntRange range = new IntRange(start, match.getFirst() - 1);
                start = match.getFirst() + match.getSecond();
                return range;
            }
        };
    }
}
