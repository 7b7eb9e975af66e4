/*
 * Supplies a ViewPager with one page per image URL. Each page inflates thumb_item, loads its URL
 * into imgSlider through Glide and gets a click handler built from its position and this adapter.
 * The inflated view is returned as the page key, which isViewFromObject and destroyItem rely on.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.request.BaseRequestOptions;

import com.velvetro.eye.R;

import java.util.ArrayList;

public final class ImagePagerAdapter2 extends PagerAdapter {
    /**
     * Not final, so it can be replaced, and every method that reads it throws NullPointerException
     * while it is null.
     */
    public ArrayList urls;
    public final CallbackDispatcher loader;

    @Override
    public final int getItemPosition(Object object) {
        ArrayList urls = this.urls;
        if (urls == null) {
            throw null;
        }
        // -2 is PagerAdapter.POSITION_NONE, so an object not in urls makes the pager drop that
        // page on the next data-set change.
        if (!urls.contains(object)) {
            return -2;
        }
        return super.getItemPosition(object);
    }

    public ImagePagerAdapter2(ArrayList urls, CallbackDispatcher loader) {
        this.loader = loader;
        this.urls = urls;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.thumb_item, container, false);
        view.setOnClickListener(new ClickHandler5(position, 2, this));
        ImageView imageView = (ImageView) view.findViewById(R.id.imgSlider);
        if (this.urls == null) {
            throw null;
        }
        // Glide picks its disk caching automatically and allows the HTTP fetch 30000 ms before
        // timing out.
        BaseRequestOptions request = (RequestBuilder) Glide
                .with(container.getContext())
                .asDrawable().load((String) this.urls.get(position))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        ((RequestBuilder) request.set(HttpGlideUrlLoader.TIMEOUT, 30000)).into(imageView);
        // The pager expects instantiateItem to attach the page itself, and destroyItem detaches
        // the same view.
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        ArrayList urls = this.urls;
        if (urls == null) {
            throw null;
        }
        return urls.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
