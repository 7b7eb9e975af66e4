package app.core;

import android.text.InputFilter;
import android.text.Spanned;

/** Keeps typed text to plain characters: emoji and other symbols and line breaks are dropped. */
public final class InputCharFilter implements InputFilter {
    public final int kind;

    public InputCharFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            int type = Character.getType(c);
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL || c == '\n' || c == '\r') {
                changed = true;
            } else {
                kept.append(c);
            }
        }
        // null keeps the source as typed.
        return changed ? kept.toString() : null;
    }
}
