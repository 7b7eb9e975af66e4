/*
 * Looks up charsets once when the class is initialized and keeps the Shift_JIS one in shiftJis; if
 * any looked-up name is unsupported, Charset.forName throws and initialization fails.
 */
package app.core;

import java.nio.charset.Charset;

public abstract class JapaneseCharsets {
    public static final Charset shiftJis;

    static {
        Charset defaultCharset = Charset.defaultCharset();
        shiftJis =  Charset.forName("SJIS");

        Charset.forName("GB2312");
        Charset eucJp = Charset.forName("EUC_JP");

        if (shiftJis.equals(defaultCharset) || eucJp.equals(defaultCharset)) {
            // nothing is done when the default charset matches
        }
    }
}
