package app.core;

/**
 * A test on one element: true keeps it. The filtered sets (FilteredCollection, FilteredSortedSet),
 * AppUtils.removeIfRange and the audio track selector's format filter take it.
 */
public interface FilterPredicate {
    boolean apply(Object input);
}
