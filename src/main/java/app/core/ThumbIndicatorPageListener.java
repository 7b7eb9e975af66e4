/*
 * Forwards ViewPager page selections to a ThumbIndicator and ignores both scroll callbacks.
 */
package app.core;

import androidx.viewpager.widget.ViewPager;

import com.velvetro.eye.thumb_indicator.ThumbIndicator;

import java.util.ArrayList;

public final class ThumbIndicatorPageListener implements ViewPager.OnPageChangeListener {

    public final ThumbIndicator indicator;

    public ThumbIndicatorPageListener(ThumbIndicator thumbIndicator) {
        super();
        this.indicator = thumbIndicator;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int n, float f, int n2) {
    }

    @Override
    public final void onPageSelected(int position) {
        ArrayList items = this.indicator.items;
        // A null or single-item list means there is nothing to switch between, so setCurrentItem
        // runs only when there are at least two items.
        if (items != null && items.size() > 1) {
            this.indicator.setCurrentItem(position);
        }
    }
}
