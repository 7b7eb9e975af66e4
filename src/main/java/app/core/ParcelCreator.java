/*
 * Parcelable.ClassLoaderCreator whose kind, fixed at construction, chooses which saved-state class
 * is rebuilt from a Parcel and which array type newArray returns. Kinds 0 to 14 each map to a
 * specific class, and every other value falls back to View.BaseSavedState. Both createFromParcel
 * overloads follow the same mapping, and the one without a loader passes null, so a new kind has
 * to be added to all three methods.
 */
package app.core;

import androidx.customview.view.AbsSavedState;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View.BaseSavedState;

public final class ParcelCreator implements Parcelable.ClassLoaderCreator
{
	/**
	 * Chooses the saved-state class; it must match the kind used when the state was written.
	 */
	public final int kind;

	@Override
	public final Object createFromParcel(Parcel in, ClassLoader loader)
	{
		Object state;
		switch (this.kind)
		{
			case 0:
				state = new SearchViewSavedState(in, loader);
				return state;
			case 1:
				state = new PagerSavedState(in, loader);
				return state;
			case 2:
				state = new ExpandableSavedState(in, loader);
				return state;
			// Reads the nested parcelable and requires it to be null; any other value throws.
			case 3:
				if (in.readParcelable(loader) != null)
				{
					throw new IllegalStateException("superState must be null");
				}
				else
				{
					// Returns the shared EMPTY_STATE object rather than a new instance.
					state = AbsSavedState.EMPTY_STATE;
					return state;
				}
			case 4:
				state = new SavedState(in, loader);
				return state;
			case 5:
				state = new ScrollSavedState(in, loader);
				return state;
			case 6:
				state = new TabSavedState(in, loader);
				return state;
			case 7:
				state = new ProgressSavedState(in, loader);
				return state;
			case 8:
				// The class-loader constructor of a View saved state exists only from API level
				// 24, so older devices use the one-argument form and the loader is not passed.
				if (Build.VERSION.SDK_INT >= 24)
				{
					state = new SliderSavedState(in, loader);
				}
				else
				{
					state = new SliderSavedState(in);
				}

				return state;
			case 9:
				state = new ChipSavedState(in, loader);
				return state;
			case 10:
				state = new CheckableSavedState(in, loader);
				return state;
			case 11:
				state = new MenuSavedState(in, loader);
				return state;
			case 12:
				state = new ListSavedState(in, loader);
				return state;
			case 13:
				state = new GridSavedState(in, loader);
				return state;
			case 14:
				state = new DatePickerSavedState(in, loader);
				return state;
			// Any kind outside 0 to 14 rebuilds a plain View.BaseSavedState.
			default:
				state = new BaseSavedState(in, loader);
				return state;
		}
	}

	/**
	 * Same mapping as the loader overload, with a null class loader.
	 */
	@Override
	public final Object createFromParcel(Parcel in)
	{
		Object state;
		switch (this.kind)
		{
			case 0:
				state = new SearchViewSavedState(in, null);
				return state;
			case 1:
				state = new PagerSavedState(in, null);
				return state;
			case 2:
				state = new ExpandableSavedState(in, null);
				return state;
			case 3:
				if (in.readParcelable(null) != null)
				{
					throw new IllegalStateException("superState must be null");
				}
				else
				{
					state = AbsSavedState.EMPTY_STATE;
					return state;
				}
			case 4:
				state = new SavedState(in, null);
				return state;
			case 5:
				state = new ScrollSavedState(in, null);
				return state;
			case 6:
				state = new TabSavedState(in, null);
				return state;
			case 7:
				state = new ProgressSavedState(in, null);
				return state;
			case 8:
				// The API 24 split applies here too, even though the loader is null.
				if (Build.VERSION.SDK_INT >= 24)
				{
					state = new SliderSavedState(in, null);
				}
				else
				{
					state = new SliderSavedState(in);
				}

				return state;
			case 9:
				state = new ChipSavedState(in, null);
				return state;
			case 10:
				state = new CheckableSavedState(in, null);
				return state;
			case 11:
				state = new MenuSavedState(in, null);
				return state;
			case 12:
				state = new ListSavedState(in, null);
				return state;
			case 13:
				state = new GridSavedState(in, null);
				return state;
			case 14:
				state = new DatePickerSavedState(in, null);
				return state;
			default:
				state = new BaseSavedState(in, null);
				return state;
		}
	}

	/**
	 * Each array type matches the class that createFromParcel builds for the same kind; kind 3
	 * uses AbsSavedState because EMPTY_STATE has that type.
	 */
	@Override
	public final Object[] newArray(int size)
	{
		Object[] array;
		switch (this.kind)
		{
			case 0:
				array = new SearchViewSavedState[size];
				return array;
			case 1:
				array = new PagerSavedState[size];
				return array;
			case 2:
				array = new ExpandableSavedState[size];
				return array;
			case 3:
				array = new AbsSavedState[size];
				return array;
			case 4:
				array = new SavedState[size];
				return array;
			case 5:
				array = new ScrollSavedState[size];
				return array;
			case 6:
				array = new TabSavedState[size];
				return array;
			case 7:
				array = new ProgressSavedState[size];
				return array;
			case 8:
				array = new SliderSavedState[size];
				return array;
			case 9:
				array = new ChipSavedState[size];
				return array;
			case 10:
				array = new CheckableSavedState[size];
				return array;
			case 11:
				array = new MenuSavedState[size];
				return array;
			case 12:
				array = new ListSavedState[size];
				return array;
			case 13:
				array = new GridSavedState[size];
				return array;
			case 14:
				array = new DatePickerSavedState[size];
				return array;
			default:
				array = new BaseSavedState[size];
				return array;
		}
	}

	/**
	 * One creator instance serves one kind for its whole life.
	 */
	public ParcelCreator(int kind)
	{
		this.kind = kind;
	}
}
