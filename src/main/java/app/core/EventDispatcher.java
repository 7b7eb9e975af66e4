/*
 * Abstract base for handlers of window insets: subclasses dispatch and handle Insets values and
 * supply a WindowInsetsCompat through createSettings.
 */
package app.core;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

public abstract class EventDispatcher {

    public EventDispatcher() {
        // The default constructor supplies new empty insets.
        this(new WindowInsetsCompat((WindowInsetsCompat) null));
    }

    public abstract void dispatchEvent(Insets event);

    public abstract void handleEvent(Insets event);

    public abstract WindowInsetsCompat createSettings();

    public final void reset() {}

    /**
     * The argument is ignored; the no-argument constructor chains to this one.
     */
    public EventDispatcher(WindowInsetsCompat settings) {}
}
