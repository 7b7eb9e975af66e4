package app.core;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filters of the text fields; the tag picks which characters a field drops as they are typed
 * or pasted. 0 and 4 (e-mail addresses) and 3 (passwords) drop white space; 2 (names, and the
 * sign-up e-mail) keeps letters, digits, spaces and the marks . @ _ - + ' only.
 */
public final class DigitsOnlyFilter implements InputFilter {
    public final int tag;

    public DigitsOnlyFilter(int tag) {
        this.tag = tag;
    }

    public boolean keeps(char c) {
        switch (tag) {
            case 2:
                return Character.isLetterOrDigit(c) || c == ' ' || ".@_-+'".indexOf(c) >= 0;
            default:
                return !Character.isWhitespace(c);
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (!keeps(c)) {
                if (kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            } else if (kept != null) {
                kept.append(c);
            }
        }
        // null keeps the typed text as it is.
        return kept == null ? null : kept.toString();
    }
}
