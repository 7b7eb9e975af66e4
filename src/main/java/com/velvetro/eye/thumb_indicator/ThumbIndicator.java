/*
 * A ViewPager that shows a thumbnail strip for the same items as a main pager. Call attachPager
 * once after construction. It installs the adapter and spacing, links the two pagers with a page
 * listener on each, and pads the sides so the current thumbnail sits in the middle of the screen.
 */
package com.velvetro.eye.thumb_indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import app.core.CallbackDispatcher;
import app.core.ImagePagerAdapter2;
import app.core.ThumbIndicatorPageListener;
import app.core.ThumbPageListener;

import com.velvetro.eye.local_gallery.MyViewPager;

import java.util.ArrayList;

import androidx.viewpager.widget.ViewPager;

public class ThumbIndicator extends ViewPager {
    public ImagePagerAdapter2 adapter;
    public ArrayList items;
    public static final int INITIAL_PAGE = 0;

    public void attachPager(MyViewPager viewPager, ArrayList items,float itemWidth){
        this.items=items;
        CallbackDispatcher callback = new CallbackDispatcher(18,this, viewPager);
        adapter= new ImagePagerAdapter2(items,callback);
        setAdapter(adapter);
        // Converts 4dp to pixels for the current screen density, so the gap looks the same on
        // every density.
        int pageMargin= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        // controls distance between two item of thumb indicator
        setPageMargin(pageMargin);
        // Stops the main pager's child views from taking focus.
        viewPager.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // keeps the thumb indicator in step with the main pager
        viewPager.addOnPageChangeListener(new ThumbIndicatorPageListener(this));
        // The two listeners run in opposite directions, so a page change in either pager reaches
        // the other.
        addOnPageChangeListener(new ThumbPageListener(this, viewPager));
        // Without this, the thumbnails next to the current one would be clipped at the padding
        // instead of showing on each side.
        setClipToPadding(false);
        int containerWidth= getResources().getDisplayMetrics().widthPixels;
        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                itemWidth,getResources().getDisplayMetrics());
        // The padding centres one item in the screen width. For example, a 1080px screen and
        // itemWidth 60dp at density 3 (180px) give 540 - 90 = 450px on each side.
        int setPadding=containerWidth/2-pixels/2;
        setPadding(setPadding, 0, setPadding, 0);
    }

    public ThumbIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
