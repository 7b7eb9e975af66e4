/*
 * An immutable key and value that travels in a Parcel and compares by both strings.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A key and value read from a stream's comment block (such as "ARTIST=..."), kept as metadata.
 */
public class BaseStringPair implements Parcelable {
    public final String key;
    public final String value;

    public BaseStringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Reads key and then value, the same order writeToParcel writes them; if one side's order
     * changes, the two fields come back swapped.
     */
    public BaseStringPair(Parcel parcel) {
        this.key = parcel.readString();
        this.value = parcel.readString();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        BaseStringPair pair = (BaseStringPair) other;
        // Both fields are dereferenced here and in hashCode, so a pair is expected to hold a
        // non-null key and value.
        return key.equals(pair.key) && value.equals(pair.value);
    }

    @Override
    public int hashCode() {
        // Equals 31 * (31 * 17 + key hash) + value hash, so any two pairs that are equal by key
        // and value get the same hash.
        return (527 + key.hashCode()) * 31 + value.hashCode();
    }

    @Override
    public String toString() {
        return "VC: " + key + "=" + value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(key);
        parcel.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
