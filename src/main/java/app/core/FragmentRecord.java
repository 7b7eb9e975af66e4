package app.core;

import androidx.fragment.app.Fragment;

import java.util.HashSet;

/**
 * An operation on a fragment: the visibility it ends in and the signals of its running effects;
 * complete() runs the completion once.
 */
public final class FragmentRecord {
    public final Fragment fragment;
    public final Visibility finalVisibility;
    public final HashSet<CancelSignal> signals = new HashSet<>();
    /** The container the fragment's view is in while the operation runs. */
    public android.view.ViewGroup container;
    private final Runnable onComplete;
    private boolean completed;

    public FragmentRecord(Fragment fragment, Visibility finalVisibility, Runnable onComplete) {
        this.fragment = fragment;
        this.finalVisibility = finalVisibility;
        this.onComplete = onComplete;
    }

    public void complete() {
        if (completed) {
            return;
        }
        completed = true;
        if (onComplete != null) {
            onComplete.run();
        }
    }
}
