package app.core;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.datepicker.MaterialCalendar;

import com.velvetro.eye.R;

/**
 * Behaviour depends on mode: 1 announces the year/day toggle action of the dialog held in host;
 * every other mode clears the node's collection info.
 */
public final class YearToggleAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final Object host;
    public final int mode;

    public YearToggleAccessibilityDelegate(Object host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        switch (mode) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCollectionInfo(null);
                return;
            case 1:
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Visibility 0 is View.VISIBLE: while the toggle shows, it describes switching to
                // year selection, otherwise switching to day selection.
                // The calendar keeps its day frame private; its root view holds it under this id.
                info.setContentDescription(((MaterialCalendar) this.host).requireView().findViewById(R.id.mtrl_calendar_day_selector_frame).getVisibility() == 0 ? ((MaterialCalendar) this.host).getString(R.string.mtrl_picker_toggle_to_year_selection) : ((MaterialCalendar) this.host).getString(R.string.mtrl_picker_toggle_to_day_selection));
                return;
            default:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCollectionInfo(null);
                return;
        }
    }
}
