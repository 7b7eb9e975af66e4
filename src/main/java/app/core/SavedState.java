/*
 * Saved view state that keeps a selected position and four video integers next to the parent's
 * superstate. The parcel constructor reads the integers in the same order writeToParcel writes
 * them: position, start, end, width, height. Changing one order without the other swaps fields on
 * restore.
 */
package app.core;

import androidx.customview.view.AbsSavedState;
import android.os.Parcel;
import android.os.Parcelable;

public final class SavedState extends AbsSavedState
{
    public static final Creator<SavedState> CREATOR = new ParcelCreator(4);
    public int selectedPosition = 0;
    public int videoWidth, videoHeight, videoEnd, videoStart;

    public SavedState(Parcel parcel, ClassLoader loader)
    {
        // Reads the superstate first, matching the writeParcelable call that writeToParcel makes
        // first.
        super(parcel, loader);
        selectedPosition = parcel.readInt();
        videoStart = parcel.readInt();
        videoEnd = parcel.readInt();
        videoWidth = parcel.readInt();
        videoHeight = parcel.readInt();
    }
    public SavedState(Parcelable state) {
        super(state);
    }
    @Override
    public final void writeToParcel(Parcel parcel, int type) {
        parcel.writeParcelable(getSuperState(), type);
        parcel.writeInt(selectedPosition);
        parcel.writeInt(videoStart);
        parcel.writeInt(videoEnd);
        parcel.writeInt(videoWidth);
        parcel.writeInt(videoHeight);
    }

}
