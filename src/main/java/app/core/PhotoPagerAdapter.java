/*
 * Supplies the pages of a ViewPager, one zoomable photo per entry in the image list. Each time a
 * page is built, the layout is inflated and added to the container. The zoom of every page then
 * attached is reset, and Glide loads that entry's path into the page's PhotoView. Pages are
 * removed again in destroyItem. Because getItemPosition reports every page as gone, a data change
 * rebuilds all pages.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velvetro.eye.R;
import com.velvetro.eye.gallery_utils.PhotoView;
import com.velvetro.eye.thumb_indicator.ThumbIndicator;

import java.util.ArrayList;
import java.util.List;

public final class PhotoPagerAdapter extends PagerAdapter {

    /**
     * Raw list; instantiateItem casts each element to EventItem, so any other element type fails
     * when its page is built.
     */
    public final List images;
    public final boolean zoomable;
    public final ThumbIndicator thumbIndicator;

    public final LayoutInflater inflater;

    public PhotoPagerAdapter(ArrayList images, ThumbIndicator thumbIndicator, boolean zoomable, Context context) {
        inflater = LayoutInflater.from(context);
        this.images = images;
        this.thumbIndicator = thumbIndicator;
        this.zoomable = zoomable;
    }

    @Override
    public final int getCount() {
        return images.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, because the view is added to the container explicitly on the
        // next steps.
        View view    = inflater.inflate(R.layout.zoomable_image_view, container, false);
        PhotoView photoView = view.findViewById(R.id.image);
        // Inserted at index 0, so the new page is among the children the loop below resets.
        container.addView(view, 0);

        // Reset the zoom of every page currently attached to the pager
        final int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            PhotoView child = container.getChildAt(i).findViewById(R.id.image);
            ZoomAttacher attacher = child.attacher;
            // Scale 1 is pivoted on half the view's right and bottom edges; the final argument is
            // passed through to setScale.
            attacher.setScale(1.0f, attacher.imageView.getRight() / 2, attacher.imageView.getBottom() / 2, true);
        }
        photoView.setZoomable(true);
        photoView.setOnMatrixChangeListener(new CallbackDispatcher(14, PhotoPagerAdapter.this, photoView));
        // A transparent placeholder shows while loading, and image_not_found shows if the path
        // cannot be loaded.
        Glide.with(container.getContext())
                .asDrawable()
                .load(((EventItem)images.get(position)).path)
                .dontAnimate()
                .listener(new PageImageCallback(PhotoPagerAdapter.this, container, 1))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(android.R.color.transparent)
                .error(R.drawable.image_not_found)
                .into(photoView);
        return view;
    }

        @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem, hence the cast.
        container.removeView((View) object);
    }

    @Override
    public final int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that no page keeps its place, so notifyDataSetChanged
        // destroys and re-creates every page.
        return POSITION_NONE;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // The key object for a page is its own view.
        return view.equals(object);
    }
}
