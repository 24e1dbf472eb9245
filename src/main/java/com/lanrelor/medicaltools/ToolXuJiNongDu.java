package com.lanrelor.medicaltools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanrelor.medicaltools.utils.StringUtil;
import com.lanrelor.medicaltools.utils.Toaster;
import com.lanrelor.medicaltools.utils.Utils;
import com.lanrelor.medicaltools.widget.HeaderView;

/**
 * Computes (140 − nianling value) × factor × tizhong value ÷ xuejinongdu value, shown in mL/min.
 * Two toggle buttons choose the factor.
 */
@Instrumented
public class ToolXuJiNongDu extends BaseActivity implements View.OnClickListener {
	private Context context;
	private EditText result;
	private EditText tizhong;
	private EditText nianling;
	private EditText xuejinongdu;
	private Button btnClean;
	private Button btnResult;
	private Button btnCalcule;
	private Button male;
	private Button female;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_tool_neishengji);
		new HeaderView(this).setTitle(R.string.tool_list_neishengji);
		context = this;
		initCal();
		// initTwo assigns male, which the calculate listener reads. It has to run before any
		// click reaches that listener.
		initTwo();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initCal() {

		tizhong = ((EditText) findViewById(R.id.doctor_tool_tizhong));
		nianling = ((EditText) findViewById(R.id.doctor_tool_shengao));
		result = (EditText) findViewById(R.id.doctor_tool_result);
		xuejinongdu = ((EditText) findViewById(R.id.doctor_tool_xuejinong));
		btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
		btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
		btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
		btnClean.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, ToolXuJiNongDu.class);

				tizhong.setText(null);
				nianling.setText(null);
				xuejinongdu.setText(null);
				result.setText("-");

			}
		});
		btnResult.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, ToolXuJiNongDu.class);

				Intent intent = new Intent(context, ToolDetail.class);
				intent.putExtra("type", 4);
				startActivity(intent);
			}
		});

		btnCalcule.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, ToolXuJiNongDu.class);

				String tz = StringUtil.getString(tizhong);
				String nl = StringUtil.getString(nianling);
				String xj = StringUtil.getString(xuejinongdu);

				// Checks run in this order: tizhong, nianling range, nianling presence, xuejinongdu.
				// The first check that fails shows its toast and stops the calculation.
				if (tz == null) {
					Toaster.show(context, R.string.tool_list_neishengji_tip_2);
				} else {
					// An empty age reads as 0 here, so the presence check below gives its prompt.
					double NL = nl == null ? 0 : Utils.toD(nl);
					// Values of 140 or more are refused, since (140 − NL) would then make the
					// result zero or negative.
					if (NL >= 140) {
						Toaster.show(context,
								R.string.tool_list_neishengji_tip_6);
					} else {

						if (nl == null) {
							Toaster.show(context,
									R.string.tool_list_neishengji_tip_4);
						} else {

							if (xj == null) {
								Toaster.show(context,
										R.string.tool_list_neishengji_tip_5);
							} else {
								double TZ = Utils.toD(tz);
								double XJ = Utils.toD(xj);
								// the selected button chooses the 1.23 or 1.03 factor
								if (male.isSelected()) {
									// Example: NL 40, TZ 70 and XJ 100 with the 1.23 factor give
									// 100 × 1.23 × 70 ÷ 100 = 86.1.
									double result1 = (140 - NL) * 1.23 * TZ
											/ XJ;
									result.setText(Utils.formatD(result1)
											+ " mL/min");
								} else {
									double result2 = (140 - NL) * 1.03 * TZ
											/ XJ;
									result.setText(Utils.formatD(result2)
											+ " mL/min");
								}
							}
						}

					}
				}

			}
		});
	}

	private void initTwo() {
		male = (Button) findViewById(R.id.condition_search_name);
		female = (Button) findViewById(R.id.condition_search_department);
		male.setOnClickListener(this);
		female.setOnClickListener(this);
		// male starts selected, so the 1.23 factor applies until the other button is
		// pressed.
		male.setSelected(true);
	}

	/**
	 * Handles only the two toggle buttons. Each press selects one and clears the other, so exactly
	 * one stays selected.
	 */
	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);

		switch (v.getId()) {
		case R.id.condition_search_name:
			male.setSelected(true);
			female.setSelected(false);
			break;
		case R.id.condition_search_department:
			male.setSelected(false);
			female.setSelected(true);
			break;

		default:
			break;
		}

	}
}
