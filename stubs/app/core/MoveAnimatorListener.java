// Stand-in for DefaultItemAnimator's move-animation listener, for the copy ItemAnimationRunnable:
// reports the move's start and end to the animator, drops the holder from those animating, and
// on a cancel puts the moved axes back at rest.
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;
import androidx.recyclerview.widget.RecyclerView;

public final class MoveAnimatorListener extends AnimatorListenerAdapter {
    private final SelectionItemAnimator owner;
    private final RecyclerView.ViewHolder holder;
    private final int deltaX;
    private final View view;
    private final int deltaY;
    private final ViewPropertyAnimator animation;

    public MoveAnimatorListener(SelectionItemAnimator owner, RecyclerView.ViewHolder holder, int deltaX,
            View view, int deltaY, ViewPropertyAnimator animation) {
        this.owner = owner;
        this.holder = holder;
        this.deltaX = deltaX;
        this.view = view;
        this.deltaY = deltaY;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        owner.dispatchMoveStarting(holder);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        if (deltaX != 0) {
            view.setTranslationX(0f);
        }
        if (deltaY != 0) {
            view.setTranslationY(0f);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        animation.setListener(null);
        owner.dispatchMoveFinished(holder);
        owner.movesAnimating.remove(holder);
        owner.dispatchFinishedWhenDone();
    }
}
