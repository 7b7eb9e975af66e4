/*
 * A final pair of strings whose construction, including from a Parcel, is left to BaseStringPair;
 * CREATOR comes from CreatorFactory with selector 25.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringPair extends BaseStringPair {
    public static final Parcelable.Creator<StringPair> CREATOR = new CreatorFactory(25);

    public StringPair(String first, String second) {
        super(first, second);
    }

    public StringPair(Parcel parcel) {
        super(parcel);
    }
}
