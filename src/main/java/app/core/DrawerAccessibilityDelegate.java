/*
 * Accessibility delegate for a DrawerLayout. It makes the layout report itself as DrawerLayout,
 * never focusable, and exposes only children not marked unimportant. From API 19 node info comes
 * straight from the original delegate. Below that it is copied field by field from a scratch node,
 * and the exposed children are added by hand. Window state change events get the title of the
 * drawer currently on screen. The static helpers at the end serve both paths.
 */
package app.core;

import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.WeakHashMap;

public final class DrawerAccessibilityDelegate extends AccessibilityDelegate {

    /**
     * Scratch Rect reused for screen bounds in onInitializeAccessibilityNodeInfo.
     */
    public final Rect tmpRect = new Rect();

    public final DrawerLayout drawerLayout;

    public DrawerAccessibilityDelegate(DrawerLayout layout) {
        drawerLayout = layout;
    }

    @Override
    public final boolean onRequestSendAccessibilityEvent(ViewGroup host, View child,
                                                   AccessibilityEvent event) {
        // From API 19 every request goes to the superclass; below that, only children that pass
        // includeChildForAccessibility are forwarded.
        if (CAN_HIDE_DESCENDANTS || includeChildForAccessibility(child)) {
            return super.onRequestSendAccessibilityEvent(host, child, event);
        }
        // Child is not exposed to accessibility. Don't send the event
        return false;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View child, AccessibilityNodeInfoWrapper info) {
        if (CAN_HIDE_DESCENDANTS) {
            this.originalDelegate.onInitializeAccessibilityNodeInfo(child, info.node);
        } else {
            // The original delegate fills a copy of the node, so its values can be read back and
            // set onto info.node one by one.
            final AccessibilityNodeInfo superNode = AccessibilityNodeInfo.obtain(info.node);
            this.originalDelegate.onInitializeAccessibilityNodeInfo(child, superNode);

            info.sourceId = -1;
            // info.node takes its source, and below its parent, straight from the views rather
            // than from the copy.
            info.node.setSource(child);
            // Reading this field makes sure the registry class is initialized
            WeakHashMap viewMap = ViewRegistry.views;
            final ViewParent parent = ViewLayoutUtil.getParent(child);
            // Only a View parent can be set. Any other ViewParent leaves the parent unset.
            if (parent instanceof View) {
                info.parentId = -1;
                info.node.setParent((View) parent);
            }

            final Rect rect = tmpRect;
            superNode.getBoundsInScreen(rect);
            info.node.setBoundsInScreen(rect);
            final boolean visibleToUser = superNode.isVisibleToUser();
            info.node.setVisibleToUser(visibleToUser);
            final CharSequence packageName = superNode.getPackageName();
            info.node.setPackageName(packageName);
            final CharSequence className = superNode.getClassName();
            info.setClassName(className);
            final CharSequence contentDescription = superNode.getContentDescription();
            info.node.setContentDescription(contentDescription);
            final boolean enabled = superNode.isEnabled();
            info.node.setEnabled(enabled);
            final boolean focused = superNode.isFocused();
            info.node.setFocused(focused);
            final boolean accessibilityFocused = superNode.isAccessibilityFocused();
            info.node.setAccessibilityFocused(accessibilityFocused);
            final boolean selected = superNode.isSelected();
            info.node.setSelected(selected);
            final int actions = superNode.getActions();
            info.setActions(actions);

            // Every read of superNode happens above this call, since the node must not be used
            // once recycled.
            superNode.recycle();

            // Add the children that are exposed to accessibility
            final ViewGroup viewGroup = (ViewGroup) child;
            final int childCount = viewGroup.getChildCount();
            // Children are added in index order, and any child marked not important is skipped.
            for (int i = 0; i < childCount; i++) {
                final View childAt = viewGroup.getChildAt(i);
                if (includeChildForAccessibility(childAt)) {
                    info.node.addChild(childAt);
                }
            }
        }

        // Set after both branches, so services see this class name whichever branch ran.
        info.setClassName("androidx.drawerlayout.widget.DrawerLayout");

        // The layout itself does not take focus or offer focus actions
        info.node.setFocusable(false);
        info.node.setFocused(false);
        // Removing FOCUS and CLEAR_FOCUS keeps services from offering focus moves on the layout
        // itself.
        info.node.removeAction((AccessibilityNodeInfo.AccessibilityAction) AccessibilityActionCompat.FOCUS.platformAction);
        info.node.removeAction((AccessibilityNodeInfo.AccessibilityAction) AccessibilityActionCompat.CLEAR_FOCUS.platformAction);
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        // Only window state changes are handled here. Returning true consumes them whether or not
        // a title was found, so the superclass never populates them.
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            event.getText();

            final View visibleDrawer = findVisibleDrawer(drawerLayout);
            if (visibleDrawer != null) {
                // Example: a drawer with gravity START in an RTL layout resolves to RIGHT, and
                // getDrawerTitle is asked for RIGHT.
                final int drawerViewAbsoluteGravity = getDrawerViewAbsoluteGravity(drawerLayout, visibleDrawer);
                final DrawerLayout drawerLayout = this.drawerLayout;
                WeakHashMap viewMap = ViewRegistry.views;
                // The resolved gravity is not used further
                Gravity.getAbsoluteGravity(drawerViewAbsoluteGravity, GravityCompat.getLayoutDirection(drawerLayout));
                final CharSequence title = drawerLayout.getDrawerTitle(drawerViewAbsoluteGravity);
                if (title != null) {
                    event.getText().add(title);
                }
            }
            return true;
        }

        return super.dispatchPopulateAccessibilityEvent(host, event);
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        // Runs after the superclass so it replaces the class name set there.
        event.setClassName("androidx.drawerlayout.widget.DrawerLayout");
    }

    // DrawerLayout keeps the four members below package-private; these give the same answers
    // through its public API.

    /** Whether the platform hides a view's descendants from accessibility itself (API 19 on). */
    static final boolean CAN_HIDE_DESCENDANTS = Build.VERSION.SDK_INT >= 19;

    /** A child is exposed unless it, or it with its descendants, is marked not important. */
    static boolean includeChildForAccessibility(View child) {
        int importance = ViewCompat.getImportantForAccessibility(child);
        // IMPORTANT_FOR_ACCESSIBILITY_AUTO and YES both count as exposed.
        return importance != ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                && importance != ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO;
    }

    /** The child's gravity resolved against the drawer layout's layout direction. */
    static int getDrawerViewAbsoluteGravity(DrawerLayout layout, View drawerView) {
        // The child must carry DrawerLayout.LayoutParams, or the cast throws.
        int gravity = ((DrawerLayout.LayoutParams) drawerView.getLayoutParams()).gravity;
        return Gravity.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(layout));
    }

    /** The first drawer child (gravity left or right) that is at least partly on screen, or null. */
    static View findVisibleDrawer(DrawerLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            // Resolved with the child's own layout direction, whereas getDrawerViewAbsoluteGravity
            // uses the layout's.
            int absGravity = Gravity.getAbsoluteGravity(((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity,
                    ViewCompat.getLayoutDirection(child));
            // Children with neither LEFT nor RIGHT, such as a content view, are skipped. Among the
            // drawers, the visible one with the lowest index wins.
            if ((absGravity & (Gravity.LEFT | Gravity.RIGHT)) != 0 && layout.isDrawerVisible(child)) {
                return child;
            }
        }
        return null;
    }

}
