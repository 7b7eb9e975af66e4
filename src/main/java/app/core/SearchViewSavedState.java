/*
 * Saved state for a search view that carries one flag, isIconified, on top of the parent's super
 * state. writeToParcel writes the super state and then the flag as a boxed Boolean. The Parcel
 * constructor reads them back in that same order.
 */
package app.core;

import androidx.customview.view.AbsSavedState;
import android.os.Parcel;
import android.os.Parcelable;

public final class SearchViewSavedState extends AbsSavedState {
    public static final Creator<SearchViewSavedState> CREATOR = new ParcelCreator(0);

    public boolean isIconified;

    @Override
    public final String toString() {
        StringBuilder newBuilderWith = CodeUtils.newBuilderWith("SearchView.SavedState{");
        newBuilderWith.append(Integer.toHexString(System.identityHashCode(this)));
        newBuilderWith.append(" isIconified=");
        newBuilderWith.append(this.isIconified);
        newBuilderWith.append("}");
        return newBuilderWith.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(getSuperState(), i);
        parcel.writeValue(Boolean.valueOf(this.isIconified));
    }

    public SearchViewSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Must mirror writeToParcel: the super constructor has already consumed the super state,
        // so the next value is the Boolean written after it.
        this.isIconified = ((Boolean) parcel.readValue(null)).booleanValue();
    }

    /**
     * Used when saving; isIconified starts false until the caller sets it.
     */
    public SearchViewSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
