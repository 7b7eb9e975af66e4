/*
 * Wraps accessibility actions as compat objects, each pairing a platform
 * AccessibilityNodeInfo.AccessibilityAction with an id, an optional argument class and a command.
 * The static block builds one instance per standard action when the class loads, and keeps some of
 * them in the public constants. Actions whose platform constants need a newer SDK use those
 * constants when the running SDK has them. Otherwise they build an equivalent action from the same
 * id. Equality and hashing rest on the platform action alone.
 */
package app.core;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public final class AccessibilityActionCompat {
    public static final AccessibilityActionCompat COLLAPSE;
    public static final AccessibilityActionCompat DISMISS;
    public static final AccessibilityActionCompat SCROLL_UP;
    public static final AccessibilityActionCompat CLEAR_FOCUS;
    public static final AccessibilityActionCompat CLICK;
    public static final AccessibilityActionCompat SCROLL_DOWN;
    public static final AccessibilityActionCompat FOCUS;
    public static final AccessibilityActionCompat SCROLL_BACKWARD;
    public static final AccessibilityActionCompat SCROLL_FORWARD;
    public static final AccessibilityActionCompat SET_TEXT;
    /**
     * Id passed at construction; getActionId reads the id from platformAction instead, so the two
     * agree only when platformAction was built from this id.
     */
    public final int actionType;
    /**
     * Command passed to the full constructor; every construction shown passes null.
     */
    public final AccessibilityViewCommand labelResolver;
    /**
     * Held as Object but must be an AccessibilityNodeInfo.AccessibilityAction, since getActionId
     * casts it; never null after construction.
     */
    public final Object platformAction;
    /**
     * Argument type recorded for actions that take arguments, such as the selection action; null
     * for the rest.
     */
    public final Class viewClass;

    static {
        // Ids 1 through 2097152 are single bits matching the platform ACTION_* constants, e.g.
        // SCROLL_FORWARD is 4096 = 1 << 12; each uses the one-argument constructor, so its action
        // is built from the id.
        FOCUS = new AccessibilityActionCompat(1);
        CLEAR_FOCUS = new AccessibilityActionCompat(2);
        new AccessibilityActionCompat(4);
        new AccessibilityActionCompat(8);
        CLICK = new AccessibilityActionCompat(16);
        new AccessibilityActionCompat(32);
        new AccessibilityActionCompat(64);
        new AccessibilityActionCompat(128);
        // Actions taking arguments pass their argument type, which is stored as viewClass.
        new AccessibilityActionCompat(256, ClickHandler.class);
        new AccessibilityActionCompat(512, ClickHandler.class);
        new AccessibilityActionCompat(1024, AccessibilityViewCommand.MoveHtmlArguments.class);
        new AccessibilityActionCompat(2048, AccessibilityViewCommand.MoveHtmlArguments.class);
        SCROLL_FORWARD = new AccessibilityActionCompat(4096);
        SCROLL_BACKWARD = new AccessibilityActionCompat(8192);
        new AccessibilityActionCompat(16384);
        new AccessibilityActionCompat(32768);
        new AccessibilityActionCompat(65536);
        new AccessibilityActionCompat(131072, AccessibilityViewCommand.SetSelectionArguments.class);
        SET_TEXT = new AccessibilityActionCompat(262144);
        COLLAPSE = new AccessibilityActionCompat(524288);
        DISMISS = new AccessibilityActionCompat(1048576);
        new AccessibilityActionCompat(2097152, AccessibilityViewCommand.SetTextArguments.class);
        // Stays null; it is the fallback for the IME-enter action below SDK 30.
        AccessibilityNodeInfo.AccessibilityAction accessibilityAction = null;
        // Below the required SDK level null is passed, and the constructor then builds the action
        // from the android.R.id value with a null label.
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 23 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN : null, android.R.id.accessibilityActionShowOnScreen, null, null, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 23 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION : null, android.R.id.accessibilityActionScrollToPosition, null, null, AccessibilityViewCommand.ScrollToPositionArguments.class);
        SCROLL_UP = new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 23 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP : null, android.R.id.accessibilityActionScrollUp, null, null, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 23 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT : null, android.R.id.accessibilityActionScrollLeft, null, null, null);
        SCROLL_DOWN = new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 23 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN : null, android.R.id.accessibilityActionScrollDown, null, null, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 23 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT : null, android.R.id.accessibilityActionScrollRight, null, null, null);
        // Paging actions need SDK 29 for their platform constants.
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP : null, android.R.id.accessibilityActionPageUp, null, null, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN : null, android.R.id.accessibilityActionPageDown, null, null, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT : null, android.R.id.accessibilityActionPageLeft, null, null, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT : null, android.R.id.accessibilityActionPageRight, null, null, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 23 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK : null, android.R.id.accessibilityActionContextClick, null, null, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 24 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS : null, android.R.id.accessibilityActionSetProgress, null, null, AccessibilityViewCommand.SetProgressArguments.class);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 26 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW : null, android.R.id.accessibilityActionMoveWindow, null, null, AccessibilityViewCommand.MoveWindowArguments.class);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP : null, android.R.id.accessibilityActionShowTooltip, null, null, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP : null, android.R.id.accessibilityActionHideTooltip, null, null, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD : null, android.R.id.accessibilityActionPressAndHold, null, null, null);
        // Same pattern, with the null fallback taken from the local above.
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER : accessibilityAction, android.R.id.accessibilityActionImeEnter, null, null, null);
    }

    public AccessibilityActionCompat(int actionId) {
        // Delegates with no platform action, label, command or argument class, so the constructor
        // creates the action from actionId.
        this(null, actionId, null, null, null);
    }

    public AccessibilityActionCompat(int actionId, Class cls) {
        this(null, actionId, null, null, cls);
    }

    /**
     * When a platform action is supplied, label is ignored and actionId is only kept in
     * actionType, not used to build the action.
     */
    public AccessibilityActionCompat(Object platformActionObject, int actionId, String label, AccessibilityViewCommand decoder, Class cls) {
        this.actionType = actionId;
        this.labelResolver = decoder;
        // Without a platform action, one is built from the id and label
        if (platformActionObject == null) {
            this.platformAction = new AccessibilityNodeInfo.AccessibilityAction(actionId, label);
        } else {
            this.platformAction = platformActionObject;
        }
        this.viewClass = cls;
    }

    public final int getActionId() {
        // Throws ClassCastException if platformAction is any other type.
        return ((AccessibilityNodeInfo.AccessibilityAction) this.platformAction).getId();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof AccessibilityActionCompat)) {
            return false;
        }
        AccessibilityActionCompat other = (AccessibilityActionCompat) obj;
        Object action = this.platformAction;
        // platformAction is never null after the constructor, but a null one is treated as equal
        // only to another null.
        if (action == null) {
            if (other.platformAction != null) {
                return false;
            }
        } else if (!action.equals(other.platformAction)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object action = this.platformAction;
        // Consistent with equals: hashes the platform action, 0 for null.
        return action != null ? action.hashCode() : 0;
    }
}
