package app.core;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * AndroidX's AccessibilityDelegateCompat under the name the app's delegates use: the node info
 * call reaches them as an AccessibilityNodeInfoWrapper, and the platform's default delegate
 * (originalDelegate) fills a node as the view itself would.
 */
public class AccessibilityDelegate extends AccessibilityDelegateCompat {
    public final View.AccessibilityDelegate originalDelegate = new View.AccessibilityDelegate();

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        onInitializeAccessibilityNodeInfo(host, new AccessibilityNodeInfoWrapper(info.unwrap()));
    }

    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoWrapper info) {
        originalDelegate.onInitializeAccessibilityNodeInfo(host, info.node);
    }
}
