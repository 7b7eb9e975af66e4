/*
 * Static pass-throughs that each apply one setting to a StaticLayout.Builder the caller owns; none
 * calls build, so the caller applies every setting first and builds once.
 */
package app.core;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;

/**
 * Sets the look of the lines on a StaticLayout.Builder (API 23 and up).
 */
public final class StaticLayoutBuilderHelper {
    /**
     * Only static methods, so no instance is ever made.
     */
    private StaticLayoutBuilderHelper() {
    }

    public static void setAlignment(StaticLayout.Builder builder, Layout.Alignment alignment) {
        builder.setAlignment(alignment);
    }

    public static void setIncludePad(StaticLayout.Builder builder, boolean includePad) {
        builder.setIncludePad(includePad);
    }

    public static void setEllipsize(StaticLayout.Builder builder, TextUtils.TruncateAt ellipsize) {
        builder.setEllipsize(ellipsize);
    }

    /**
     * The extra spacing comes first, then the multiplier: 0 and 1 keep the font's own line height.
     */
    public static void setLineSpacing(StaticLayout.Builder builder, float spacingAdd, float spacingMult) {
        builder.setLineSpacing(spacingAdd, spacingMult);
    }

    public static void setHyphenationFrequency(StaticLayout.Builder builder, int frequency) {
        builder.setHyphenationFrequency(frequency);
    }
}
