package app.core;

import android.view.View;

import com.velvetro.eye.R;

/**
 * Behaviour depends on mode: 1 announces the year/day toggle action of the dialog held in host;
 * every other mode clears the node's collection info.
 */
public final class YearToggleAccessibilityDelegate extends AccessibilityDelegate {
    public final Object host;
    public final int mode;

    public YearToggleAccessibilityDelegate(Object host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoWrapper info) {
        switch (mode) {
            case 0:
                delegate.onInitializeAccessibilityNodeInfo(host, info.info);
                info.info.setCollectionInfo(null);
                return;
            case 1:
                delegate.onInitializeAccessibilityNodeInfo(host, info.info);
                // Visibility 0 is View.VISIBLE: while the toggle shows, it describes switching to
                // year selection, otherwise switching to day selection.
                info.setContentDescription(((MaterialDatePickerDialog) this.host).toggle.getVisibility() == 0 ? ((MaterialDatePickerDialog) this.host).getString(R.string.mtrl_picker_toggle_to_year_selection) : ((MaterialDatePickerDialog) this.host).getString(R.string.mtrl_picker_toggle_to_day_selection));
                return;
            default:
                delegate.onInitializeAccessibilityNodeInfo(host, info.info);
                info.info.setCollectionInfo(null);
                return;
        }
    }
}
