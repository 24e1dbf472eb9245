/*
 * Adds up five checkbox criteria into a point total and shows it followed by a suffix string.
 * Calculate sets a mark for each ticked box, 1 for each of the first four and 2 for the fifth. It
 * then joins their sum with the suffix and clears every mark. Clean unticks the boxes and sets the
 * result to "-". The detail button is hidden, though its listener opens ToolDetail with type 0.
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
public class ToolXinFan extends BaseActivity {
	private Context context;
	private EditText result;
	private Button btnClean;
	private Button btnResult;
	private Button btnCalcule;
	private CheckBox tool_fubu_cb1;
	private CheckBox tool_fubu_cb2;
	private CheckBox tool_fubu_cb3;
	private CheckBox tool_fubu_cb4;
	private CheckBox tool_fubu_cb5;
	/**
	 * The mark fields hold points only while one calculate press runs and are back to 0 once it
	 * ends.
	 */
	int mark1 = 0;
	int mark2 = 0;
	int mark3 = 0;
	int mark4 = 0;
	int mark5 = 0;

	/**
	 * The trace start and end calls bracket the layout setup and the listener wiring in initCal.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_tool_xinfan);
		new HeaderView(this).setTitle(R.string.tool_list_xinfang_tip_7);
		context = this;
		initCal();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initCal() {
		result = (EditText) findViewById(R.id.doctor_tool_result1);
		btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
		btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
		btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);

		tool_fubu_cb1 = ((CheckBox) findViewById(R.id.tool_fubu_cb1));
		tool_fubu_cb2 = ((CheckBox) findViewById(R.id.tool_fubu_cb2));
		tool_fubu_cb3 = ((CheckBox) findViewById(R.id.tool_fubu_cb3));
		tool_fubu_cb4 = ((CheckBox) findViewById(R.id.tool_fubu_cb4));
		tool_fubu_cb5 = ((CheckBox) findViewById(R.id.tool_fubu_cb5));

		btnClean.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, ToolXinFan.class);

				tool_fubu_cb1.setChecked(false);
				tool_fubu_cb2.setChecked(false);
				tool_fubu_cb3.setChecked(false);
				tool_fubu_cb4.setChecked(false);
				tool_fubu_cb5.setChecked(false);
				result.setText("-");
			}
		});
		btnResult.setVisibility(View.GONE);
		btnResult.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, ToolXinFan.class);

				Intent intent = new Intent(context, ToolDetail.class);
				intent.putExtra("type", 0);
				startActivity(intent);
			}
		});

		btnCalcule.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, ToolXinFan.class);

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
				// the fifth criterion counts double
				if (tool_fubu_cb5.isChecked()) {
					mark5 = 2;
				}
				// Java evaluates + from left to right, so the five ints are summed before the
				// suffix is appended. Totals range from 0 to 6; for example, ticking the first and
				// fifth boxes gives 1 + 2 = 3, followed by the suffix.
				result.setText(mark1 + mark2 + mark3 + mark4 + mark5
						+ getString(R.string.tool_list_xinfang_tip_8));
				// The marks are reset so that a box unticked before the next press does not carry
				// its old points into that total.
				mark1 = 0;
				mark2 = 0;
				mark3 = 0;
				mark4 = 0;
				mark5 = 0;

			}
		});
	}
}
