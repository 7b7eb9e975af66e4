package app.core;

import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

/** The saved state of a tab host (ParcelCreator): the state of its parent view. */
public final class TabSavedState extends AbsSavedState {
    public TabSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
    }
}
