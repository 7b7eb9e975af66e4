package androidx.fragment.app;

import android.content.Context;
import android.content.IntentFilter;

import app.core.CancelSignal;
import app.core.FragmentRecord;
import app.core.ReceiverBinding;
import app.core.Visibility;

/**
 * Computes the animation on first use and returns the same result afterwards (a copy of
 * DefaultSpecialEffectsController's AnimationInfo, in fragment's package for its FragmentAnim).
 */
public final class LazyResolver extends ReceiverBinding {
    public boolean animated;

    public boolean resolved = false;

    public FragmentAnim.AnimationOrAnimator widgetOption;

    public LazyResolver(FragmentRecord appWidgetId, CancelSignal signal, boolean b) {
        super(appWidgetId, signal);
        this.animated = b;
    }

    public final FragmentAnim.AnimationOrAnimator resolve(Context context) {
        // A separate flag, not a null check, so a null result is also cached and never recomputed.
        if (this.resolved) {
            return this.widgetOption;
        }
        this.widgetOption = FragmentAnim.loadAnimation(context, ((FragmentRecord)this.receiver).fragment, ((FragmentRecord)this.receiver).finalVisibility == Visibility.VISIBLE, this.animated);
        this.resolved = true;
        return this.widgetOption;
    }

    // ReceiverBinding's broadcast-receiver kind only: this fragment-operation kind is never registered.
    @Override
    public final void onChange() {
        throw new UnsupportedOperationException("not a broadcast binding");
    }

    @Override
    public final IntentFilter createIntentFilter() {
        throw new UnsupportedOperationException("not a broadcast binding");
    }

    @Override
    public final int getFlags() {
        throw new UnsupportedOperationException("not a broadcast binding");
    }
}
