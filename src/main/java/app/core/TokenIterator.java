/*
 * Adapts an iterator of strings into one that yields a new zzat per element, each created only
 * when next is called.
 */
package app.core;

import com.google.android.gms.internal.measurement.zzat;

import java.util.Iterator;

public final class TokenIterator implements Iterator {
    public final Iterator delegate;

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    public TokenIterator(Iterator it) {
        this.delegate = it;
    }

    @Override
    public final Object next() {
        // Each element must be a String, or next throws ClassCastException.
        return new zzat((String) this.delegate.next());
    }
}
