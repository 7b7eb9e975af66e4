package app.core;

/**
 * A row of the event lists that heads a day: its date, or the number of days before the cloud
 * deletes that day's events.
 */
public final class DateHeaderItem {
    public final String date;
    public final String daysAhead;

    public DateHeaderItem(String date, String daysAhead) {
        this.date = date;
        this.daysAhead = daysAhead;
    }
}
