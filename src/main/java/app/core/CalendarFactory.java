package app.core;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Calendars in UTC, as the date picker counts days: a copy of the given one, or the start of the
 * epoch when none is given.
 */
public final class CalendarFactory {
    private CalendarFactory() {
    }

    public static Calendar createCalendar(Calendar source) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        if (source == null) {
            calendar.clear();
        } else {
            calendar.setTimeInMillis(source.getTimeInMillis());
        }
        return calendar;
    }
}
