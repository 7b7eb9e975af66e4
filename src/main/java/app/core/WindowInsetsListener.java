/*
 * Single-method callback that takes a view, its insets and an InsetsPadding, and returns
 * WindowInsetsCompat.
 */
package app.core;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public interface WindowInsetsListener {
    WindowInsetsCompat applyInsets(final View view, final WindowInsetsCompat insets, final InsetsPadding data);
}
