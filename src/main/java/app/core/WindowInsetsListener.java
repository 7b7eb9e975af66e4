package app.core;

import android.view.View;

/**
 * Callback that derives new insets from a view and its padding.
 */
public interface WindowInsetsListener {
    WindowInsetsState applyInsets(final View view, final WindowInsetsState insets, final InsetsPadding data);
}
