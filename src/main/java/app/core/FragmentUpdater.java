package app.core;

import com.velvetro.eye.moments.MomentsActivity;
import com.velvetro.eye.R;

/**
 * The moments list's steps; the kind picks one. 0: the list became empty, so its selection item
 * goes; 1: the next page is loaded; 3: the list gets its days' headers again.
 */
public final class FragmentUpdater implements Runnable {
    public final MomentsFragment fragment;
    public final int kind;

    public FragmentUpdater(MomentsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (fragment.getActivity() == null || fragment.requireActivity().isFinishing() || fragment.binding == null) {
            return;
        }
        switch (kind) {
            case 0:
                fragment.inSelectionMode.set(false);
                if (MomentsActivity.binding != null && MomentsActivity.binding.toolbar.getMenu().findItem(R.id.selection) != null) {
                    MomentsActivity.binding.toolbar.getMenu().findItem(R.id.selection).setVisible(false);
                }
                return;
            case 1:
                fragment.loader.load(fragment.page, fragment.pageSize);
                return;
            default:
                fragment.groupItemsByDate();
        }
    }
}
