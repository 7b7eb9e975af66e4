/*
 * Keeps the trust circle setup's two access checkboxes opposite: a change on box 0 sets the second
 * box, and a change on any other box sets the first box, to the inverse value.
 */
package app.core;

import android.widget.CompoundButton;

import com.velvetro.eye.trustcircle.TrustCircleSetup;

/** Full (0) and limited (1) access exclude each other: checking one unchecks the other. */
public final class AccessCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final TrustCircleSetup setup;
    public final int box;

    public AccessCheckedChangeListener(TrustCircleSetup setup, int box) {
        this.setup = setup;
        this.box = box;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        CompoundButton other = box == 0 ? setup.secondCheckBox : setup.firstCheckBox;
        if (other != null) {
            // The other box's listener then sets this box to the value it already holds, and
            // setChecked fires no listener for an unchanged value, so the exchange stops there.
            other.setChecked(!checked);
        }
    }
}
