/*
 * Click listener that passes its stored target to ClickTarget.handleClick on each click and
 * ignores the clicked View.
 */
package app.core;

import android.view.View;

public final class ClickHandler4 implements View.OnClickListener {

    public final int index;
    public final ClickTarget target;

    public ClickHandler4(ClickTarget target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        ClickTarget.handleClick(target);
    }

}
