/*
 * Builds a StaticLayout from fields the caller sets after construction, using the platform's
 * StaticLayout.Builder on API 23 and later. On older versions it instead calls the hidden
 * 13-argument constructor through reflection. That constructor and the text direction are looked
 * up on the first older-API build and cached in static fields for every later instance. Reflection
 * failures are rethrown as LayoutBuildException.
 */
package app.core;

import android.os.Build;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;

import java.lang.reflect.Constructor;

public final class StaticLayoutCompat {
    /**
     * Holds 1 on API 23+ and 0 otherwise; it chooses the build path and is also the default
     * hyphenation frequency.
     */
    public static final int API23_OR_NEWER = Build.VERSION.SDK_INT >= 23 ? 1 : 0;
    public static Constructor layoutConstructor;
    public static boolean reflectionInitialized = false;
    /**
     * Set once on the first reflective build and reused by every later reflective build, whatever
     * their isRtl value.
     */
    public static TextDirectionHeuristic textDirection;
    /**
     * Starts as the source length and is clipped in build to the possibly ellipsized text's
     * length.
     */
    public int textLength;
    public CharSequence text;
    public float spacingAdd;
    public boolean includePad;
    public TruncateAt ellipsize;
    public final TextPaint paint;
    public int maxLines;
    public float spacingMult;
    public final int width;
    public Alignment alignment;
    public boolean isRtl;
    public int hyphenationFrequency;

    public StaticLayoutCompat(CharSequence source, TextPaint paint, int width) {
        this.text = source;
        this.paint = paint;
        this.width = width;
        this.textLength = source.length();
        this.alignment = Alignment.ALIGN_NORMAL;
        this.maxLines = Integer.MAX_VALUE;
        this.spacingAdd = 0.0F;
        this.spacingMult = 1.0F;
        this.hyphenationFrequency = API23_OR_NEWER;
        this.includePad = true;
        this.ellipsize = null;
    }

    public final StaticLayout build() throws LayoutBuildException {
        // A null text is replaced by an empty string so the length calls below cannot fail.
        if (this.text == null) this.text = "";
        // Negative widths are clamped to 0.
        int inWidth = Math.max(0, this.width);
        CharSequence src = this.text;

        // Single-line text is ellipsized to the width before layout.
        if (this.maxLines == 1) {
            src = TextUtils.ellipsize(src, this.paint, inWidth, this.ellipsize);
        }
        
        // For example, textLength 20 with a 12-character ellipsized result gives end 12, which is
        // also stored back into textLength.
        int end = this.textLength = Math.min(src.length(), this.textLength);
        if (API23_OR_NEWER != 0) {
            // Single-line right-to-left text switches to opposite alignment.
            if (this.isRtl && maxLines == 1) this.alignment = Alignment.ALIGN_OPPOSITE;
            StaticLayout.Builder builder = LayoutBuilderFactory.obtain(
                    src, end, this.paint, inWidth);
            StaticLayoutBuilderHelper.setAlignment(builder, this.alignment);
            StaticLayoutBuilderHelper.setIncludePad(builder, this.includePad);
            StaticLayoutApiHelper.setTextDirection(builder,
                    this.isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);
            TruncateAt ellipsize = this.ellipsize;
            if (ellipsize != null) StaticLayoutBuilderHelper.setEllipsize(builder, ellipsize);
            StaticLayoutApiHelper.setMaxLines(builder, this.maxLines);
            float lineSpacingExtra = this.spacingAdd;
            // Line spacing is only set when it differs from the defaults of 0 extra and 1.0
            // multiplier.
            if (lineSpacingExtra != 0.0F || this.spacingMult != 1.0F) {
                StaticLayoutBuilderHelper.setLineSpacing(builder,
                        lineSpacingExtra,
                        this.spacingMult);
            }
            // Hyphenation applies only when more than one line is allowed.
            if (this.maxLines > 1) {
                StaticLayoutBuilderHelper.setHyphenationFrequency(builder,
                        this.hyphenationFrequency);
            }
            return builder.build();
        }
        if(!StaticLayoutCompat.reflectionInitialized) {
            try {
                TextDirectionHeuristic direction;
                if ((this.isRtl) && API23_OR_NEWER != 0) {
                    direction = TextDirectionHeuristics.RTL;
                } else {
                    direction = TextDirectionHeuristics.LTR;
                }
                textDirection = direction;
                Constructor constructor = StaticLayout.class.getDeclaredConstructor(CharSequence.class,  Integer.TYPE, Integer.TYPE, TextPaint.class, Integer.TYPE, Alignment.class, TextDirectionHeuristic.class, Float.TYPE, Float.TYPE, Boolean.TYPE, TruncateAt.class, Integer.TYPE, Integer.TYPE);
                StaticLayoutCompat.layoutConstructor = constructor;
                constructor.setAccessible(true);
                // The flag is set last, so a failed lookup is retried on the next build.
                StaticLayoutCompat.reflectionInitialized = true;
            }
            catch(Exception exception) {
                throw new LayoutBuildException(exception);
            }
        }
        try {
            // This path passes fixed spacing (1.0, 0.0) and a null ellipsize mode, so spacingAdd,
            // spacingMult and ellipsize are not applied here.
            Object layout = StaticLayoutCompat.layoutConstructor.newInstance(src, 0, this.textLength, this.paint, inWidth, this.alignment, StaticLayoutCompat.textDirection, 1.0F, 0.0F, this.includePad, null, inWidth, this.maxLines);
            return (StaticLayout) layout;
        }
        catch(Exception exception) {
            throw new LayoutBuildException(exception);
        }
    }
}
