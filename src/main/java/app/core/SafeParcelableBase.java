package app.core;

import android.os.Parcelable;

/**
 * The base of the splice commands read from a stream's SCTE-35 section, each kept as metadata.
 */
public abstract class SafeParcelableBase implements Parcelable {

    @Override
    public String toString() {
        return "SCTE-35 splice command: type=" + getClass().getSimpleName();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
