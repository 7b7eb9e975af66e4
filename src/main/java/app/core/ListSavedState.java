package app.core;

import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

/** The saved state of a list (ParcelCreator): the state of its parent view. */
public final class ListSavedState extends AbsSavedState {
    public ListSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
    }
}
