package app.core;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.viewpager2.widget.PageAccessibilityHelper;

/**
 * Holds the object one of several small jobs works on; kind says which job. For the HPKE recipient
 * the target is the HKDF of the key encapsulation. Kind 8 is a pager's page-backward accessibility
 * action; the target is its PageAccessibilityHelper.
 */
public final class SessionTaskDelegate implements AccessibilityViewCommand {
    public final int kind;
    public Object target;

    public SessionTaskDelegate(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public SessionTaskDelegate(Object target) {
        this(target, 0);
    }

    @Override
    public boolean perform(View view, CommandArguments arguments) {
        if (kind != 8) {
            return false;
        }
        ((PageAccessibilityHelper) target).performPageAction(8192, null);
        return true;
    }
}
