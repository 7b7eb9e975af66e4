/*
 * Returns ICU decimal format symbols for a locale through getInstance.
 */
package app.core;

import android.icu.text.DecimalFormatSymbols;

import java.util.Locale;

public abstract class FormatSymbols {
    public static DecimalFormatSymbols getDecimalFormatSymbols(Locale locale) {
        return DecimalFormatSymbols.getInstance(locale);
    }
}
