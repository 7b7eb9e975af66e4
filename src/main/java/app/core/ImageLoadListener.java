/*
 * A Glide listener that only reports load failures to Crashlytics and never handles a result
 * itself.
 */
package app.core;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/** Reports a cloud picture that could not be loaded; the page shows the error picture. */
public final class ImageLoadListener implements RequestListener<Drawable> {

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Glide may fail without an exception, so only a non-null one is recorded.
        if (e != null) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Returning false leaves the failure to Glide, which then shows the request's error
        // drawable on the target.
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // False lets Glide deliver the drawable to the target as usual.
        return false;
    }
}
