/*
 * Orders zzjd values lexicographically. The zzd result serves as the length and zzb supplies each
 * byte, so a shared prefix is settled by length.
 */
package app.core;

import com.google.android.gms.internal.measurement.zzjd;

import java.util.Comparator;
import java.util.NoSuchElementException;

public final class ByteStringComparator implements Comparator {
    // Compares byte by byte as unsigned values, then by size
    @Override
    public final int compare(Object obj1, Object obj2) {
        zzjd byteString1 = (zzjd) obj1;
        zzjd byteString2 = (zzjd) obj2;
        int size1 = byteString1.zzd();
        int size2 = byteString2.zzd();
        int i = 0;
        int k = 0;
        while (i < size1 && k < size2) {
            if (i >= size1) throw new NoSuchElementException();
            int val1 = byteString1.zzb(i);
            i++;
            if (k >= size2) throw new NoSuchElementException();
            int val2 = byteString2.zzb(k);
            k++;
            // Masking with 255 makes 0x80 compare as 128 rather than -128, so it sorts after 0x7F.
            int cmp = Integer.valueOf(val1 & 255).compareTo(Integer.valueOf(val2 & 255));
            if (cmp != 0) return cmp;
        }
        // Reached only when one string is a prefix of the other: [1,2] vs [1,2,3] returns -1, so
        // the shorter comes first.
        return Integer.valueOf(byteString1.zzd()).compareTo(Integer.valueOf(byteString2.zzd()));
    }
}
