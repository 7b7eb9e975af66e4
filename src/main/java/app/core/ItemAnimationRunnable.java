/*
 * Starts one queued batch of SelectionItemAnimator item animations and then drops that batch from
 * the owner's pending queue. Move items slide back to zero translation. Change items fade the old
 * view out while shifting it, and fade the new view in at the origin. Add items fade to full
 * opacity. Before each animation starts, its holder goes into the owner's matching animating list,
 * and a listener gets the holder, view and animator. The batch list is emptied only after every
 * item in it has been started.
 */
package app.core;
import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;

/**
 * Starts a batch of pending move (mode 0), change (mode 1) or add (other modes) animations.
 */
public final class ItemAnimationRunnable
        implements Runnable {

    /**
     * This list object is also an entry in one of the owner's pending queues (movesPending,
     * changesPending or additionsPending), which run() removes it from.
     */
    public final ArrayList pending;
    public final SelectionItemAnimator owner;
    public final int mode;

    public ItemAnimationRunnable(final SelectionItemAnimator owner,
                                 final ArrayList pending,
                                 final int mode) {
        this.mode = mode;
        this.owner = owner;
        this.pending = pending;
    }

    @Override
    public void run() {
        // The mode fixes the element type of pending: 0 holds PendingBuffer, 1 holds ChangeInfo,
        // any other value holds RecyclerView.ViewHolder; a mismatched list throws ClassCastException in the
        // loop.
        switch (mode) {
            case 0:
                for (final PendingBuffer move : (ArrayList<PendingBuffer>) pending) {
                    this.owner.getClass();
                    final RecyclerView.ViewHolder viewHolder = move.data;
                    // Worked example: flags 120 and index 100 give deltaX 20, so X is animated
                    // from its current offset to 0. If sequence equals offset, deltaY is 0 and Y
                    // stays out of the animation.
                    final int deltaX = move.flags - move.index;
                    final int deltaY = move.sequence - move.offset;
                    final View view = viewHolder.itemView;
                    if(deltaX != 0) {
                        view.animate().translationX(0f);
                    }
                    if(deltaY != 0) {
                        view.animate().translationY(0f);
                    }

                    // A view returns the same ViewPropertyAnimator on each animate() call, so the
                    // translations set above, the duration and the listener form one animation.
                    final ViewPropertyAnimator animation = view.animate();
                    // The holder is recorded as animating before start(), so the owner already
                    // tracks it when the listener is attached.
                    this.owner.movesAnimating.add(viewHolder);
                    animation.setDuration(this.owner.moveDuration)
                            .setListener(new MoveAnimatorListener(this.owner,
                                            viewHolder,
                                            deltaX,
                                            view,
                                            deltaY,
                                            animation)
                            ).start();
                }
                // The list is cleared first and then removed from movesPending, so the owner no
                // longer queues this emptied batch.
                this.pending.clear();
                this.owner.movesPending.remove(pending);
                break;
            case 1:
                for (final ChangeInfo changeInfo : (ArrayList<ChangeInfo>) pending) {
                    final SelectionItemAnimator owner = this.owner;
                    owner.getClass();
                    final RecyclerView.ViewHolder holder = changeInfo.oldHolder;
                    // Either holder may be null, and each side is animated only when present. A
                    // change with only a new holder just fades that holder in.
                    final View oldView = (holder == null) ? null : holder.itemView;
                    final RecyclerView.ViewHolder newHolder = changeInfo.newHolder;
                    final View newView = (newHolder != null) ? newHolder.itemView : null;
                    if (oldView != null) {
                        final ViewPropertyAnimator oldViewAnim = oldView.animate()
                                .setDuration(owner.changeDuration);
                        owner.changesAnimating.add(changeInfo.oldHolder);
                        // The old view shifts by the destination minus the source. For example,
                        // fromX 10 and toX 50 give translationX 40 while alpha drops to 0.
                        oldViewAnim.translationX((float) (changeInfo.toX - changeInfo.fromX));
                        oldViewAnim.translationY((float) (changeInfo.toY - changeInfo.fromY));
                        // The last listener argument is 0 for the old view and 1 for the new view,
                        // so one listener class can serve both sides.
                        oldViewAnim.alpha(0f)
                                .setListener(
                                        new ChangeAnimatorListener(owner,
                                                changeInfo,
                                                oldViewAnim,
                                                oldView,
                                                0)
                                )
                                .start();
                    }
                    if (newView != null) {
                        final SelectionItemAnimator owner2 = this.owner;
                        final ViewPropertyAnimator newViewAnimation =
                                newView.animate();
                        owner2.changesAnimating.add(changeInfo.newHolder);
                        // The new view animates from its current translation and alpha to
                        // translation 0 and alpha 1 over the same changeDuration.
                        newViewAnimation.translationX(0)
                                .translationY(0)
                                .setDuration(owner2.changeDuration)
                                .alpha(1f)
                                .setListener(
                                    new ChangeAnimatorListener(owner2,
                                            changeInfo,
                                            newViewAnimation,
                                            newView,
                                            1)
                                )
                                .start();
                    }
                }
                // The change batch is emptied and removed from changesPending only after both
                // sides of every entry have been started.
                this.pending.clear();
                this.owner.changesPending.remove(pending);
                break;
            default:
                for (final RecyclerView.ViewHolder viewHolder2 : (ArrayList<RecyclerView.ViewHolder>) pending) {
                    final SelectionItemAnimator owner3 = this.owner;
                    owner3.getClass();
                    final View view2 = viewHolder2.itemView;
                    final ViewPropertyAnimator animation2 = view2.animate();
                    owner3.additionsAnimating.add(viewHolder2);
                    // Only the end alpha of 1 is set here. The starting alpha is whatever the view
                    // already has when the animation begins.
                    animation2.alpha(1f)
                                .setDuration(owner3.addDuration)
                                .setListener(
                                        new AddAnimatorListener(owner3,
                                                viewHolder2,
                                                view2,
                                                animation2,
                                                1)
                                ).start();
                }
                // The add batch is cleared and removed from additionsPending, the same cleanup as
                // the move and change branches.
                this.pending.clear();
                this.owner.additionsPending.remove(pending);
                break;
        }
    }
}
