package app.core;

import androidx.viewpager2.widget.ViewPager2;

/** A ViewPager2 page-change callback told of scroll state changes and of the page selected. */
public abstract class PagerListener extends ViewPager2.OnPageChangeCallback {
    public void onScrollStateChanged(int state) {
    }

    public void onCurrentPageChanged(int position) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        onScrollStateChanged(state);
    }

    @Override
    public final void onPageSelected(int position) {
        onCurrentPageChanged(position);
    }
}
