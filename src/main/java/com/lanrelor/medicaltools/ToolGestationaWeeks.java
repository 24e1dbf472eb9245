/*
 * Derives a due date and a gestational age from two dates picked in date dialogs. The start picker
 * also moves cal2. Calculate shifts cal2 temporarily to read the due date, and setYuc reparses
 * both texts through DateUtils.sdf3 to get weeks and days. Both pickers use isDateRight to refuse
 * a choice that would put the start after the end. The detail button stays visible here and opens
 * ToolDetail with type 3.
 */
package com.lanrelor.medicaltools;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanrelor.medicaltools.utils.DateUtils;
import com.lanrelor.medicaltools.utils.Toaster;
import com.lanrelor.medicaltools.widget.HeaderView;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * lastPeriod holds the start date and checkDate the end date. Calculate writes a date 280 days after
 * the start into yuchan, and the start-to-end gap as weeks plus days into yuzhou.
 */
@Instrumented
public class ToolGestationaWeeks extends BaseActivity {

	/**
	 * Never changed after creation, so every picker dialog opens on the current date and both date
	 * texts start at today.
	 */
	private Calendar cal = Calendar.getInstance();// java.util包
	/**
	 * Tracks the start date. It begins at the current time and moves only when a new start date is
	 * accepted.
	 */
	private Calendar cal2 = Calendar.getInstance();
	private TextView lastPeriod, checkDate, yuchan, yuzhou;
	private Button btnCalcule, btnClean, btnResult;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_tool_gestational_weeks);
		new HeaderView(this).setTitle(R.string.tool_list_yunzhou);
		context = this;
		initCal();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initCal() {

		lastPeriod = (TextView) findViewById(R.id.doctor_tool_tizhong);
		checkDate = (TextView) findViewById(R.id.doctor_tool_shengao);
		yuchan = (TextView) findViewById(R.id.doctor_tool_yucahnq);
		yuzhou = (TextView) findViewById(R.id.doctor_tool_yuzhou);
		btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
		btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
		btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
		lastPeriod.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, ToolGestationaWeeks.class);
				datePick(lastPeriod);
			}
		});
		checkDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, ToolGestationaWeeks.class);
				datePick(checkDate);
			}
		});
		btnClean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, ToolGestationaWeeks.class);
				yuchan.setText("-");
				yuzhou.setText("-");
			}
		});
		btnResult.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, ToolGestationaWeeks.class);
				Intent intent = new Intent(context, ToolDetail.class);
				intent.putExtra("type", 3);
				startActivity(intent);
			}
		});
		btnCalcule.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, ToolGestationaWeeks.class);
				// cal2 is restored from temp after formatting, so repeated clicks do not keep
				// adding 280 days.
				long temp = cal2.getTimeInMillis();
				cal2.add(Calendar.DAY_OF_YEAR, 280);
				yuchan.setText(cal2.get(Calendar.YEAR) + "-"
						+ (cal2.get(Calendar.MONTH) + 1) + "-"
						+ cal2.get(Calendar.DAY_OF_MONTH));
				cal2.setTimeInMillis(temp);
				setYuc(yuzhou);

			}
		});
		// Both fields start at the same day, so a calculate before any picking shows 0 weeks and 0
		// days.
		lastPeriod.setText(cal.get(Calendar.YEAR) + "-"
				+ (cal.get(Calendar.MONTH) + 1) + "-"
				+ cal.get(Calendar.DAY_OF_MONTH));
		checkDate.setText(cal.get(Calendar.YEAR) + "-"
				+ (cal.get(Calendar.MONTH) + 1) + "-"
				+ cal.get(Calendar.DAY_OF_MONTH));
	}

	private void setYuc(TextView yuzhou2) {
		try {
			Date sta = DateUtils.sdf3.parse(lastPeriod.getText().toString());
			Date end = DateUtils.sdf3.parse(checkDate.getText().toString());
			// Milliseconds are rounded to whole days, so a daylight-saving hour between the two
			// dates does not cost a day.
			long betweenTime = Math.round((end.getTime() - sta.getTime()) / 1000.0 / 60 / 60
					/ 24);
			// For example, a gap of 100 days gives 14 weeks and 2 days.
			int weeks = (int) (betweenTime / 7);
			int days = (int) (betweenTime % 7);
			yuzhou2.setText(weeks + getString(R.string.tool_list_yunzhou_tip_1)
					+ days + getString(R.string.tool_list_yunzhou_tip_2));
		} catch (ParseException e) {
			// If either text fails to parse, yuzhou keeps its previous text.
			e.printStackTrace();
		}
	}

	/**
	 * Compares value against the current start-date text. Equal dates count as valid. A parse
	 * failure returns false, which both pickers treat as a rejection.
	 */
	private boolean isDateRight(String value) {

		boolean isRight = false;
		try {
			Date sta = DateUtils.sdf3.parse(lastPeriod.getText().toString());
			Date end = DateUtils.sdf3.parse(value);
			isRight = !sta.after(end);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return isRight;
	}

	// 时间设置
	private void datePick(final TextView tv) {

		DatePickerDialog datePick = new DatePickerDialog(context,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {

						// The end date is checked against the start, and a new start against the end.
						if (tv == checkDate) {
							if (!isDateRight(year + "-" + (monthOfYear + 1)
									+ "-" + dayOfMonth)) {
								Toaster.show(context,
										R.string.tool_list_yunzhou_tip_3);
							} else {
								tv.setText(year + "-" + (monthOfYear + 1) + "-"
										+ dayOfMonth);
							}
						} else {
							// The date text must stay parseable by DateUtils.sdf3, because setYuc
							// and isDateRight read it back. A start after the end is refused.
							CharSequence old = tv.getText();
							// The new text is written before the check because isDateRight reads
							// the start from lastPeriod's text; if the check fails, the old text
							// is put back.
							tv.setText(year + "-" + (monthOfYear + 1) + "-"
									+ dayOfMonth);
							if (isDateRight(checkDate.getText().toString())) {
								// Only an accepted start date moves cal2; the end date is held
								// only as text.
								cal2.set(year, monthOfYear, dayOfMonth);
							} else {
								tv.setText(old);
								Toaster.show(context, R.string.tool_list_yunzhou_tip_3);
							}
						}

					}
				}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH));
		datePick.show();
	}
}
