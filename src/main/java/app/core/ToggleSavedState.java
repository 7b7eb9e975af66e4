/*
 * Carries one checked flag through a view's saved-state parcel. The flag is written as a single
 * byte after the superclass data and read back in that same order.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class ToggleSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<ToggleSavedState> CREATOR;
    public boolean checked;

    public ToggleSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeByte((byte) (this.checked ? 1 : 0));
    }

    public ToggleSavedState(Parcel source) {
        super(source);
        // Any nonzero byte reads as true, while writeToParcel writes only 0 or 1.
        this.checked = source.readByte() != 0;
    }

    static {
        SavedStateCreator savedStateCreator = new SavedStateCreator(8);
        CREATOR = savedStateCreator;
    }
}
