/*
 * Static wrapper returning a Configuration's locale list via the platform getLocales call.
 */
package app.core;

import android.content.res.Configuration;
import android.os.LocaleList;

public abstract class LocaleCompat {

    public static LocaleList getLocales(Configuration configuration) {
        return configuration.getLocales();
    }

}
