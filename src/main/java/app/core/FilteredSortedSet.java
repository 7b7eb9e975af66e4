/*
 * Sorted-set view over another SortedSet that exposes only the elements its FilterPredicate
 * accepts. The range views wrap the matching range of the backing set with the same predicate, so
 * they stay filtered and follow the backing set's comparator.
 */
package app.core;

import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.SortedSet;

public final class FilteredSortedSet extends FilteredCollection implements SortedSet {
  @Override public final Comparator comparator() {
    return ((SortedSet) unfiltered).comparator();
  }

  @Override
  public final Object first() {
    Iterator iter = unfiltered.iterator();
    FilterPredicate filter = this.predicate;
    // getClass is called only so that a null iterator or predicate throws NullPointerException
    // before the scan starts.
    iter.getClass(); filter.getClass();
    while (iter.hasNext()) {
        Object next = iter.next();
        if (filter.apply(next)) return next;
    }
    throw new NoSuchElementException();
  }

  @Override
  public final Object last() {
    SortedSet elements = (SortedSet) unfiltered;
    // Walks down from the largest backing element, shrinking to the head set below each rejected
    // one. If no element matches, last() on the empty head set throws NoSuchElementException.
    while (true) {
      Object element = elements.last();
      if (predicate.apply(element)) {
          return element;
      }
      elements = elements.headSet(element);
    }
  }

  @Override public final SortedSet headSet(Object toElement) {
    return
        new FilteredSortedSet(((SortedSet) unfiltered).headSet(toElement), predicate);
  }

  @Override public final SortedSet subSet(Object fromElement, Object toElement) {
    return new FilteredSortedSet(
        ((SortedSet) unfiltered).subSet(fromElement, toElement), predicate);
  }

  @Override public final SortedSet tailSet(Object fromElement) {
    return
        new FilteredSortedSet(((SortedSet) unfiltered).tailSet(fromElement), predicate);
  }

  public FilteredSortedSet(SortedSet unfiltered, FilterPredicate predicate) {
      super(unfiltered, predicate);
  }
}
