package app.core;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ContextHolderParcel extends ParcelBase {
    public static final Parcelable.Creator<ContextHolderParcel> CREATOR = new ParcelCreatorFactory(16);
    public final boolean autoStart;
    public final Context context;
    public final String label;
    public final boolean secure;
    public final boolean silent;

    /**
     * Field ids 1 to 5 form the wire layout; whatever reads this parcel expects the same ids and
     * types in them.
     */
    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int header = ParcelWriter.beginHeader(20293, parcel);
        ParcelWriter.writeString(parcel, 1, this.label, false);
        ParcelWriter.writeBoolean(parcel, 2, this.autoStart);
        ParcelWriter.writeBoolean(parcel, 3, this.silent);
        Context context = this.context;
        // The context travels as a binder; the constructor unwraps it back into a Context.
        ParcelWriter.writeBinder(parcel, 4, new BinderHolder(context));
        ParcelWriter.writeBoolean(parcel, 5, this.secure);
        ParcelWriter.finishHeader(header, parcel);
    }

    public ContextHolderParcel(String label, boolean autoStart, boolean silent, IBinder binder, boolean secure) {
        this.label = label;
        this.autoStart = autoStart;
        this.silent = silent;
        this.context = (Context) BinderHolder.unwrap(BinderHolder.fromBinder(binder));
        this.secure = secure;
    }
}
