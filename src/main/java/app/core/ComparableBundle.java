/*
 * Holds parallel arrays of entries and descriptors that can be compared slot by slot with another
 * bundle; trackCount is fixed at construction to the entry count.
 */
package app.core;

public final class ComparableBundle {

  public final BundleEntry[] entries;
  public final Descriptor[] values;
  public final Object tag;
  public final Registry trackRegistry;
  public final int trackCount;

  public ComparableBundle(
      BundleEntry[] entries,
      Descriptor[] values,
      Registry trackRegistry,
      BundleTag tag) {
    this.entries = entries;
    // The values array is cloned, so later writes to the caller's array do not show here; entries
    // is kept as given.
    this.values = values.clone();
    this.trackRegistry = trackRegistry;
    this.tag = tag;
    trackCount = entries.length;
  }

  public final boolean hasEntryAt(int index) {
    return entries[index] != null;
  }

  /**
   * The index must be in range for both bundles' arrays.
   */
  public final boolean equalsAt(ComparableBundle other, int index) {
    if (other == null) {
      return false;
    }

    return BuildInfo.areEqual(
            entries[index],
        other.entries[index])
        && BuildInfo.areEqual(
            values[index],
        other.values[index]);
  }
}
