/*
 * Passes the separator and the text up to AbstractSplittingIterator and keeps the strategy and
 * splitter it was built with.
 */
package app.core;

import com.google.android.gms.internal.firebase_auth_api.zzaf;

/** The splitting of AbstractSplittingIterator, for Firebase Auth's splitter. */
public final class SplitIterator extends AbstractSplittingIterator {
    public final CredentialFactory strategy;
    public final zzaf splitter;

    public SplitIterator(CredentialFactory strategy, zzaf splitter, CharSequence toSplit) {
        // Java runs this before strategy and splitter are assigned, so anything the superclass
        // constructor calls back into sees both fields still null.
        super(splitter.separator, toSplit);
        this.strategy = strategy;
        this.splitter = splitter;
    }
}
