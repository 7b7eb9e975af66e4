// Stand-in for the parts of RecyclerView's DefaultItemAnimator (pending and running lists, all
// private there) that the copy ItemAnimationRunnable, its pending-animation runnables, works on:
// a DefaultItemAnimator that also holds the batches waiting to start, the holders animating from
// them, and the durations they run for. It counts as running while any of those holders animates.
package app.core;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class SelectionItemAnimator extends DefaultItemAnimator {
    public final ArrayList<ArrayList<PendingBuffer>> movesPending = new ArrayList<>();
    public final ArrayList<ArrayList<ChangeInfo>> changesPending = new ArrayList<>();
    public final ArrayList<ArrayList<RecyclerView.ViewHolder>> additionsPending = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> movesAnimating = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> changesAnimating = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> additionsAnimating = new ArrayList<>();
    public long moveDuration = getMoveDuration();
    public long changeDuration = getChangeDuration();
    public long addDuration = getAddDuration();

    @Override
    public void setMoveDuration(long duration) {
        super.setMoveDuration(duration);
        moveDuration = duration;
    }

    @Override
    public void setChangeDuration(long duration) {
        super.setChangeDuration(duration);
        changeDuration = duration;
    }

    @Override
    public void setAddDuration(long duration) {
        super.setAddDuration(duration);
        addDuration = duration;
    }

    @Override
    public boolean isRunning() {
        return super.isRunning() || !movesPending.isEmpty() || !changesPending.isEmpty()
                || !additionsPending.isEmpty() || !movesAnimating.isEmpty()
                || !changesAnimating.isEmpty() || !additionsAnimating.isEmpty();
    }

    /** Tells the RecyclerView all animations ended once none is left. */
    public void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }
}
