/*
 * Scores six yes/no checkboxes and shows the point total and a percentage for the band that total
 * falls in. On calculate, each ticked box sets its own mark field to 1. The six marks are then
 * summed into a points text and a band percentage, and every mark is reset to 0. Clean unticks all
 * boxes and puts "-" in both result fields. The detail button is hidden, though its listener opens
 * ToolDetail with type 0.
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
public class ToolXiaXiaohua extends BaseActivity {
	private Context context;
	private EditText result;
	private EditText result1;
	private Button btnClean;
	private Button btnResult;
	private Button btnCalcule;
	private CheckBox tool_xiaxiao_cb1;
	private CheckBox tool_xiaxiao_cb2;
	private CheckBox tool_xiaxiao_cb3;
	private CheckBox tool_xiaxiao_cb4;
	private CheckBox tool_xiaxiao_cb5;
	private CheckBox tool_xiaxiao_cb6;
	/**
	 * The mark fields hold per-checkbox points only while one calculate press runs; they are
	 * zeroed at its end, so between presses all six read 0.
	 */
	private int mark1 = 0;
	private int mark2 = 0;
	private int mark3 = 0;
	private int mark4 = 0;
	private int mark5 = 0;
	private int mark6;

	/**
	 * The trace start and end calls bracket the whole setup, so the view lookups and listener
	 * wiring in initCal fall inside the traced span.
	 */
	protected void onCreate(Bundle savedInstanceState) {

		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_tool_xiaxiaohua);
		new HeaderView(this).setTitle(R.string.tool_list_xiaxiaohuadao);
		context = this;
		initCal();

		ActivityInfo.endTraceActivity(getClass().getName());
	}

	/**
	 * Each button has to be found before its listener is set on it, so all lookups come first.
	 */
	private void initCal() {
		result = (EditText) findViewById(R.id.doctor_tool_result1);
		result1 = (EditText) findViewById(R.id.doctor_tool_result2);
		btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
		btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
		btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);

		tool_xiaxiao_cb1 = (CheckBox) findViewById(R.id.tool_xiaxiao_cb1);
		tool_xiaxiao_cb2 = (CheckBox) findViewById(R.id.tool_xiaxiao_cb2);
		tool_xiaxiao_cb3 = (CheckBox) findViewById(R.id.tool_xiaxiao_cb3);
		tool_xiaxiao_cb4 = (CheckBox) findViewById(R.id.tool_xiaxiao_cb4);
		tool_xiaxiao_cb5 = (CheckBox) findViewById(R.id.tool_xiaxiao_cb5);
		tool_xiaxiao_cb6 = (CheckBox) findViewById(R.id.tool_xiaxiao_cb6);
		btnClean.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, ToolXiaXiaohua.class);

				tool_xiaxiao_cb1.setChecked(false);
				tool_xiaxiao_cb2.setChecked(false);
				tool_xiaxiao_cb3.setChecked(false);
				tool_xiaxiao_cb4.setChecked(false);
				tool_xiaxiao_cb5.setChecked(false);
				tool_xiaxiao_cb6.setChecked(false);
				result.setText("-");
				result1.setText("-");

			}
		});
		btnResult.setVisibility(View.GONE);
		btnResult.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, ToolXiaXiaohua.class);

				Intent intent = new Intent(context, ToolDetail.class);
				intent.putExtra("type", 0);
				startActivity(intent);
			}
		});

		btnCalcule.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, ToolXiaXiaohua.class);

				// An unticked box sets nothing, so its mark stays at the 0 left by the field start
				// value or by the previous press's reset.
				if (tool_xiaxiao_cb1.isChecked()) {
					mark1 = 1;
				}
				if (tool_xiaxiao_cb2.isChecked()) {
					mark2 = 1;
				}

				if (tool_xiaxiao_cb3.isChecked()) {
					mark3 = 1;
				}

				if (tool_xiaxiao_cb4.isChecked()) {
					mark4 = 1;
				}

				if (tool_xiaxiao_cb5.isChecked()) {
					mark5 = 1;
				}

				if (tool_xiaxiao_cb6.isChecked()) {
					mark6 = 1;
				}

				// The score ranges from 0 to 6; for example, three ticked boxes give 3, shown as
				// "3分", and fall in the 43% band.
				int score = mark1 + mark2 + mark3 + mark4 + mark5 + mark6;
				result.setText(score + "分");
				// map the score band to its percentage
				switch (score) {
				case 0:
					result1.setText("9%");
					break;
				case 1:
				case 2:
				case 3:
					result1.setText("43%");
					break;
				case 4:
				case 5:
				case 6:
					result1.setText("84%");
					break;

				// Each mark is 0 or 1, so the score stays within 0–6, and in this branch result1
				// is left as it was.
				default:
					break;
				}
				// The marks are cleared so that a box unticked before the next press does not keep
				// its old 1 and inflate that score.
				mark1 = 0;
				mark2 = 0;
				mark3 = 0;
				mark4 = 0;
				mark5 = 0;
				mark6 = 0;
			}
		});
	}
}
