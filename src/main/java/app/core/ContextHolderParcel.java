/*
 * Carries a label, three flags and an Android Context across a Parcel in the Play services
 * safe-parcel format. The Context cannot be parcelled directly, so it travels as a binder made by
 * ObjectWrapper and is unwrapped again in the constructor that takes the binder.
 */
package app.core;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class ContextHolderParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ContextHolderParcel> CREATOR = new ParcelCreatorFactory(16);
    public final boolean autoStart;
    public final Context context;
    public final String label;
    public final boolean secure;
    public final boolean silent;

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // Each value is tagged with a field id from 1 to 5 inside the object header, so a reader
        // must use the same ids for the same fields.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.label, false);
        SafeParcelWriter.writeBoolean(parcel, 2, this.autoStart);
        SafeParcelWriter.writeBoolean(parcel, 3, this.silent);
        Context context = this.context;
        // The Context is wrapped into an IObjectWrapper binder, the reverse of the unwrap done in
        // the constructor.
        SafeParcelWriter.writeIBinder(parcel, 4, ObjectWrapper.wrap(context).asBinder(), false);
        SafeParcelWriter.writeBoolean(parcel, 5, this.secure);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    public ContextHolderParcel(String label, boolean autoStart, boolean silent, IBinder binder, boolean secure) {
        this.label = label;
        this.autoStart = autoStart;
        this.silent = silent;
        // The cast assumes the binder wraps a Context. A wrapper holding any other type fails here
        // with ClassCastException.
        this.context = (Context) ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(binder));
        this.secure = secure;
    }
}
