package app.core;

import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

/** The saved state of a grid (ParcelCreator): the state of its parent view. */
public final class GridSavedState extends AbsSavedState {
    public GridSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
    }
}
