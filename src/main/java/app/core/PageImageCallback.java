package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.velvetro.eye.cloud_gallery.RemoteImagesGallery;
import com.velvetro.eye.local_gallery.LocalImagesGallery;

/**
 * Hears a picture pager's page load: once the picture has come, or failed and shows the error
 * picture, the pager's screen stops showing its loading bar. Kind 0 is the cloud pager's, 1 the
 * local one's; Glide still puts the picture into the page.
 */
public final class PageImageCallback implements RequestListener<Drawable> {
    public final Object adapter;
    public final ViewGroup container;
    public final int kind;

    public PageImageCallback(Object adapter, ViewGroup container, int kind) {
        this.adapter = adapter;
        this.container = container;
        this.kind = kind;
    }

    private void loaded() {
        Context context = container.getContext();
        LinearProgressIndicator bar = context instanceof RemoteImagesGallery ? ((RemoteImagesGallery) context).loadingBar
                : context instanceof LocalImagesGallery ? ((LocalImagesGallery) context).loadingBar : null;
        if (bar != null) {
            bar.hide();
        }
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        loaded();
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        loaded();
        return false;
    }
}
