/*
 * Declares one operation that splits a character sequence, given a zzfpg source, into an iterator.
 */
package app.core;

import com.google.android.gms.internal.ads.zzfpg;

import java.util.Iterator;

public interface RequestFactory {
 Iterator split(zzfpg source, CharSequence input);
}
