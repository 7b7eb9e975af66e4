/*
 * Works on list-typed message fields, read and written at a raw field offset through UnsafeAccess.
 * makeImmutable freezes one message's list for that offset. mergeFrom appends another message's
 * list at the same offset, and first swaps in a list that can grow and has room when the stored
 * one cannot take the appends.
 */
package app.core;

import com.google.android.gms.internal.measurement.zzkl;
import com.google.android.gms.internal.measurement.zzks;
import com.google.android.gms.internal.measurement.zzkt;
import com.google.android.gms.internal.measurement.zzms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListFieldMerger extends FieldSchema {
    /**
     * The runtime class of Collections.unmodifiableList, used to spot lists that are already
     * wrapped.
     */
    public static final Class UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.emptyList()).getClass();

    @Override
    public final void makeImmutable(long offset, Object message) {
        List immutableList;
        List list = (List) UnsafeAccess.getObject(offset, message);
        // zzkt lists supply their own immutable form through zze, and already unmodifiable lists
        // are left as they are. MutableList lists that are also zzkl are frozen in place by zzb
        // only when zzc reports true. Every other list is wrapped.
        if (list instanceof zzkt) {
            immutableList = ((zzkt) list).zze();
        } else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
            return;
        } else {
            if ((list instanceof MutableList) && (list instanceof zzkl)) {
                zzkl internalList = (zzkl) list;
                if (internalList.zzc()) {
                    internalList.zzb();
                    return;
                }
                return;
            }
            immutableList = Collections.unmodifiableList(list);
        }
        UnsafeAccess.putObject(offset, message, immutableList);
    }

    @Override
    public final void mergeFrom(long offset, Object message, Object other) {
        List otherList = (List) UnsafeAccess.getObject(offset, other);
        int size = otherList.size();
        List list = (List) UnsafeAccess.getObject(offset, message);
        // An empty target is replaced with a new list of the same family, sized to the other list.
        if (list.isEmpty()) {
            if (list instanceof zzkt) {
                list = new zzks(size);
            } else if ((list instanceof MutableList) && (list instanceof zzkl)) {
                list = ((zzkl) list).zzd(size);
            } else {
                list = new ArrayList(size);
            }
            UnsafeAccess.putObject(offset, message, list);
        } else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
            ArrayList copy = new ArrayList(list.size() + size);
            copy.addAll(list);
            UnsafeAccess.putObject(offset, message, copy);
            list = copy;
        } else if (list instanceof zzms) {
            zzks copy = new zzks(list.size() + size);
            copy.addAll(copy.size(), (zzms) list);
            UnsafeAccess.putObject(offset, message, copy);
            list = copy;
        } else if ((list instanceof MutableList) && (list instanceof zzkl)) {
            zzkl internalList = (zzkl) list;
            if (!internalList.zzc()) {
                list = internalList.zzd(list.size() + size);
                UnsafeAccess.putObject(offset, message, list);
            }
        }
        int mergedSize = list.size();
        int otherSize = otherList.size();
        // Appends only when both lists have elements: a target [a, b] and another [c] give [a, b,
        // c] in the target's list.
        if (mergedSize > 0 && otherSize > 0) {
            list.addAll(otherList);
        }
        // An empty target list takes the other list as it is
        UnsafeAccess.putObject(offset, message, mergedSize > 0 ? list : otherList);
    }
}
