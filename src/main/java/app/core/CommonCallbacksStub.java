/*
 * Binder stub for the common-callbacks interface. It handles only transaction code 1, turning the
 * parcel's int into a Status for the holder's result source.
 */
package app.core;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.base.zab;

public abstract class CommonCallbacksStub extends zab {
    public CommonCallbacksStub() {
        // The descriptor string passed up is the interface name that the superclass tracks for
        // this stub.
        super("com.google.android.gms.common.internal.service.ICommonCallbacks");
    }

    @Override
    public final boolean zaa(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Any other transaction code is reported as unhandled by returning false.
        if (i != 1) {
            return false;
        }
        int readInt = parcel.readInt();
        ((CommonResultHolder) this).resultSource.setResult(new Status(readInt));
        return true;
    }
}
