/*
 * Walks a zzam list in both directions by position, using a single cursor that sits between
 * elements. The list size is read once in the constructor, so the bounds never follow later
 * changes to the list.
 */
package app.core;

import com.google.android.gms.internal.mlkit_common.zzab;
import com.google.android.gms.internal.mlkit_common.zzam;
import com.google.android.gms.internal.mlkit_common.zzaz;

import java.util.NoSuchElementException;

/**
 * List iterator over the elements of a list, retrieved by position, starting at the given index.
 */
public final class IndexedListIterator3 extends zzaz {

  public final zzam list;
  public final int size;
  public int cursor;

  public IndexedListIterator3(zzam list, int position) {
    super();
    int size = list.size();
    zzab.zzb(position, size, "index");
    this.size = size;
    this.cursor = position;
    this.list = list;
  }

  @Override
  public final boolean hasPrevious() {
    return hasPreviousElement();
  }

  @Override
  public final boolean hasNext() {
    return hasNextElement();
  }

  public final boolean hasPreviousElement() {
    return cursor > 0;
  }

  @Override
  public final Object previous() {
    return previousElement();
  }

  @Override
  public final Object next() {
    return nextElement();
  }

  public final Object nextElement() {
    if (!hasNextElement()) throw new NoSuchElementException();
    // Returns the element at the cursor and then moves past it, so next followed by previous
    // returns the same element.
    return list.get(cursor++);
  }

  public final boolean hasNextElement() {
    return cursor < size;
  }
  public final Object previousElement() {
    if (!hasPreviousElement()) throw new NoSuchElementException();
    // Steps back first and then reads, so from cursor 2 this returns element 1 and leaves the
    // cursor at 1.
    return list.get(--cursor);
  }

  @Override
  public final int nextIndex() {
    return cursor;
  }

  @Override
  public final int previousIndex() {
    // At the start of the list this is -1, and nextIndex is 0.
    return cursor - 1;
  }
}
