package app.core;

import java.util.Locale;

/**
 * A list of locales in preference order, over the platform list it wraps (unwrap gives it).
 */
public interface LocaleListCompat {
    Locale get(int index);

    Object unwrap();

    int size();
}
