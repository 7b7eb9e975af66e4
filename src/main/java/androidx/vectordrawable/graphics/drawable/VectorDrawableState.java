/*
 * Delegates every ConstantState call to a wrapped state, so copies made from it share that state
 * and each one comes back inside a fresh VectorDrawableCompat whose delegate is the copy.
 */
package androidx.vectordrawable.graphics.drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

/**
 * Shares one VectorDrawable state and wraps each new copy in a VectorDrawableCompat, so copies keep the wrapper
 * type.
 */
public final class VectorDrawableState extends Drawable.ConstantState {
	
	/**
	 * Set once in the constructor; every method reads through it.
	 */
	public final Drawable.ConstantState baseState;

	public VectorDrawableState(Drawable.ConstantState state) {
		baseState = state;
	}

	@Override
	public final Drawable newDrawable() {
		VectorDrawableCompat drawable = new VectorDrawableCompat();
		// The cast requires the wrapped state to produce a VectorDrawable, or a ClassCastException
		// is thrown.
		drawable.mDelegateDrawable = (VectorDrawable) baseState.newDrawable();
		return drawable;
	}

	@Override
	public final Drawable newDrawable(Resources res) {
		VectorDrawableCompat drawable = new VectorDrawableCompat();
		// Same as above, but the Resources are passed on to the wrapped state.
		drawable.mDelegateDrawable = (VectorDrawable) baseState.newDrawable(res);
		return drawable;
	}

	@Override
	public final Drawable newDrawable(Resources res,
			Resources.Theme theme) {
		VectorDrawableCompat drawable = new VectorDrawableCompat();
		// The theme is forwarded too, so a themed copy resolves its attributes inside the
		// delegate.
		drawable.mDelegateDrawable = (VectorDrawable) baseState.newDrawable(res, theme);
		return drawable;
	}

	@Override
	public final boolean canApplyTheme() {
		return baseState.canApplyTheme();
	}

	@Override
	public int getChangingConfigurations() {
		return baseState.getChangingConfigurations();
	}
}
