/*
 * Handles list-valued fields that live in message objects at raw offsets, reading and writing them
 * through UnsafeAccess. makeImmutableListAt freezes the list stored at an offset. mergeListsAt
 * folds the list at the same offset of another message into this one. Before appending, it
 * replaces a stored list that cannot grow with a growable copy.
 */
package app.core;

import com.google.android.gms.internal.auth.zzez;
import com.google.android.gms.internal.auth.zzfa;
import com.google.android.gms.internal.auth.zzgu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RepeatedFieldSchema extends ListSchema {

    /**
     * Runtime class of the standard unmodifiable list wrapper, used to recognise lists that are
     * already frozen so they are not wrapped again.
     */
    public static final Class UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.emptyList()).getClass();

    @Override
    public final void makeImmutableListAt(long offset, Object message) {
        List list = (List) UnsafeAccess.getObject(offset, message);
        // zzfa lists give their own frozen form through zze. Already-unmodifiable lists are left
        // in place; any other list is wrapped.
        if (list instanceof zzfa) {
            list = ((zzfa) list).zze();
        } else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
            return;
        } else {
            list = Collections.unmodifiableList(list);
        }
        UnsafeAccess.putObject(offset, message, list);
    }

    @Override
    public final void mergeListsAt(long offset, Object message, Object other) {
        List copy;
        List source = (List) UnsafeAccess.getObject(offset, other);
        int size = source.size();
        List target = (List) UnsafeAccess.getObject(offset, message);
        // An empty target is replaced by a new list sized for the source. It is a zzez when the
        // old target was a zzfa, otherwise an ArrayList.
        if (target.isEmpty()) {
            if (target instanceof zzfa) {
                target = new zzez(size);
            } else {
                target = new ArrayList(size);
            }
            UnsafeAccess.putObject(offset, message, (Object) target);
        } else {
            // A frozen target is copied into an ArrayList with room for both lists. A zzgu target
            // is copied into a zzez. Either copy is stored back before the append.
            if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(target.getClass())) {
                ArrayList arrayList = new ArrayList(target.size() + size);
                copy = arrayList;
                arrayList.addAll(target);
                UnsafeAccess.putObject(offset, message, (Object) copy);
                target = copy;
            } else if (target instanceof zzgu) {
                zzez zzez = new zzez(target.size() + size);
                copy = zzez;
                zzez.addAll(zzez.size(), (zzgu) target);
                UnsafeAccess.putObject(offset, message, (Object) copy);
                target = copy;
            }
        }
        int targetSize = target.size();
        int sourceSize = source.size();
        if (targetSize > 0 && sourceSize > 0) {
            target.addAll(source);
        }
        // When the target had elements, the source is appended and the target is stored. For
        // example, [a] merged with [b, c] becomes [a, b, c]. When the target was empty, the other
        // message's own list object is stored, so both messages then hold the same list.
        if (targetSize > 0) {
            source = target;
        }
        UnsafeAccess.putObject(offset, message, (Object) source);
    }
}
