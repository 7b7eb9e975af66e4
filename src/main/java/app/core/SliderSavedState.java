package app.core;

import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

/** The saved state of a slider (ParcelCreator): the state of its parent view. */
public final class SliderSavedState extends AbsSavedState {
    public SliderSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
    }

    public SliderSavedState(Parcel in) {
        super(in);
    }
}
