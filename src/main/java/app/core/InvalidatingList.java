/*
 * An ArrayList owned by an Element that clears the owner's childrenCache whenever the list is
 * changed. Each standard mutator is overridden to call a matching *AndInvalidate method. That
 * method first drops the cache and then makes the change on ArrayList itself.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The cache is dropped before the change runs, so it is cleared even when the change then throws
 * or alters nothing, for example when removing an element that is not present.
 */
public final class InvalidatingList
        extends ArrayList {
    public final Element owner;

    /**
     * The second argument is the initial capacity passed on to ArrayList.
     */
    public InvalidatingList(Element element, int n) {
        super(n);
        this.owner = element;
    }

    public final void clearAndInvalidate() {
        this.invalidateOwner();
        // Calls super, not this, because the overridden clear calls back into this method and
        // would otherwise recurse; every *AndInvalidate method follows the same rule.
        super.clear();
    }

    public final boolean removeAndInvalidate(Object object) {
        this.invalidateOwner();
        return super.remove(object);
    }

    public final void removeRangeAndInvalidate(int n, int n2) {
        this.invalidateOwner();
        super.removeRange(n, n2);
    }

    public final void invalidateOwner() {
        // Only nulls the field; nothing is rebuilt here.
        this.owner.childrenCache = null;
    }

    public final boolean addAllAndInvalidate(Collection collection) {
        this.invalidateOwner();
        return super.addAll(collection);
    }

    public final Object removeAtAndInvalidate(int n) {
        this.invalidateOwner();
        return super.remove(n);
    }

    public final boolean removeAllAndInvalidate(Collection collection) {
        this.invalidateOwner();
        return super.removeAll(collection);
    }

    public final boolean retainAllAndInvalidate(Collection collection) {
        this.invalidateOwner();
        return super.retainAll(collection);
    }

    public final Object setAndInvalidate(int n, Object object) {
        this.invalidateOwner();
        return super.set(n, object);
    }

    public final void addAtAndInvalidate(int n, Object object) {
        this.invalidateOwner();
        super.add(n, object);
    }

    public final boolean addAndInvalidate(Object object) {
        this.invalidateOwner();
        return super.add(object);
    }

    public final boolean addAllAtAndInvalidate(int n, Collection collection) {
        this.invalidateOwner();
        return super.addAll(n, collection);
    }

    @Override
    public final void add(int n, Object object) {
        this.addAtAndInvalidate(n, object);
    }

    @Override
    public final boolean add(Object object) {
        return this.addAndInvalidate(object);
    }

    @Override
    public final boolean addAll(int n, Collection collection) {
        return this.addAllAtAndInvalidate(n, collection);
    }

    @Override
    public final boolean addAll(Collection collection) {
        return this.addAllAndInvalidate(collection);
    }

    @Override
    public final void clear() {
        this.clearAndInvalidate();
    }

    @Override
    public final Object remove(int n) {
        return this.removeAtAndInvalidate(n);
    }

    @Override
    public final boolean remove(Object object) {
        return this.removeAndInvalidate(object);
    }

    @Override
    public final boolean removeAll(Collection collection) {
        return this.removeAllAndInvalidate(collection);
    }

    /**
     * Makes ArrayList's protected removeRange public and gives it the same invalidation; the range
     * runs from n inclusive to n2 exclusive.
     */
    @Override
    public final void removeRange(int n, int n2) {
        this.removeRangeAndInvalidate(n, n2);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        return this.retainAllAndInvalidate(collection);
    }

    @Override
    public final Object set(int n, Object object) {
        return this.setAndInvalidate(n, object);
    }
}
