/*
 * Computes a value from an amount field and an age field, with a radio pair choosing whether the
 * age is read as months or as years. The group listener only relabels the age field. Calculate
 * reads both fields, takes base and factor from the checked radio, validates the input and shows
 * (base + age) × factor × amount. Clean empties both inputs, re-checks the months radio and resets
 * the result to "-".
 */
package com.lanrelor.medicaltools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanrelor.medicaltools.utils.StringUtil;
import com.lanrelor.medicaltools.utils.Toaster;
import com.lanrelor.medicaltools.utils.Utils;
import com.lanrelor.medicaltools.widget.HeaderView;

@Instrumented
public class ToolXiaoer extends BaseActivity {
	private Context context;
	private EditText doctor_tool_result1;
	private Button btnClean;
	private Button btnResult;
	private Button btnCalcule;
	private EditText jiliang;
	private EditText yueling;
	private RadioButton radioButtonA;
	private RadioButton radioButtonB;
	private RadioGroup group;
	private TextView tv_yueling;

	/**
	 * The views are looked up here, before initCal runs, because initCal sets listeners on these
	 * buttons and the listeners read these inputs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_tool_xiaoer);
		new HeaderView(this).setTitle(R.string.tool_list_xrywjs);
		context = this;
		jiliang = (EditText) findViewById(R.id.doctor_tool_jiliang);
		yueling = (EditText) findViewById(R.id.doctor_tool_yueling);
		tv_yueling = (TextView) findViewById(R.id.tv_doctor_tool_yueling);
		doctor_tool_result1 = (EditText) findViewById(R.id.doctor_tool_result1);
		btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
		btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
		btnResult.setVisibility(View.GONE);
		btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
		radioButtonA = (RadioButton) findViewById(R.id.radio1);
		radioButtonB = (RadioButton) findViewById(R.id.radio2);
		group = (RadioGroup) findViewById(R.id.RadioGroup1);
		// Only the label changes when the radio switches; a number already typed stays in the
		// field and is read in the new unit.
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == radioButtonA.getId()) {
					tv_yueling.setText("月龄（月）");
				} else if (checkedId == radioButtonB.getId()) {
					tv_yueling.setText("年龄（岁）");
				}
			}
		});
		initCal();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initCal() {
		btnClean.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, ToolXiaoer.class);

				jiliang.setText(null);
				yueling.setText(null);
				// Checking radioButtonA makes the group listener fire, which sets the label back
				// to the months text.
				radioButtonA.setChecked(true);
				doctor_tool_result1.setText("-");

			}
		});
		btnResult.setVisibility(View.GONE);
		btnResult.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, ToolXiaoer.class);

				Intent intent = new Intent(context, ToolDetail.class);
				intent.putExtra("type", 0);
				startActivity(intent);
			}
		});

		btnCalcule.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, ToolXiaoer.class);

				// offset added to the age and factor applied, depending on months or years
				int base = 1;
				// With neither radio checked, base stays 1 and factor stays 0, so any valid input
				// gives 0 and a missing age shows the tip_4 prompt.
				double factor = 0;
				String agePrompt = getString(R.string.tool_list_xrywjs_tip_4);
				if (radioButtonA.isChecked()) {
					base = 3;
					factor = 0.01;
					agePrompt = getString(R.string.tool_list_xrywjs_tip_9);
				}
				if (radioButtonB.isChecked()) {
					base = 2;
					factor = 0.05;
					agePrompt = getString(R.string.tool_list_jcxh_tip_1);
				}

				// A null from StringUtil.getString is taken as no input. The amount is checked
				// before the age, and only the first missing value is reported.
				String jl = StringUtil.getString(jiliang);
				String yl = StringUtil.getString(yueling);

				if (jl == null) {
					Toaster.show(context, R.string.tool_list_xrywjs_tip_3);
				} else if (yl == null) {
					Toaster.show(context, agePrompt);
				} else {
					double JL = Utils.toD(jl);
					double YL = Utils.toD(yl);
					// The 0–12 range applies only in months mode; in years mode the age has no
					// bound here.
					if (radioButtonA.isChecked() && (YL < 0 || YL > 12)) {
						Toaster.show(context, R.string.tool_list_xrywjs_tip_8);
					} else {

						// Example: in months mode, age 6 and amount 10 give (3 + 6) × 0.01 × 10 =
						// 0.9; in years mode, age 4 and amount 10 give (2 + 4) × 0.05 × 10 = 3.0,
						// before formatting.
						double result1 = (base + YL) * factor * JL;
						doctor_tool_result1.setText(Utils.formatD(result1));
					}

				}

			}
		});
	}
}
