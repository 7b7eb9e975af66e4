package app.core;

import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Obtains a StaticLayout.Builder (API 23 and up) for the first end characters of a text.
 */
public final class LayoutBuilderFactory {
    private LayoutBuilderFactory() {
    }

    public static StaticLayout.Builder obtain(CharSequence text, int end, TextPaint paint, int width) {
        return StaticLayout.Builder.obtain(text, 0, end, paint, width);
    }
}
