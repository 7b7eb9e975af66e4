package app.core;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * The platform insets listener that ViewCompatUtils.setWindowInsetsListener puts on a view: it
 * hands each dispatch to the app's listener as WindowInsetsCompat and gives back what that returns.
 * Below API 30 the listener kept under the animation-callback tag hears each dispatch first, and
 * insets equal to the last ones are passed on without asking the view for a new layout.
 */
public final class WindowInsetsListenerWrapper implements View.OnApplyWindowInsetsListener {
    public final View view;
    public final ModelFactory listener;
    public WindowInsetsCompat lastInsets;

    public WindowInsetsListenerWrapper(View view, ModelFactory listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        WindowInsetsCompat compatInsets = WindowInsetsCompat.toWindowInsetsCompat(insets, v);
        if (Build.VERSION.SDK_INT < 30) {
            ViewCompatUtils.dispatchOnApplyWindowInsets(insets, view);
            if (compatInsets.equals(lastInsets)) {
                return listener.onApplyWindowInsets(v, compatInsets).toWindowInsets();
            }
        }
        lastInsets = compatInsets;
        WindowInsetsCompat result = listener.onApplyWindowInsets(v, compatInsets);
        if (Build.VERSION.SDK_INT < 30) {
            ViewCompat.requestApplyInsets(v);
        }
        return result.toWindowInsets();
    }
}
