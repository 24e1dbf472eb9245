/*
 * Computes a value from four numeric inputs as 2 × (first + second) + third + forth and shows it,
 * formatted, in a result field. onCreate binds the four label views, then initCal binds the inputs
 * and wires the buttons, and then initText fills in the header title and the labels. The calculate
 * button parses the fields only when none of the four is missing. The clear button empties them
 * and puts "-" in the result, and the formula button is hidden.
 */
package com.lanrelor.medicaltools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanrelor.medicaltools.utils.StringUtil;
import com.lanrelor.medicaltools.utils.Toaster;
import com.lanrelor.medicaltools.utils.Utils;
import com.lanrelor.medicaltools.widget.HeaderView;

/**
 * 血浆渗透压计算
 */
@Instrumented
public class ToolXuejiang extends BaseActivity {
	private EditText et_first;
	private EditText et_second;
	private EditText et_third;
	private EditText et_forth;
	/**
	 * Output field, not an input: only the calculate and clear listeners write to it.
	 */
	private EditText doctor_tool_result;
	private TextView tv_first;
	private TextView tv_second;
	private TextView tv_third;
	private TextView tv_forth;
	private TextView tv_doctor_tool_result;
	private Button btnClean;
	private Button btnResult;
	private Button btnCalcule;
	/**
	 * Set to this activity in onCreate before any listener can fire; the listeners use it for
	 * toasts and for the formula intent.
	 */
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_tool_xuejiang);
		tv_first = (TextView) findViewById(R.id.tv_doctor_tool_first);
		tv_second = (TextView) findViewById(R.id.tv_doctor_tool_second);
		tv_third = (TextView) findViewById(R.id.tv_doctor_tool_third);
		tv_forth = (TextView) findViewById(R.id.tv_doctor_tool_forth);
		tv_doctor_tool_result = (TextView) findViewById(R.id.tv_doctor_tool_result);
		context = this;
		// initText must run after the tv_ lookups above because it writes into those views;
		// initCal does not touch them.
		initCal();
		initText();

		ActivityInfo.endTraceActivity(getClass().getName());
	}

	/**
	 * Precondition: the five tv_ fields are already bound, otherwise each setText call fails on a
	 * null view.
	 */
	public void initText() {
		HeaderView title = new HeaderView(this);
		title.setTitle(R.string.tool_list_xjsty);
		tv_first.setText(" Na（mmol / L）");
		tv_second.setText("K（mmol / L）");
		tv_third.setText(R.string.tool_list_xjsty_tip_1);
		tv_forth.setText(R.string.tool_list_xjsty_tip_2);
		tv_doctor_tool_result.setText(R.string.tool_list_xjsty_tip_3);
	}

	/**
	 * 实现计算
	 */

	private void initCal() {
		et_first = (EditText) findViewById(R.id.doctor_tool_first);
		et_second = (EditText) findViewById(R.id.doctor_tool_second);
		et_third = (EditText) findViewById(R.id.doctor_tool_third);
		et_forth = (EditText) findViewById(R.id.doctor_tool_forth);
		doctor_tool_result = (EditText) findViewById(R.id.doctor_tool_result);
		btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
		btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
		btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
		// 清空按钮
		btnClean.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, ToolXuejiang.class);
				et_first.setText(null);
				et_second.setText(null);
				et_third.setText(null);
				et_forth.setText(null);
				// The result is reset to the "-" placeholder rather than to empty text.
				doctor_tool_result.setText("-");
			}
		});

		// 查看计算公式
		btnResult.setVisibility(View.GONE);
		btnResult.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, ToolXuejiang.class);
				Intent intent = new Intent(context, ToolDetail.class);
				intent.putExtra("type", 0);
				startActivity(intent);
			}
		});

		// 计算
		btnCalcule.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, ToolXuejiang.class);
				// Values are read at click time, so edits made after an earlier calculation are
				// picked up.
				String s_first = StringUtil.getString(et_first);
				String s_second = StringUtil.getString(et_second);
				String s_third = StringUtil.getString(et_third);
				String s_forth = StringUtil.getString(et_forth);
				// Only a null from StringUtil.getString counts as missing, and one toast covers
				// all four fields.
				if (s_first == null || s_second == null || s_third == null || s_forth == null) {
					Toaster.show(context, R.string.tool_list_zxs_tip_2);
				} else {
					double first = Utils.toD(s_first);
					double second = Utils.toD(s_second);
					double third = Utils.toD(s_third);
					double forth = Utils.toD(s_forth);
					// Example: first 140, second 4, third 5 and forth 5 give 2 × (140 + 4) + 5 + 5
					// = 298 before Utils.formatD formats it.
					String temp = Utils.formatD(2.0 * (first + second) + third + forth);
					doctor_tool_result.setText(temp);
				}
			}
		});
	}
}
