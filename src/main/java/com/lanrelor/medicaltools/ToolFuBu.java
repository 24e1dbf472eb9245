/*
 * Scores five yes/no checkboxes. Pressing calculate counts the checked boxes into the result
 * field, and the clear button unchecks all five and resets the result to "-". The mark fields are
 * scratch counters that the calculate listener fills, sums and zeroes within one click. The detail
 * button is hidden on creation, though its listener is still attached.
 */
package com.lanrelor.medicaltools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanrelor.medicaltools.widget.HeaderView;

@Instrumented
public class ToolFuBu  extends BaseActivity {
	private CheckBox tool_fubu_cb1, tool_fubu_cb2, tool_fubu_cb3,
			tool_fubu_cb4, tool_fubu_cb5;

	private Button btnClean, btnCalcule, btnResult;
	/**
	 * Scratch values, each 0 or 1, one per checkbox. They are back at zero between clicks because
	 * the calculate listener resets them after showing the sum.
	 */
	int mark1 = 0, mark2 = 0, mark3 = 0, mark4 = 0, mark5 = 0;
	private EditText result;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_tool_fubu);

		new HeaderView(this).setTitle(R.string.tool_list_fubu);
		context = this;
		initCal();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initCal() {

		result = (EditText) findViewById(R.id.doctor_tool_result1);
		btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
		btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
		btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
		tool_fubu_cb1 = (CheckBox) findViewById(R.id.tool_fubu_cb1);
		tool_fubu_cb2 = (CheckBox) findViewById(R.id.tool_fubu_cb2);
		tool_fubu_cb3 = (CheckBox) findViewById(R.id.tool_fubu_cb3);
		tool_fubu_cb4 = (CheckBox) findViewById(R.id.tool_fubu_cb4);
		tool_fubu_cb5 = (CheckBox) findViewById(R.id.tool_fubu_cb5);
		btnClean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, ToolFuBu.class);
				tool_fubu_cb1.setChecked(false);
				tool_fubu_cb2.setChecked(false);
				tool_fubu_cb3.setChecked(false);
				tool_fubu_cb4.setChecked(false);
				tool_fubu_cb5.setChecked(false);
				result.setText("-");
			}
		});
		// Hidden at creation; the listener below is still attached to it.
		btnResult.setVisibility(View.GONE);
		btnResult.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, ToolFuBu.class);
				Intent intent = new Intent(context, ToolDetail.class);
				intent.putExtra("type", 0);
				startActivity(intent);
			}
		});
		btnCalcule.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, ToolFuBu.class);
				// Each checked box sets its mark to 1, and an unchecked box leaves it at 0 from
				// the last reset. For example, boxes 1 and 4 checked give a sum of 2, shown with
				// the unit suffix.
				if (tool_fubu_cb1.isChecked()) {
					mark1 = 1;
				}
				if (tool_fubu_cb2.isChecked()) {
					mark2 = 1;
				}
				if (tool_fubu_cb3.isChecked()) {
					mark3 = 1;
				}
				if (tool_fubu_cb4.isChecked()) {
					mark4 = 1;
				}
				if (tool_fubu_cb5.isChecked()) {
					mark5 = 1;
				}

				result.setText(mark1 + mark2 + mark3 + mark4 + mark5 + "分");
				// These resets are required: without them, a box checked on one click would keep
				// counting on later clicks after it was unchecked.
				mark1 = 0;
				mark2 = 0;
				mark3 = 0;
				mark4 = 0;
				mark5 = 0;
			}
		});

	}
}
