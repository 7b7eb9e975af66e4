package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;

/**
 * Maps an index range of `text` to that piece of it (tag 2: the lines of AppUtils.stripMarginPrefix).
 */
public final class RangeSubstring implements Function1<IntRange, String> {
    public final CharSequence text;
    public final int tag;

    public RangeSubstring(CharSequence text, int tag) {
        this.text = text;
        this.tag = tag;
    }

    @Override
    public String invoke(IntRange range) {
        return text.subSequence(range.getFirst(), range.getLast() + 1).toString();
    }
}
