/*
 * Walks a zzcc list in both directions from a starting index, using a cursor, position, that sits
 * between elements. next reads at the cursor then advances, while previous steps back then reads.
 * Alternating the two calls therefore returns the same element. The size is captured once at
 * construction, so the bounds checks use that snapshot.
 */
package app.core;

import com.google.android.gms.internal.mlkit_vision_barcode.zzaq;
import com.google.android.gms.internal.mlkit_vision_barcode.zzcc;
import com.google.android.gms.internal.mlkit_vision_barcode.zzdb;

import java.util.NoSuchElementException;

public final class IndexedListIterator extends zzdb {
    public final zzcc list;
    public int position;
    public final int size;

    public final Object getPrevious() {
        if(!hasPreviousIndex()) throw new NoSuchElementException();
        int i = position;
        // Decrementing before the read returns the element just before the cursor: at position 3
        // it reads index 2 and leaves position at 2.
        position = i-1;
        return list.get(position);
    }

    public final Object getNext() {
       if(!hasNextIndex()) throw new NoSuchElementException();
       int i = position;
        position = i +1;
        return list.get(i);
    }

    @Override
    public final boolean hasNext() {
        return hasNextIndex();
    }

    @Override
    public final boolean hasPrevious() {
        return hasPreviousIndex();
    }

    public final boolean hasNextIndex(){
       if(position<size) return true;
        return false;
    }

    public final boolean hasPreviousIndex(){
        if(position>0) return true;
        return false;
    }

    @Override
    public final Object next() {
        return getNext();
    }

    @Override
    public final int nextIndex() {
        return position;
    }

    @Override
    public final Object previous() {
        return getPrevious();
    }

    @Override
    public final int previousIndex() {
        // At position 0 this yields -1.
        return position-1;
    }

    public IndexedListIterator(zzcc list, int index) {
        int length = list.size();
        zzaq.zzb(index, length, "index");
        this.size = length;

        this.position = index;
        this.list = list;
    }
}
