/*
 * Each method casts the two untyped fields to the types it needs, so which methods are usable
 * depends on what was stored. Broadcast registration uses a BroadcastReceiver with a PopupHost.
 * The model loader uses a Context with a Class. Visibility and signal removal use a
 * FragmentRecord, and headers use a case-insensitive TreeMap.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;

import java.io.File;
import java.util.TreeMap;

public abstract class ReceiverBinding implements ModelLoaderRegistry, ReceiverCallbacks {
    public Object receiver;
    public final Object store;

    public ReceiverBinding(Object receiver, Object store) {
        this.receiver = receiver;
        this.store = store;
    }

    public ReceiverBinding() {
        // Keys ignore case, so a value set under "Accept" is found again by getHeader("accept").
        this.store = new TreeMap(String.CASE_INSENSITIVE_ORDER);
    }

    public ReceiverBinding(PopupHost h) {
        this.store = h;
    }

    @Override
    public final ModelLoader2 buildModelLoader(ModelSource source) {
        // Builds the loader from the Context held in receiver, the File and Uri loaders found for
        // the Class held in store, and that class itself.
        return new MediaStoreLoader((Context) receiver, source.getLoader(File.class, (Class) store),
                source.getLoader(Uri.class, (Class) store), (Class) store);
    }

    public final void unregister() {
        BroadcastReceiver br = (BroadcastReceiver) receiver;
        if (br != null) {
            try {
                PopupHost h = (PopupHost) store;
                h.context.unregisterReceiver(br);
            } catch (IllegalArgumentException ignored) {}
            receiver = null;
        }
    }

    public final boolean isVisibilityUnchanged() {
        Visibility current = Visibility.from(((FragmentRecord) receiver).fragment.getView());
        Visibility finalVisibility = ((FragmentRecord) receiver).finalVisibility;
        // The result is false only when the states differ and one of them is VISIBLE. For example,
        // GONE against INVISIBLE still counts as unchanged.
        if (current != finalVisibility) {
            Visibility visible = Visibility.VISIBLE;
            if (current == visible || finalVisibility == visible) {
                return false;
            }
        }
        return true;
    }

    public final void removeEntry() {
        FragmentRecord record = (FragmentRecord) receiver;
        CancelSignal lifecycleObserver = (CancelSignal) store;
        // The record completes only when this removal empties its signals; a signal that is absent
        // changes nothing.
        if (record.signals.remove(lifecycleObserver) && record.signals.isEmpty()) {
            record.complete();
        }
    }

    public final String getHeader(String str) {
        TreeMap treeMap = (TreeMap) this.store;
        String str2 = (String) treeMap.get(str);
        // A missing header reads as an empty string, never null.
        return str2 == null ? "" : str2;
    }

    public final void setHeader(String str, String v) {
        TreeMap treeMap = (TreeMap) this.store;
        treeMap.put(str, v);
    }

    public abstract void onChange();

    /** What the receiver (ConnectivityReceiver kind 0) calls on each broadcast. */
    public final void refresh() {
        onChange();
    }

    public abstract IntentFilter createIntentFilter();

    public abstract int getFlags();

    public final void register() {
        // Any earlier registration is dropped first, so repeated calls do not leave the receiver
        // registered twice.
        unregister();
        IntentFilter createIntentFilter = createIntentFilter();
        // A null filter or one with no actions registers nothing, and the earlier registration is
        // already gone.
        if (createIntentFilter != null && createIntentFilter.countActions() != 0) {
            if (((BroadcastReceiver) this.receiver) == null) {
                // The receiver is created once and reused on later registrations.
                this.receiver = new ConnectivityReceiver(this, 0);
            }
            PopupHost h = (PopupHost) store;
            BroadcastReceiver br = (BroadcastReceiver) receiver;
            h.context.registerReceiver(br, createIntentFilter);
        }
    }
}
