/*
 * An ImmutableSet that holds exactly one non-null element and answers each query from that single
 * field. Membership, hashing, iteration and copying all delegate to the element or to
 * single-element helpers.
 */
package app.core;

public final class SingletonImmutableSet extends ImmutableSet {
    public final transient Object element;

    public SingletonImmutableSet(Object obj) {
        // Throws NullPointerException for a null element, so the later calls on element never meet
        // null.
        obj.getClass();
        this.element = obj;
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean contains(Object obj) {
        return this.element.equals(obj);
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override // java.util.Collection, java.util.Set
    public final int size() {
        return 1;
    }

    @Override // java.util.Collection, java.lang.Iterable, java.util.Set
    public final UnmodifiableIterator iterator() {
        return new SingletonIterator(this.element);
    }

    @Override
    public final String toString() {
        String obj = this.element.toString();
        // The capacity covers the element's text plus the two brackets.
        StringBuilder sb = new StringBuilder(String.valueOf(obj).length() + 2);
        sb.append('[');
        sb.append(obj);
        sb.append(']');
        return sb.toString();
    }

    @Override
    public final int copyIntoArray(int i, Object[] objArr) {
        // Writes at index i and returns the next free index; for example, i 3 returns 4.
        objArr[i] = this.element;
        return i + 1;
    }

    @Override // java.util.Collection, java.util.Set
    public final int hashCode() {
        // Matches the Set rule that the hash is the sum of the element hashes, which here is a
        // single term.
        return this.element.hashCode();
    }

    @Override
    public final ArrayIterator listIterator() {
        return ArrayIterator.of(this.element);
    }
}
