package app.core;

import androidx.core.view.OnApplyWindowInsetsListener;

/**
 * A view's window-insets listener: AndroidX's OnApplyWindowInsetsListener, under the name the
 * app's copies use, so one can be handed to ViewCompat as it is.
 */
public interface ModelFactory extends OnApplyWindowInsetsListener {
}
