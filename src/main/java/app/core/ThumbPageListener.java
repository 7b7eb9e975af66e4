/*
 * Listens for page changes and mirrors each selected index onto a MyViewPager. It does so only
 * when the ThumbIndicator holds more than one item.
 */
package app.core;

import androidx.viewpager.widget.ViewPager;

import com.velvetro.eye.local_gallery.MyViewPager;
import com.velvetro.eye.thumb_indicator.ThumbIndicator;

public final class ThumbPageListener implements ViewPager.OnPageChangeListener {
    public final ThumbIndicator indicator;
    public final MyViewPager pager;

    public ThumbPageListener(ThumbIndicator indicator, MyViewPager pager) {
        this.indicator = indicator;
        this.pager = pager;
    }

    @Override
    public final void onPageSelected(int i) {
        // With zero or one item, the selection is ignored and the pager stays where it is.
        if (this.indicator.items.size() > 1) {
            this.pager.setCurrentItem(i);
        }
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
