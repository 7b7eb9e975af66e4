/*
 * Bidirectional list iterator over a zzp list that starts at a given index. The cursor sits
 * between elements: next reads at the cursor and then moves it right, while previous moves it left
 * and then reads.
 */
package app.core;

import com.google.android.gms.internal.mlkit_vision_common.zzab;
import com.google.android.gms.internal.mlkit_vision_common.zzf;
import com.google.android.gms.internal.mlkit_vision_common.zzp;

import java.util.NoSuchElementException;

public final class IndexedListIterator4 extends zzab {
    /**
     * Ranges from 0 to size; at cursor 0, previousIndex returns -1.
     */
    public int cursor;
    public final zzp list;
    public final int size;

    public IndexedListIterator4(zzp listIterator, int i) {
        int size2 = listIterator.size();
        zzf.zzb(i, size2, "index");
        // The size is read once here, so elements added to or removed from the list later do not
        // change where hasNext stops.
        this.size = size2;
        this.cursor = i;
        this.list = listIterator;
    }

    @Override
    public final boolean hasPrevious() {
        return hasRemainingBackward();
    }

    @Override
    public final Object previous() {
        return takePrevious();
    }

    public final boolean hasRemainingBackward() {
        return this.cursor > 0;
    }

    public final boolean hasRemainingForward() {
        return this.cursor < this.size;
    }

    @Override
    public final boolean hasNext() {
        return hasRemainingForward();
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    @Override
    public final int previousIndex() {
        return this.cursor - 1;
    }

    @Override
    public final Object next() {
        return takeNext();
    }

    /**
     * With cursor 2 and size 3, this returns element 2 and leaves the cursor at 3, after which
     * hasNext is false.
     */
    public final Object takeNext() {
        if (hasRemainingForward()) {
            int i = this.cursor;
            this.cursor = i + 1;
            return this.list.get(i);
        }
        throw new NoSuchElementException();
    }

    /**
     * Decrements before reading, so from cursor 3 it returns element 2, the same element the last
     * next returned.
     */
    public final Object takePrevious() {
        if (hasRemainingBackward()) {
            int i = this.cursor - 1;
            this.cursor = i;
            return this.list.get(i);
        }
        throw new NoSuchElementException();
    }
}
