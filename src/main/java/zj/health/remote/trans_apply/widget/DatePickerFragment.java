/*
 * newInstance stores the start date in the fragment arguments, and onCreateDialog reads it back to
 * seed the platform dialog. onDateSet turns the pick into a Date plus year, month counted from 1,
 * and day for the listener given to setListener.
 */
package zj.health.remote.trans_apply.widget;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker dialog starting at the given date; the chosen date goes to the listener with its
 * month counted from 1.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private static final String ARG_DATE = "date";

    public interface DateSetListener {
        void setDate(Date date, int year, int month, int day);
    }

    private DateSetListener listener;

    public static DatePickerFragment newInstance(Date date) {
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATE, date);
        fragment.setArguments(args);
        return fragment;
    }

    public DatePickerFragment setListener(DateSetListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        // Needs the arguments that newInstance sets. A null date leaves the calendar at the
        // current time.
        Date date = (Date) getArguments().getSerializable(ARG_DATE);
        if (date != null) c.setTime(date);
        // Calendar.MONTH and DatePickerDialog both count months from 0, so no conversion is needed
        // here.
        return new DatePickerDialog(getActivity(), this,
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // set(year, month, day) leaves the hour, minute and second of the current time on the
        // Date.
        c.set(year, month, day);
        // Picking February gives month 1 from the dialog, and the listener receives 2.
        if (listener != null) listener.setDate(c.getTime(), year, month + 1, day);
    }
}
