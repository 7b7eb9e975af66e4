/*
 * Works out the usable width or height of a view in pixels, with its padding taken off.
 * resolveWidth and resolveHeight pass the current size, the layout-param size and the total
 * padding to resolveDimension. That method uses the first of these that stays positive after the
 * padding is removed.
 */
package app.core;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.bumptech.glide.util.Preconditions;

import java.util.ArrayList;

public final class ViewSizeCalculator {
    /**
     * Longer side of the default display, computed once and shared by all instances; taking the
     * longer side makes the value the same in either orientation.
     */
    public static Integer cachedScreenSize;
    public ViewTreeObserver.OnPreDrawListener sizeListener;
    public final ArrayList pendingCallbacks = new ArrayList<>();
    public final View view;

    public ViewSizeCalculator(View view) {
        this.view = view;
    }

    /**
     * n is the current size, n2 the layout-param size and n3 the padding. Example: a layout height
     * of 300 with padding 10 and 10 gives 280; MATCH_PARENT (-1) makes n2 - n3 negative, so the
     * current size is used instead.
     */
    public final int resolveDimension(int n, int n2, int n3) {
        if (n2 - n3 > 0) {
            return n2 - n3;
        }
        if (n - n3 > 0) {
            return n - n3;
        }
        // For wrap_content before layout, fall back to the longer side of the screen.
        if (!this.view.isLayoutRequested() && n2 == -2) {
            Log.isLoggable("ViewTarget", 4);
            Context context = this.view.getContext();
            if (cachedScreenSize == null) {
                WindowManager windowManager = (WindowManager) context.getSystemService("window");
                Preconditions.checkNotNull(windowManager);
                Display display = windowManager.getDefaultDisplay();
                Point point = new Point();
                display.getSize(point);
                cachedScreenSize = Math.max(point.x, point.y);
            }
            // Padding is not subtracted from the screen size.
            return cachedScreenSize;
        }
        // Reached when neither size is positive and the wrap_content fallback does not apply.
        return 0;
    }

    public final int resolveHeight() {
        int n;
        int n2 = this.view.getPaddingTop();
        int n3 = this.view.getPaddingBottom() + n2;
        ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
        if (layoutParams != null) {
            n = layoutParams.height;
            return this.resolveDimension(this.view.getHeight(), n, n3);
        }
        // With no layout params the layout size counts as 0, so only the current size can give a
        // result.
        n = 0;
        return this.resolveDimension(this.view.getHeight(), n, n3);
    }

    public final int resolveWidth() {
        int n;
        int n2 = this.view.getPaddingLeft();
        int n3 = this.view.getPaddingRight() + n2;
        ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
        if (layoutParams != null) {
            n = layoutParams.width;
            return this.resolveDimension(this.view.getWidth(), n, n3);
        }
        n = 0;
        return this.resolveDimension(this.view.getWidth(), n, n3);
    }
}
