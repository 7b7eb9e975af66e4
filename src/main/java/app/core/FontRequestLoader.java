/*
 * load reads the executor under the lock and runs the work on it. There it fetches the request's
 * fonts, builds a typeface from them and hands the typeface or the error to the callback.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import java.util.concurrent.Executor;

/** Fetches a font from its provider on the executor set (under lock) and builds its typeface. */
public final class FontRequestLoader {
    public final Object lock = new Object();
    public final Context context;
    public final FontRequest request;
    public Executor executor;

    public FontRequestLoader(Context context, FontRequest request) {
        this.context = context;
        this.request = request;
    }

    public void load(final MetadataLoaderCallback callback) {
        Executor runOn;
        synchronized (lock) {
            // Only the read is locked; the task is submitted outside the lock.
            runOn = executor;
        }
        // executor must be set before load: a null executor throws NullPointerException here, on
        // the caller's thread.
        runOn.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(context, null, request);
                    // A non-OK status and an empty font list both end as failures, with the status
                    // code in the message.
                    if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK || result.getFonts().length == 0) {
                        throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
                    }
                    Typeface font = FontsContractCompat.buildTypeface(context, null, result.getFonts());
                    if (font == null) {
                        throw new RuntimeException("Unable to open the emoji font");
                    }
                    callback.onLoaded(font);
                } catch (Throwable t) {
                    callback.onFailed(t);
                }
            }
        });
    }
}
