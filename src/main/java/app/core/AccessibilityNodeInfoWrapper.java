package app.core;

import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * AndroidX's AccessibilityNodeInfoCompat under the name the app's delegates use: the platform node
 * is readable as node, and the virtual ids of the node and its parent are kept beside
 * it (-1 while the node stands for a real view).
 */
public class AccessibilityNodeInfoWrapper extends AccessibilityNodeInfoCompat {
    public final AccessibilityNodeInfo node;
    public int sourceId = -1;
    public int parentId = -1;

    public AccessibilityNodeInfoWrapper(AccessibilityNodeInfo node) {
        super(node);
        this.node = node;
    }

    /** Adds the actions of a platform action bit mask (AccessibilityNodeInfo.getActions()). */
    public void setActions(int actions) {
        node.addAction(actions);
    }
}
