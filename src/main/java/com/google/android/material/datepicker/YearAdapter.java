/*
 * Supplies the calendar's year list, with one row per year in the host's constraints span, counted
 * from the start year. Binding formats the year in the default locale and fills a content
 * description from a string template. It applies the today-year style only to the current year's
 * row.
 */
package com.google.android.material.datepicker;
import android.view.ViewGroup;

import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.TextViewHolder;

import com.velvetro.eye.R;

import java.util.Calendar;
import java.util.Locale;

public final class YearAdapter extends RecyclerView.Adapter {
    public YearAdapter(MaterialCalendar dialog) {
        host = dialog;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated layout's root must be a TextView, since it is cast before being wrapped.
        return new TextViewHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.mtrl_calendar_year, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextViewHolder textViewHolder = (TextViewHolder) holder;
        // Position 0 is the start year, so with start year Y, position 3 shows Y + 3.
        int year = host.getCalendarConstraints().getStart().year + position;
        String format = textViewHolder.textView.getContext().getString(R.string.mtrl_picker_navigate_to_year_description);
        textViewHolder.textView.setText(String.format(Locale.getDefault(), "%d", new Object[]{Integer.valueOf(year)}));
        textViewHolder.textView.setContentDescription(String.format(format, new Object[]{Integer.valueOf(year)}));
        CalendarStyle subscriptionDao = host.getCalendarStyle();
        Calendar calendar = UtcDates.getTodayCalendar();
        // Field 1 is Calendar.YEAR; the item style chosen depends on whether this row is the
        // current year.
        if (calendar.get(1) == year) {
            subscriptionDao.todayYear.styleItem(textViewHolder.textView);
        } else {
            subscriptionDao.year.styleItem(textViewHolder.textView);
        }
    }

    @Override
    public final int getItemCount() {
        // Rows run from the start year to start year + span − 1.
        return host.getCalendarConstraints().getYearSpan();
    }

    public final MaterialCalendar host;
}
