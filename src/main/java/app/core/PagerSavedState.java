package app.core;

import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

/** The saved state of a pager (ParcelCreator): the state of its parent view. */
public final class PagerSavedState extends AbsSavedState {
    public PagerSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
    }
}
