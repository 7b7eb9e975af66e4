/*
 * Supplies zoomable image pages to a ViewPager, one per entry in the images list, and loads each
 * entry's path into a PhotoView with Glide. Creating a page also resets the zoom of every page
 * already in the container. Because getItemPosition reports no fixed position, the pager rebuilds
 * its pages whenever the data changes.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velvetro.eye.R;
import com.velvetro.eye.gallery_utils.PhotoView;
import com.velvetro.eye.thumb_indicator.ThumbIndicator;

import java.util.ArrayList;
import java.util.List;

public final class ImagePagerAdapter extends PagerAdapter {
  
  public final Context context;
  public final List images;
  public final LayoutInflater inflater;
  public final ThumbIndicator thumbIndicator;
  public boolean pendingRefresh;
  
  public @Override Object instantiateItem(ViewGroup view, int position) {
    View newView = inflater.inflate(R.layout.zoomable_image_view, view, false);
    PhotoView photoView = newView.findViewById(R.id.image);
    
    // Inserted at index 0, so the newest page comes first in the container's child order.
    view.addView(newView, 0);
    
    for (int i = 0; i < view.getChildCount(); i++) {
      View child = view.getChildAt(i);
      PhotoView photoViewChild = (PhotoView) child.findViewById(R.id.image);
      
      ZoomAttacher attacher = photoViewChild.attacher;
      
      // Reset every page to scale 1.0 around the centre of its image view
      float midX = attacher.imageView.getRight() / 2;
      float midY = attacher.imageView.getBottom() / 2;
      attacher.setScale(1.0f, midX, midY, true);
    }
    
    photoView.setZoomable(true);
    photoView.setOnMatrixChangeListener(new CallbackDispatcher(12, this, photoView));
    
    RequestManager glide = Glide.with(context);
    
    // Each list entry is cast to EventItem, and its path string is the source Glide loads.
    String img = ((EventItem)images.get(position)).path;
    RequestBuilder builder = glide.asDrawable().load(img);
    // dontAnimate shows the loaded drawable without a transition; PageImageCallback receives the
    // pager container.
    builder = ((RequestBuilder) builder.dontAnimate()).listener(new PageImageCallback(this, view, 0));
    
    builder = (RequestBuilder) builder.addListener(new ImageLoadListener());
    
    builder = (RequestBuilder) builder.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    
    ((RequestBuilder) builder.error(R.drawable.image_not_found)).into(photoView);
    
    return newView;
  }
  
  public @Override void destroyItem(ViewGroup collection, int position, Object view) {
    collection.removeView((View) view);
  }
  
  public @Override int getCount() {
    return images.size();
  }
  
  public @Override boolean isViewFromObject(View view, Object object) {
    return view.equals(object);
  }
  
  public @Override int getItemPosition(Object object) {
    // -2 is PagerAdapter.POSITION_NONE, so notifyDataSetChanged destroys and recreates every page.
    return -2;
  }
  
  public ImagePagerAdapter(ArrayList images, ThumbIndicator thumbIndicator, Context ctx) {
    pendingRefresh = false;
    inflater = LayoutInflater.from(ctx);
    this.images = images;
    this.thumbIndicator = thumbIndicator;
    
    // Run the preparation task in the background, waiting at most one second for it
    Thread newThread = new Thread(new ActionRunner(this, 24));
    
    newThread.start();
    try {
      newThread.join(1000);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    
    // context is assigned only after the wait.
    context = ctx;
  }
}
