package app.core;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * The two pages of a gallery: videos first, then images. Kind 0 is the cloud gallery's, any other
 * kind the local gallery's.
 */
public final class RemoteGalleryPagerAdapter extends FragmentStateAdapter {
    public final int kind;

    public RemoteGalleryPagerAdapter(FragmentActivity activity, int kind) {
        super(activity);
        this.kind = kind;
    }

    @Override
    public final Fragment createFragment(int position) {
        if (kind == 0) {
            return position == 0 ? new RemoteVideoListFragment() : new CloudEventsFragment();
        }
        return position == 0 ? new LocalVideoEventsFragment() : new LocalEventsFragment();
    }

    @Override
    public final int getItemCount() {
        return 2;
    }
}
