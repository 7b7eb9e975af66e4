// Stand-in for DefaultItemAnimator's change-animation listeners, for the copy
// ItemAnimationRunnable: side 0 is the old view fading out, 1 the new one fading in. Each reports
// its side's start and end, leaves its view at rest and opaque, and drops its holder from those
// animating.
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;
import androidx.recyclerview.widget.RecyclerView;

public final class ChangeAnimatorListener extends AnimatorListenerAdapter {
    private final SelectionItemAnimator owner;
    private final ChangeInfo changeInfo;
    private final ViewPropertyAnimator animation;
    private final View view;
    private final int side;

    public ChangeAnimatorListener(SelectionItemAnimator owner, ChangeInfo changeInfo,
            ViewPropertyAnimator animation, View view, int side) {
        this.owner = owner;
        this.changeInfo = changeInfo;
        this.animation = animation;
        this.view = view;
        this.side = side;
    }

    private RecyclerView.ViewHolder holder() {
        return side == 0 ? changeInfo.oldHolder : changeInfo.newHolder;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        owner.dispatchChangeStarting(holder(), side == 0);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        animation.setListener(null);
        view.setAlpha(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        owner.dispatchChangeFinished(holder(), side == 0);
        owner.changesAnimating.remove(holder());
        owner.dispatchFinishedWhenDone();
    }
}
