package app.core;

import com.google.android.gms.internal.ads.zzfpg;

import java.util.NoSuchElementException;

/**
 * Gives the parts of a text between the splitter's separators, in order; a text without separator
 * gives itself, and adjacent separators give empty parts.
 */
public abstract class AbstractSplittingIterator extends AdsBaseTask {
    public final char separator;
    public final CharSequence toSplit;
    // Start of the next part, or -1 once the last part is given.
    private int offset;

    public AbstractSplittingIterator(zzfpg config, CharSequence toSplit) {
        this(config.separator, toSplit);
    }

    public AbstractSplittingIterator(char separator, CharSequence toSplit) {
        this.separator = separator;
        this.toSplit = toSplit;
    }

    @Override
    public final boolean hasNext() {
        return offset >= 0;
    }

    @Override
    public final Object next() {
        if (offset < 0) {
            throw new NoSuchElementException();
        }
        int start = offset;
        int end = start;
        while (end < toSplit.length() && toSplit.charAt(end) != separator) {
            end++;
        }
        offset = end < toSplit.length() ? end + 1 : -1;
        return toSplit.subSequence(start, end).toString();
    }
}
