package com.prolificinteractive.materialcalendarview;

/* Stand-in for the material-calendarview fork (see CalendarDay). */
public interface OnDateSelectedListener {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
