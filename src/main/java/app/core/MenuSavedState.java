package app.core;

import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

/** The saved state of a navigation menu (ParcelCreator): the state of its parent view. */
public final class MenuSavedState extends AbsSavedState {
    public MenuSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
    }
}
