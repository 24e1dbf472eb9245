package com.prolificinteractive.materialcalendarview;

/* Stand-in for the material-calendarview fork the app was built with (its setSubTitles is not in
 * the served 1.4.3): one day of the calendar (month 0-based, as java.util.Calendar). */

public final class CalendarDay {
    private final int year;
    private final int month;
    private final int day;

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** yyyy-MM-dd, the key form of setSubTitles. */
    @Override
    public String toString() {
        return String.format(java.util.Locale.US, "%04d-%02d-%02d", year, month + 1, day);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDay && o.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
