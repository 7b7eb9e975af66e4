/*
 * Builds Typefaces on API 29 and later by loading each font with Font.Builder, gathering the fonts
 * into a FontFamily and wrapping it with Typeface.CustomFallbackBuilder. The style requested as
 * bit flags picks the closest font in the family through findBestFont and styleDistance, and that
 * font's style becomes the Typeface style. Fonts come from a single resource, a list of resource
 * font files, or FontInfo URIs opened through the ContentResolver. A font that fails with
 * IOException is skipped, and any other Exception makes the method return null. The InputStream
 * and FontInfo lookup entry points throw at once.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

public final class Api29TypefaceCompat extends TypefaceCompatBase {
    /**
     * Linear scan for the font whose style has the lowest styleDistance to the requested one.
     */
    public static Font findBestFont(FontFamily fontFamily, int i) {
        // Bit value 1 asks for weight 700 instead of 400, and bit value 2 asks for slant 1
        // (italic) instead of 0.
        FontStyle fontStyle = new FontStyle((i & 1) != 0 ? 700 : 400, (i & 2) != 0 ? 1 : 0);
        // The family must hold at least one font, since index 0 is read before the loop; both
        // callers pass families built from at least one font.
        Font font = fontFamily.getFont(0);
        int styleDistance = styleDistance(fontStyle, font.getStyle());
        int i2 = styleDistance;
        Font font2 = font;
        for (int i3 = 1; i3 < fontFamily.getSize(); i3++) {
            Font font3 = fontFamily.getFont(i3);
            int styleDistance2 = styleDistance(fontStyle, font3.getStyle());
            // The comparison is strict, so on a tie the earlier font in the family wins.
            if (styleDistance2 < i2) {
                font2 = font3;
                i2 = styleDistance2;
            }
        }
        return font2;
    }

    public static int styleDistance(FontStyle fontStyle, FontStyle fontStyle2) {
        // Each 100 of weight gap counts 1, rounded down by integer division, and a slant mismatch
        // adds 2. A gap of 300 with the same slant scores 3, so it loses to equal weight with a
        // different slant, which scores 2.
        return Math.abs(PlatformCompat2.getFontWeight(fontStyle) - PlatformCompat2.getFontWeight(fontStyle2)) / 100 + (PlatformCompat2.getFontSlant(fontStyle) == PlatformCompat2.getFontSlant(fontStyle2) ? 0 : 2);
    }

    @Override
    public final Typeface createFromResourcesFontFile(Context context, Resources resources, int i, String str, int i2) {
        try {
            // The context, the string and the last int are not used; the font keeps the style read
            // from the resource itself.
            Font build = new Font.Builder(resources, i).build();
            return new Typeface.CustomFallbackBuilder(new FontFamily.Builder(build).build()).setStyle(build.getStyle()).build();
        } catch (Exception unused) {
            return null;
        }
    }

    @Override
    public final Typeface createFromFontInfo(Context context, FontInfo[] fontInfoArr, int i) {
        ContentResolver contentResolver = context.getContentResolver();
        // Any Exception not caught per font, for example one from addFont or a builder, discards
        // the whole family and returns null.
        try {
            FontFamily.Builder builder = null;
            for (FontInfo fontInfo : fontInfoArr) {
                // An IOException from opening or building one font skips only that font.
                try {
                    // Opens the URI read-only, with no cancellation signal.
                    ParcelFileDescriptor openFileDescriptor = contentResolver.openFileDescriptor(fontInfo.uri, "r", null);
                    if (openFileDescriptor == null) {
                        continue;
                    }
                    try {
                        // Weight, slant and collection index come from the FontInfo metadata
                        // rather than from the file.
                        Font build = new Font.Builder(openFileDescriptor).setWeight(fontInfo.weight).setSlant(fontInfo.italic ? 1 : 0).setTtcIndex(fontInfo.ttcIndex).build();
                        // The first font that loads seeds the family builder, and each later one
                        // is added to it.
                        if (builder == null) {
                            builder = new FontFamily.Builder(build);
                        } else {
                            builder.addFont(build);
                        }
                    } catch (Throwable th) {
                        // On failure the descriptor is closed before the error is rethrown, and a
                        // close error is attached as suppressed.
                        try {
                            openFileDescriptor.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                        throw th;
                    }
                    openFileDescriptor.close();
                } catch (IOException unused) {
                }
            }
            // When no font loaded at all, the result is null.
            if (builder == null) {
                return null;
            }
            FontFamily build2 = builder.build();
            return new Typeface.CustomFallbackBuilder(build2).setStyle(findBestFont(build2, i).getStyle()).build();
        } catch (Exception unused2) {
            return null;
        }
    }

    @Override
    public final Typeface createFromFontFamilyFiles(Context context, HandlerChain handlerChain, Resources resources, int i) {
        try {
            FontFamily.Builder builder = null;
            for (FontFile fontFile : handlerChain.handlers) {
                try {
                    // Each entry supplies a resource id, weight, slant, collection index and
                    // variation settings.
                    Font build = new Font.Builder(resources, fontFile.resourceId).setWeight(fontFile.weight).setSlant(fontFile.italic ? 1 : 0).setTtcIndex(fontFile.ttcIndex).setFontVariationSettings(fontFile.variationSettings).build();
                    if (builder == null) {
                        builder = new FontFamily.Builder(build);
                    } else {
                        builder.addFont(build);
                    }
                } catch (IOException unused) {
                }
            }
            if (builder == null) {
                return null;
            }
            FontFamily build2 = builder.build();
            return new Typeface.CustomFallbackBuilder(build2).setStyle(findBestFont(build2, i).getStyle()).build();
        } catch (Exception unused2) {
            return null;
        }
    }

    @Override
    public final Typeface createFromInputStream(Context context, InputStream inputStream) {
        // Only the FontFamily paths exist here, so calling this always throws.
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public final FontInfo findFontInfo(int i, FontInfo[] fontInfoArr) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }
}
