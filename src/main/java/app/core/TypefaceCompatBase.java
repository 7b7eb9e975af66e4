package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.InputStream;

/**
 * Makes typefaces from the sources a font can come from: a font resource file, fonts a provider
 * returned, the files of a font family resource, or a stream. Each platform level has its own way;
 * a result of null means no typeface could be made. findFontInfo picks the provider font closest
 * to a style (bit 1 bold, bit 2 italic).
 */
public abstract class TypefaceCompatBase {
    public abstract Typeface createFromResourcesFontFile(Context context, Resources resources, int id, String path, int style);

    public abstract Typeface createFromFontInfo(Context context, FontInfo[] fonts, int style);

    public abstract Typeface createFromFontFamilyFiles(Context context, HandlerChain entry, Resources resources, int style);

    public abstract Typeface createFromInputStream(Context context, InputStream inputStream);

    public FontInfo findFontInfo(int style, FontInfo[] fonts) {
        int wantedWeight = (style & 1) == 0 ? 400 : 700;
        boolean wantedItalic = (style & 2) != 0;
        FontInfo best = null;
        int bestScore = Integer.MAX_VALUE;
        for (FontInfo font : fonts) {
            int score = Math.abs(font.weight - wantedWeight) * 2 + (font.italic == wantedItalic ? 0 : 1);
            if (best == null || score < bestScore) {
                best = font;
                bestScore = score;
            }
        }
        return best;
    }
}
