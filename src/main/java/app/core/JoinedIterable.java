/*
 * Splits a stored text through its source and formats the parts as a bracketed, comma-separated
 * list. iterator() picks the splitting call by kind. toString() walks a fresh iterator on every
 * call, so each call splits the text again.
 */
package app.core;

import com.google.android.gms.internal.ads.zzfol;
import com.google.android.gms.internal.ads.zzfpg;
import com.google.android.gms.internal.common.zzx;

import java.io.IOException;
import java.util.Iterator;

/**
 * Iterable over the parts of text as source splits them. kind 0 takes a zzfpg source and any other
 * kind a zzx, so source must match kind.
 */
public final class JoinedIterable implements Iterable {
    /**
     * Only 0 is special: every other value takes the default branch, which casts source to zzx.
     */
    public final int kind;
    public final Object source;
    public final CharSequence text;

    @Override
    public final String toString() {
        // Both branches build the same text, so kind matters only inside iterator(). When the text
        // splits into no parts, the result is "[]".
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder();
                sb.append('[');

                Iterator iter = iterator();
                try {
                    if (iter.hasNext()) {
                        ((Appendable) sb).append(zzfol.zza(iter.next(), ", "));
                        while (iter.hasNext()) {
                            ((Appendable) sb).append(", ");
                            ((Appendable) sb).append(zzfol.zza(iter.next(), ", "));
                        }
                    }
                } catch (IOException e) {
                    // Appendable declares IOException, but StringBuilder appends never throw it,
                    // so this handler only wraps a checked exception that cannot occur.
                    throw new AssertionError(e);
                }
                sb.append(']');
                return sb.toString();
            default:
                StringBuilder sb1 = new StringBuilder();
                sb1.append('[');

                Iterator iter1 = iterator();
                try {
                    if (iter1.hasNext()) {
                        ((Appendable) sb1).append(zzfol.zza(iter1.next(), ", "));
                        while (iter1.hasNext()) {
                            ((Appendable) sb1).append(", ");
                            ((Appendable) sb1).append(zzfol.zza(iter1.next(), ", "));
                        }
                    }
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
                sb1.append(']');
                return sb1.toString();
        }
    }

    /**
     * Parameters come in the order text, source, kind, which is not the order the fields are
     * declared.
     */
    public JoinedIterable(CharSequence str, Object obj, int kind) {
        this.kind = kind;
        source = obj;
        text = str;
    }

    @Override
    public final Iterator iterator() {
        switch (kind) {
            case 0:
                return zzfpg.zze((zzfpg) source, text);
            default:
                // A source of the wrong type for kind fails here with ClassCastException.
                return ((zzx) source).zzd(text).iterator();
        }
    }
}
