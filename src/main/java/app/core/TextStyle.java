/*
 * Immutable bundle of text, background, stroke and shadow colors with a stroke width and an
 * optional typeface, plus a shared default style.
 */
package app.core;

import android.graphics.Typeface;

public final class TextStyle {
    public final int textColor;
    public final int backgroundColor;
    public final int strokeColor;
    public final int strokeWidth;
    public final int shadowColor;
    public final Typeface typeface;

    /**
     * ARGB colors: opaque white text and shadow on opaque black, with a fully transparent stroke
     * of zero width and no typeface.
     */
    public static final TextStyle DEFAULT = new TextStyle(0xFFFFFFFF, 0xFF000000, 0x00000000, 0x00000000, 0xFFFFFFFF, null);

    public TextStyle(int textColor, int backgroundColor, int strokeColor, int strokeWidth, int shadowColor, Typeface typeface) {
        this.textColor=textColor;
        this.backgroundColor=backgroundColor;
        this.strokeColor=strokeColor;
        this.strokeWidth=strokeWidth;
        this.shadowColor=shadowColor;
        this.typeface=typeface;
    }
}
