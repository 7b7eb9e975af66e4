package app.core;

import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

/** The saved state of a scroll view (ParcelCreator): the state of its parent view. */
public final class ScrollSavedState extends AbsSavedState {
    public ScrollSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
    }
}
