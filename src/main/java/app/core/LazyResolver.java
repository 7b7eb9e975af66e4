package app.core;

import android.content.Context;

/**
 * Computes the animation on first use and returns the same result afterwards.
 */
public final class LazyResolver extends ReceiverBinding {
    public boolean animated;

    public boolean resolved = false;

    public LoadedAnimation widgetOption;

    public LazyResolver(FragmentRecord appWidgetId, CancelSignal signal, boolean b) {
        super(appWidgetId, signal);
        this.animated = b;
    }

    public final LoadedAnimation resolve(Context context) {
        // A separate flag, not a null check, so a null result is also cached and never recomputed.
        if (this.resolved) {
            return this.widgetOption;
        }
        this.widgetOption = ServiceUtils.loadAnimation(context, ((FragmentRecord)this.receiver).target, ((FragmentRecord)this.receiver).finalState == Visibility.VISIBLE, this.animated);
        this.resolved = true;
        return this.widgetOption;
    }
}
