/*
 * Merges the second zzfk list into the first and returns the result. When the second list is
 * empty, the first is returned untouched. Otherwise the first is replaced by its zzb() copy when
 * its zze() check is false, before the second list is added.
 */
package app.core;

import com.google.android.gms.internal.auth.zzfk;

public final class ListMerger {
  public static final zzfk merge(Object first, Object second) {
    zzfk merged = (zzfk) first;
    zzfk addition = (zzfk) second;
    if (!addition.isEmpty()) {
      if (!merged.zze()) {
        merged = merged.zzb();
      }
      merged.zzd(addition);
    }
    return merged;
  }
}
