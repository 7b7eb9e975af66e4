package app.core;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.WindowInsetsCompat;

import com.velvetro.eye.R;

/**
 * Static helpers over View and window insets. The one-line delegates call the platform View
 * methods with no version check, so they rely on API 21 or later.
 */
public abstract class ViewCompatUtils {
    // Rebuilds the root insets from the view's attach info, read through reflection
    public static WindowInsetsCompat getRootWindowInsets(View view) {
        // Left out: the rebuilt insets need WindowInsetsCompat's private impl (root insets and
        // root view bounds) and its package-private per-API builders and reflection holder;
        // ViewCompat.getRootWindowInsets is the served way.
        throw new UnsupportedOperationException("WindowInsetsCompat's impl and builders are not public");
        /*
        // Returns null unless the reflected fields were found, the view is attached, and the root
        // has attach info holding both stable and content insets.
        if (ViewAttachInfo.sAttachInfoAvailable && view.isAttachedToWindow()) {
            View rootView = view.getRootView();
            try {
                Object attachInfo = ViewAttachInfo.attachInfoField.get(rootView);
                if (attachInfo != null) {
                    Rect stableInsets = (Rect)ViewAttachInfo.stableInsetsField.get(attachInfo);
                    Rect contentInsets = (Rect)ViewAttachInfo.contentInsetsField.get(attachInfo);
                    if (stableInsets != null && contentInsets != null) {
                        InsetsBuilder builder;
                        // The builder is picked by API level: 30 and up, 29, or anything older.
                        if (Build.VERSION.SDK_INT >= 30) {
                            builder = new ApiR();
                        } else if (Build.VERSION.SDK_INT >= 29) {
                            builder = new ApiQ();
                        } else {
                            builder = new ApiLegacy();
                        }
                        // Each Rect is passed side by side as left, top, right, bottom. Stable
                        // insets go in first and content insets second.
                        builder.dispatchEvent(Event2.of(stableInsets.left, stableInsets.top, stableInsets.right, stableInsets.bottom));
                        builder.handleEvent(Event2.of(contentInsets.left, contentInsets.top, contentInsets.right, contentInsets.bottom));
                        WindowInsetsCompat windowInsets = builder.createSettings();
                        windowInsets.impl.attach(windowInsets);
                        View rootView1 = view.getRootView();
                        windowInsets.impl.setRootView(rootView1);
                        return windowInsets;
                    }
                }
            } catch (IllegalAccessException e) {
                // An access failure is dropped, and the method falls through to the null return.
                e.getMessage();
            }
        }
        return null;
        */
    }

    public static void setWindowInsetsListener(View view, ModelFactory listener) {
        // Below API 30 the listener is also kept in a view tag, so a null listener clears that
        // tag.
        if (Build.VERSION.SDK_INT < 30) {
            view.setTag(R.id.tag_on_apply_window_listener, listener);
        }
        if (listener == null) {
            // With no listener, the one held under the animation-callback tag is put back. If that
            // tag is empty, the view is left with no listener.
            view.setOnApplyWindowInsetsListener((View.OnApplyWindowInsetsListener)view.getTag(R.id.tag_window_insets_animation_callback));
            return;
        }
        view.setOnApplyWindowInsetsListener(new WindowInsetsListenerWrapper(view, listener));
    }

    public static void dispatchOnApplyWindowInsets(WindowInsets insets, View view) {
        // Only the listener under the animation-callback tag is called, and its returned insets
        // are discarded. Nothing happens when the tag is empty.
        View.OnApplyWindowInsetsListener listener = (View.OnApplyWindowInsetsListener)view.getTag(R.id.tag_window_insets_animation_callback);
        if (listener != null) {
            listener.onApplyWindowInsets(view, insets);
        }
    }

    public static WindowInsetsCompat computeInsets(View view, WindowInsetsCompat insets, Rect outLocalInsets) {
        WindowInsets unwrapped = insets.toWindowInsets();
        if (unwrapped != null) {
            // The platform fills outLocalInsets with the part the view consumes itself, and the
            // remainder is wrapped again for this view.
            return WindowInsetsCompat.toWindowInsetsCompat(view.computeSystemWindowInsets(unwrapped, outLocalInsets), view);
        }
        // Without platform insets nothing is consumed locally, so the out rect is cleared and the
        // input comes back unchanged.
        outLocalInsets.setEmpty();
        return insets;
    }

    public static boolean dispatchNestedPreScroll(View view, int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return view.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    public static PorterDuff.Mode getBackgroundTintMode(View view) {
        return view.getBackgroundTintMode();
    }

    public static boolean dispatchNestedScroll(View view, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return view.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    public static boolean dispatchNestedPreFling(View view, float velocityX, float velocityY) {
        return view.dispatchNestedPreFling(velocityX, velocityY);
    }

    public static ColorStateList getBackgroundTintList(View view) {
        return view.getBackgroundTintList();
    }

    public static float getElevation(View view) {
        return view.getElevation();
    }

    public static String getTransitionName(View view) {
        return view.getTransitionName();
    }

    public static float getTranslationZ(View view) {
        return view.getTranslationZ();
    }

    public static float getZ(View view) {
        return view.getZ();
    }

    public static boolean hasNestedScrollingParent(View view) {
        return view.hasNestedScrollingParent();
    }

    public static boolean isImportantForAccessibility(View view) {
        return view.isImportantForAccessibility();
    }

    public static boolean isNestedScrollingEnabled(View view) {
        return view.isNestedScrollingEnabled();
    }

    public static void setBackgroundTintList(View view, ColorStateList tint) {
        view.setBackgroundTintList(tint);
    }

    public static void setBackgroundTintMode(View view, PorterDuff.Mode mode) {
        view.setBackgroundTintMode(mode);
    }

    public static void setElevation(View view, float elevation) {
        view.setElevation(elevation);
    }

    public static void setNestedScrollingEnabled(View view, boolean enabled) {
        view.setNestedScrollingEnabled(enabled);
    }

    public static boolean dispatchNestedFling(View view, float velocityX, float velocityY, boolean consumed) {
        return view.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    public static void setTransitionName(View view, String transitionName) {
        view.setTransitionName(transitionName);
    }

    public static void setTranslationZ(View view, float translationZ) {
        view.setTranslationZ(translationZ);
    }

    public static void setZ(View view, float z) {
        view.setZ(z);
    }

    public static boolean startNestedScroll(View view, int axes) {
        return view.startNestedScroll(axes);
    }

    public static void stopNestedScroll(View view) {
        view.stopNestedScroll();
    }
}
