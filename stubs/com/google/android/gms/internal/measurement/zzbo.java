package com.google.android.gms.internal.measurement;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the parcel helpers of Play services measurement (not served here): zzd writes a
 * boolean as an int, zze writes a parcelable behind a presence flag.
 */
public final class zzbo {
    private zzbo() {
    }

    public static void zzd(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    public static void zze(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
