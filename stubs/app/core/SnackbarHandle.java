// Stand-in for Material's BaseTransientBottomBar (its margins, insets and show callbacks are
// private, and its layout's animation mode package-private), for the copy BarAnimationTask, the
// bar's show and margin runnables: the bar's view, its context, the gesture inset its bottom must
// clear, and what runs once it is shown.
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class SnackbarHandle {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public final Context context;
    public final BarLayout view;
    public int offset;
    public Runnable onShown;

    public SnackbarHandle(Context context, BarLayout view) {
        this.context = context;
        this.view = view;
    }

    /** Lays the bar out again after its margins or offset changed. */
    public void updateLayout() {
        view.requestLayout();
    }

    /** The bar's layout: 0 slides it in from below, 1 fades and scales it in. */
    public static class BarLayout extends FrameLayout {
        public int animationMode;

        public BarLayout(Context context) {
            super(context);
        }

        public int getAnimationMode() {
            return animationMode;
        }
    }
}
