/*
 * Computes a result from three numeric inputs and a male/female toggle, which picks 14.3 or 13.2
 * as a divisor constant. onCreate sets the header, then initTwo wires the two toggle buttons to
 * this activity's onClick, which selects the clicked one and deselects the other. initCal then
 * binds the inputs and buttons. The calculate listener checks the inputs in order and shows a
 * toast for the first missing one. The clear listener empties the inputs, resets the result to "-"
 * and restores the male default.
 */
package com.lanrelor.medicaltools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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
 * 胰岛功能计算
 */
@Instrumented
public class ToolYidao extends BaseActivity implements OnClickListener {
	private EditText shengao;
	private EditText tizhong;
	private EditText nianling;
	private EditText doctor_tool_result1;
	private Button btnClean;
	private Button btnResult;
	private Button btnCalcule;
	private Button male;
	private Button female;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_tool_yidao);
		HeaderView title = new HeaderView(this);
		title.setTitle(R.string.tool_list_xuetang_tip_3);
		context = this;
		initTwo();
		initCal();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	// 初始化
	private void initTwo() {
		male = (Button) findViewById(R.id.condition_search_name);
		female = (Button) findViewById(R.id.condition_search_department);
		male.setOnClickListener(this);
		female.setOnClickListener(this);
		// Male is the default selection; female keeps whatever state the layout gives it.
		male.setSelected(true);
	}

	@Override
	public void onClick(View view) {
		CrashTrail.getInstance().onClickEventEnter(view, this);
		int id = view.getId();
		if (id == R.id.condition_search_name) {
			male.setSelected(true);
			female.setSelected(false);
		} else if (id == R.id.condition_search_department) {
			male.setSelected(false);
			female.setSelected(true);
		}
	}

	/**
	 * 实现计算
	 */
	private void initCal() {
		shengao = (EditText) findViewById(R.id.doctor_tool_shengao);
		tizhong = (EditText) findViewById(R.id.doctor_tool_tizhong);
		nianling = (EditText) findViewById(R.id.doctor_tool_nianling);
		doctor_tool_result1 = (EditText) findViewById(R.id.doctor_tool_result1);
		btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
		btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
		btnResult.setVisibility(View.GONE);
		btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
		// 清空按钮
		btnClean.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, ToolYidao.class);
				shengao.setText(null);
				tizhong.setText(null);
				nianling.setText(null);
				doctor_tool_result1.setText("-");
				// Clearing reselects male and deselects female. The formula reads only male's state.
				male.setSelected(true);
				female.setSelected(false);
			}
		});

		// 查看计算公式
		btnResult.setVisibility(View.GONE);
		btnResult.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, ToolYidao.class);
				Intent intent = new Intent(context, ToolDetail.class);
				intent.putExtra("type", 0);
				startActivity(intent);
			}
		});

		// 计算
		btnCalcule.setOnClickListener(new OnClickListener() {
			// Holds the last formatted result; both branches below assign it before it is shown,
			// so a stale value is never displayed.
			private String temp;

			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, ToolYidao.class);
				String s_shengao = StringUtil.getString(shengao);
				String s_tizhong = StringUtil.getString(tizhong);
				String s_nianling = StringUtil.getString(nianling);

				// Checked in the order shengao, tizhong, nianling: only the first missing field
				// gets its toast, and nothing is parsed or shown.
				if (s_shengao == null) {
					Toaster.show(context, R.string.tool_list_bmi_msg_2);
				} else if (s_tizhong == null) {
					Toaster.show(context, R.string.tool_list_bmi_msg_1);
				} else if (s_nianling == null) {
					Toaster.show(context, R.string.tool_list_xuetang_tip_4);
				} else {
					double s_shengao_d = Utils.toD(s_shengao);
					double s_tizhong_d = Utils.toD(s_tizhong);
					double s_nianling_d = Utils.toD(s_nianling);
					if (male.isSelected()) {
						// Example, male: shengao 170, tizhong 60 and nianling 10 give 2 × 5 × (60
						// / 24.31 − 1.7) ≈ 7.681 before formatting.
						temp = Utils.formatD(2 * (s_nianling_d - 5) * (s_tizhong_d / (14.3 * s_shengao_d / 100.0) - s_shengao_d / 100.0));
					} else {
						// Same expression with 13.2 in place of 14.3; the same inputs give 2 × 5 ×
						// (60 / 22.44 − 1.7) ≈ 9.738.
						temp = Utils.formatD(2 * (s_nianling_d - 5) * (s_tizhong_d / (13.2 * s_shengao_d / 100.0) - s_shengao_d / 100.0));
					}
					doctor_tool_result1.setText(temp);
				}
			}
		});
	}
}
