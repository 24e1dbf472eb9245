/*
 * Unlike the library, this shows only the month that was current when the view was made, with no
 * arrows or swipe to change it and no weekday header row, and its title reads yyyy-MM instead of
 * the month's name.
 */
package com.prolificinteractive.materialcalendarview;

/*
 * Stand-in for the material-calendarview fork the app was built with (the served 1.4.3 lacks
 * setSubTitles): a month view of the current month, a title and a grid of day cells; a day's
 * subtitle (setSubTitles, keys yyyy-MM-dd) shows under its number; a tap selects the day and tells
 * the listener.
 */

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class MaterialCalendarView extends LinearLayout {
    private final TextView title;
    private final GridLayout grid;
    private final Calendar month = Calendar.getInstance();
    private Map<String, String> subTitles = new HashMap<>();
    private OnDateSelectedListener listener;
    private CalendarDay selected;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        addView(title);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(grid);
        month.set(Calendar.DAY_OF_MONTH, 1);
        build();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setSubTitles(Map<String, String> subTitles) {
        this.subTitles = subTitles == null ? new HashMap<String, String>() : subTitles;
        build();
    }

    private void build() {
        title.setText(String.format(java.util.Locale.US, "%04d-%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1));
        grid.removeAllViews();
        for (int i = 1; i < month.get(Calendar.DAY_OF_WEEK); i++) {
            grid.addView(new TextView(getContext()));
        }
        for (int d = 1; d <= month.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            final CalendarDay day = new CalendarDay(month.get(Calendar.YEAR), month.get(Calendar.MONTH), d);
            TextView cell = new TextView(getContext());
            String sub = subTitles.get(day.toString());
            cell.setText(sub == null ? String.valueOf(d) : d + "\n" + sub);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(8, 8, 8, 8);
            cell.setBackgroundColor(day.equals(selected) ? Color.rgb(0x3F, 0x51, 0xB5) : Color.TRANSPARENT);
            cell.setTextColor(day.equals(selected) ? Color.WHITE : Color.BLACK);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = day;
                    build();
                    if (listener != null) {
                        listener.onDateSelected(MaterialCalendarView.this, day, true);
                    }
                }
            });
            grid.addView(cell);
        }
    }
}
