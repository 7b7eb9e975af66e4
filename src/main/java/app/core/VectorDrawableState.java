package app.core;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import app.core.f63;

/**
 * Shares one VectorDrawable state and wraps each new copy in an f63, so copies keep the wrapper
 * type.
 */
public final class VectorDrawableState extends Drawable.ConstantState {
	
	public final Drawable.ConstantState baseState;

	public VectorDrawableState(Drawable.ConstantState state) {
		baseState = state;
	}

	@Override
	public final Drawable newDrawable() {
		VectorDrawableWrapper drawable = new f63();
		// Throws ClassCastException if the base state does not produce a VectorDrawable.
		drawable.drawable = (VectorDrawable) baseState.newDrawable();
		return drawable;
	}

	@Override
	public final Drawable newDrawable(Resources res) {
		VectorDrawableWrapper drawable = new f63();
		drawable.drawable = (VectorDrawable) baseState.newDrawable(res);
		return drawable;
	}

	@Override
	public final Drawable newDrawable(Resources res,
			Resources.Theme theme) {
		VectorDrawableWrapper drawable = new f63();
		drawable.drawable = (VectorDrawable) baseState.newDrawable(res, theme);
		return drawable;
	}

	/**
	 * Theme and configuration queries are answered by the base state.
	 */
	@Override
	public final boolean canApplyTheme() {
		return baseState.canApplyTheme();
	}

	@Override
	public int getChangingConfigurations() {
		return baseState.getChangingConfigurations();
	}
}
