package app.core;

import android.view.Window;

/**
 * AppCompat's ToolbarActionBar (package-private) as far as the app's classes read it: the window
 * callback that the toolbar's menu item clicks are handed on to.
 */
public final class ToolbarWindowBridge {
    public final Window.Callback windowCallback;

    public ToolbarWindowBridge(Window.Callback windowCallback) {
        this.windowCallback = windowCallback;
    }
}
