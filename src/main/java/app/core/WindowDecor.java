/*
 * Declares setters for a window callback and a window title.
 */
package app.core;

import android.view.Window;

public interface WindowDecor {
    void setWindowCallback(Window.Callback windowCallback);
    void setWindowTitle(CharSequence windowTitle);
}
