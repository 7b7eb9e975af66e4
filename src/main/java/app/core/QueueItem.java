/*
 * Draws one instruction step as a dimming full-size layer over the given root, or the window's
 * decor view, with a text placed away from the step's target view. show() builds and attaches the
 * layer once. cancel() takes it off and clears the reference so show() can run again. onClick() is
 * bound only for cancelable steps; after cancelling, it records the step id in the ShownOverlays
 * preferences and tells the queue listener.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/**
 * One step of the instructions overlay: the screen is dimmed and a text explains the view the step
 * points at, on the half of the screen away from it. A tap closes a cancelable step, and its
 * sequence goes on.
 */
public final class QueueItem implements View.OnClickListener {
    public final Activity activity;
    public final ItemPresenter presenter;
    public final AndroidProperties properties;
    /**
     * Non-null only while the layer is on screen; show() and cancel() both test it.
     */
    public FrameLayout overlay;

    public QueueItem(Activity activity, OverlayConfig config, AndroidProperties properties) {
        this.activity = activity;
        this.properties = properties;
        this.presenter = new ItemPresenter(config, activity.getSharedPreferences("ShownOverlays", Context.MODE_PRIVATE));
    }

    public final void setQueueListener(QueueListener listener) {
        presenter.state.queueListener = listener;
    }

    public final void show() {
        // Returning when a layer already exists keeps a second call from stacking a second
        // overlay.
        if (activity.isFinishing() || overlay != null) {
            return;
        }
        OverlayConfig config = presenter.state;
        ViewGroup root = properties.root != null ? properties.root : (ViewGroup) activity.getWindow().getDecorView();
        overlay = new FrameLayout(activity);
        // dimAmount is a fraction of full opacity: 0.6 gives alpha 153 over black.
        overlay.setBackgroundColor(Color.argb((int) (255 * config.dimAmount), 0, 0, 0));
        // Being clickable makes the layer take every tap, so views under it don't react, even when
        // the step is not cancelable.
        overlay.setClickable(true);
        TextView text = new TextView(activity);
        if (config.textStyle != 0) {
            TextViewCompat.setTextAppearance(text, config.textStyle);
        }
        text.setTextColor(config.textColor);
        text.setGravity(config.gravity);
        text.setText(properties.title);
        if (properties.typeface != null) {
            text.setTypeface(properties.typeface);
        }
        int margin = (int) AppUtils2.dpToPx(config.margin, activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, margin);
        params.gravity = Gravity.CENTER_VERTICAL;
        if (config.target != null) {
            int[] location = new int[2];
            config.target.view.getLocationInWindow(location);
            int centre = location[1] + config.target.getHeight() / 2;
            // The text goes to the half away from the target: with a root 2000 px high, a target
            // centred at 1500 is below 1000, so the text is pinned to the top with 500 px margins.
            params.gravity = centre > root.getHeight() / 2 ? Gravity.TOP : Gravity.BOTTOM;
            params.topMargin = params.bottomMargin = root.getHeight() / 4;
        }
        overlay.addView(text, params);
        if (config.cancelable) {
            overlay.setOnClickListener(this);
        }
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (properties.enterAnimation != null) {
            overlay.startAnimation(properties.enterAnimation);
        }
    }

    /** The step is closed: it is remembered when it has an id, and the sequence goes on. */
    @Override
    public final void onClick(View view) {
        // The layer is removed before the listener hears of it, so the next step does not appear
        // under this one.
        cancel();
        OverlayConfig config = presenter.state;
        if (config.id != null) {
            presenter.preferences.sharedPreferences.edit().putBoolean(config.id, true).apply();
        }
        if (config.queueListener != null) {
            config.queueListener.onDismiss(config.id);
        }
    }

    /** Takes the step off the screen without going on. */
    public final void cancel() {
        if (overlay != null) {
            overlay.clearAnimation();
            ViewGroup parent = (ViewGroup) overlay.getParent();
            if (parent != null) {
                parent.removeView(overlay);
            }
            overlay = null;
        }
    }
}
