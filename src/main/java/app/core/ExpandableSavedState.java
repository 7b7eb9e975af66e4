package app.core;

import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

/** The saved state of an expandable widget (ParcelCreator): the state of its parent view. */
public final class ExpandableSavedState extends AbsSavedState {
    public ExpandableSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
    }
}
