// Stand-in for protobuf-javalite's package-private SmallSortedMap as the app's copy MapNode (its
// Entry) uses it: the map's mutability check that an entry runs before its value changes (private
// in protobuf), and the default size of a field map's sorted array.
package app.core;

public final class SortedEntryMap {
    /** Entries a field map keeps in its sorted array before the rest overflow (protobuf's 16). */
    public static final int arraySize = 16;

    /** Set once the map is made immutable; its entries can't be changed after that. */
    public boolean isImmutable;

    public void checkMutable() {
        if (isImmutable) {
            throw new UnsupportedOperationException();
        }
    }
}
