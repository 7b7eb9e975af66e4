/*
 * Provides an RTL check and a reflective handle to View.computeFitSystemWindows.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;

import java.lang.reflect.Method;
import java.util.WeakHashMap;

public abstract class ViewUtils {
    public static boolean isLayoutRtl(View view) {
        WeakHashMap viewMap = ViewRegistry.viewMap;
        // 1 is View.LAYOUT_DIRECTION_RTL; any other value gives false.
        return LayoutDirectionHelper.getLayoutDirection(view) == 1;
    }

    public static Method computeFitSystemWindowsMethod;

    static {
        try {
            // If the method is absent the field stays null, so callers must check it before
            // invoking.
            computeFitSystemWindowsMethod = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
            if (!computeFitSystemWindowsMethod.isAccessible()) computeFitSystemWindowsMethod.setAccessible(true);
        } catch (NoSuchMethodException e) { }
    }
}
