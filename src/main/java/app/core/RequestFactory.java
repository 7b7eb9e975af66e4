package app.core;

import com.google.android.gms.internal.ads.zzfpg;

public interface RequestFactory {
 /**
  * Produces a result from the given source and input text.
  */
 SequenceResult create(zzfpg source, CharSequence input);
}
