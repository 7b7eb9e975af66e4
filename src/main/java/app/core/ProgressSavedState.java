package app.core;

import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

/** The saved state of a progress indicator (ParcelCreator): the state of its parent view. */
public final class ProgressSavedState extends AbsSavedState {
    public ProgressSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
    }
}
