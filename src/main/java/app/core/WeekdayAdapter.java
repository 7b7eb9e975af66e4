/*
 * Supplies weekday column headers for a calendar grid, starting at the locale's first day of the
 * week. Each position maps to a Calendar DAY_OF_WEEK value by adding the first-day offset and
 * wrapping past the maximum. getView sets the shared Calendar to that day, then reads its label
 * and a long-name content description.
 */
package app.core;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvetro.eye.R;

import java.util.Calendar;
import java.util.Locale;

public final class WeekdayAdapter extends BaseAdapter {

    public static final int displayStyle;
    public final Calendar calendar;
    public final int daysInWeek;
    public final int firstDayOffset;

    static {
        // Calendar.NARROW_FORMAT on API 26 and later, Calendar.SHORT before.
        displayStyle = Build.VERSION.SDK_INT >= 26 ? 4 : 1;
    }

    public WeekdayAdapter() {
        Calendar cal = CalendarFactory.createCalendar(null);
        this.calendar = cal;
        // Maximum of DAY_OF_WEEK (field 7), which is 7 for a Gregorian calendar.
        this.daysInWeek = cal.getMaximum(7);
        this.firstDayOffset = cal.getFirstDayOfWeek();
    }

    @Override
    public final int getCount() {
        return this.daysInWeek;
    }

    @Override
    public final Object getItem(int i) {
        if (i >= this.daysInWeek) {
            return null;
        }
        // Example: with the first day Monday (2), position 6 gives 8, which exceeds 7 and wraps to
        // 1, Sunday.
        int i2 = i + this.firstDayOffset;
        int i3 = this.daysInWeek;
        if (i2 > i3) {
            i2 -= i3;
        }
        return Integer.valueOf(i2);
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView = (TextView) view;
        TextView textView2 = textView;
        // A recycled view is reused; a new one is inflated only when none is passed.
        if (view == null) {
            textView2 = (TextView) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mtrl_calendar_day_of_week, viewGroup, false);
        }
        Calendar calendar2 = this.calendar;
        int i2 = i + this.firstDayOffset;
        int i3 = this.daysInWeek;
        if (i2 > i3) {
            i2 -= i3;
        }
        // This changes the shared calendar, so the display names are read right after setting the
        // day.
        calendar2.set(7, i2);
        Locale locale = textView2.getResources().getConfiguration().locale;
        textView2.setText(this.calendar.getDisplayName(7, displayStyle, locale));
        // The spoken description uses the long name (style 2) in the default locale, while the
        // visible label uses the view's configured locale.
        textView2.setContentDescription(String.format(viewGroup.getContext().getString(R.string.mtrl_picker_day_of_week_column_header), new Object[]{this.calendar.getDisplayName(7, 2, Locale.getDefault())}));
        return textView2;
    }
}
