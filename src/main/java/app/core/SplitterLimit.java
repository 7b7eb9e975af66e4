package app.core;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.viewpager2.widget.PageAccessibilityHelper;

/**
 * One of the shrinker's merged small callbacks: kind says which, owner is what it acts for. Kind
 * 18 is the callback a mediated ad reports to; owner is the ads adapter it reports on to.
 * Kind 27 is a Splitter's strategy; owner is the CharMatcher of the separator. Kind 6 is a pager's
 * page-forward accessibility action; owner is its PageAccessibilityHelper.
 */
public class SplitterLimit implements AccessibilityViewCommand {
    public final Object owner;
    public final int kind;

    public SplitterLimit(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean perform(View view, CommandArguments arguments) {
        if (kind != 6) {
            return false;
        }
        ((PageAccessibilityHelper) owner).performPageAction(4096, null);
        return true;
    }
}
