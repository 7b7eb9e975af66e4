/*
 * Stores a splitter and an int limit next to the config and text passed to
 * AbstractSplittingIterator, adding no behavior.
 */
package app.core;

import com.google.android.gms.internal.ads.zzfpg;

public final class SplittingIterator extends AbstractSplittingIterator {
    public final RequestFactory splitter;
    public final int limit;

    public SplittingIterator(RequestFactory requestFactory, zzfpg config, CharSequence charSequence, int i) {
        super(config, charSequence);
        this.limit = i;
        this.splitter = requestFactory;
    }
}
