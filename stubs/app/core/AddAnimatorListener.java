// Stand-in for DefaultItemAnimator's add-animation listener, for the copy ItemAnimationRunnable
// (which passes kind 1, the add): reports the add's start and end, leaves the view opaque on a
// cancel, and drops the holder from those animating.
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;
import androidx.recyclerview.widget.RecyclerView;

public final class AddAnimatorListener extends AnimatorListenerAdapter {
    private final SelectionItemAnimator owner;
    private final RecyclerView.ViewHolder holder;
    private final View view;
    private final ViewPropertyAnimator animation;

    public AddAnimatorListener(SelectionItemAnimator owner, RecyclerView.ViewHolder holder, View view,
            ViewPropertyAnimator animation, int kind) {
        this.owner = owner;
        this.holder = holder;
        this.view = view;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        owner.dispatchAddStarting(holder);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        view.setAlpha(1f);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        animation.setListener(null);
        owner.dispatchAddFinished(holder);
        owner.additionsAnimating.remove(holder);
        owner.dispatchFinishedWhenDone();
    }
}
