/*
 * Adapts an android.os.LocaleList to LocaleListCompat by delegating indexing, size, hashing and
 * text to the wrapped list, and returns that list from unwrap.
 */
package app.core;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListWrapper implements LocaleListCompat {
    public final LocaleList localeList;

    /**
     * Casts the argument, so anything other than a LocaleList throws ClassCastException.
     */
    public LocaleListWrapper(Object obj) {
        this.localeList = (LocaleList) obj;
    }

    /**
     * Equality compares the wrapped lists through LocaleListHelper, not wrapper identity. Returns
     * false if obj does not implement LocaleListCompat.
     */
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof LocaleListCompat)) {
            return false;
        }
        LocaleList localeList = this.localeList;
        // A wrapper equals any LocaleListCompat whose unwrapped value is an equal LocaleList,
        // which matches the delegated hashCode.
        Object unwrap = ((LocaleListCompat) obj).unwrap();
        boolean equalLists = localeList.equals(unwrap);
        return equalLists;
    }

    @Override
    public final Locale get(int i) {
        LocaleList localeList = this.localeList;
        Locale locale = localeList.get(i);

        return locale;
    }

    @Override
    public final int hashCode() {
        LocaleList localeList = this.localeList;
        int i = localeList.hashCode();
        return i;
    }

    @Override
    public final Object unwrap() {
        return this.localeList;
    }

    @Override
    public final int size() {
        return this.localeList.size();
    }

    @Override
    public final String toString() {
        LocaleList localeList = this.localeList;
        String str = localeList.toString();

        return str;
    }
}
