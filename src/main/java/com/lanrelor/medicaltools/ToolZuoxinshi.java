/*
 * Computes two results by dividing each of two inputs, zuoxin1 and zuoxin2, by one shared
 * denominator built from shengao and tizhong with male or female constants. onCreate first
 * restyles the two result labels read from the layout. initTwo then wires the male/female toggle
 * to this activity's onClick, and initCal binds the inputs, result views and buttons. The
 * calculate listener checks the four inputs and shows a toast for the first missing one. The clear
 * listener empties them and puts "-" in both results but leaves the toggle as it is, and results
 * are formatted with Utils.formatD3.
 */
package com.lanrelor.medicaltools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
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

//左心室相关计算
@Instrumented
public class ToolZuoxinshi extends BaseActivity implements OnClickListener {
	private EditText tizhong;
	private EditText shengao;
	private EditText zuoxin1;
	private EditText zuoxin2;
	private TextView result1;
	private TextView result2;
	private Button btnClean;
	private Button btnResult;
	private Button btnCalcule;
	/**
	 * Used only as a temporary for the label styling in onCreate; it ends up holding the second
	 * label's text.
	 */
	private SpannableString spanText;
	private Button male;
	private Button female;
	private Context context;
	private TextView resultLabel1;
	private TextView resultLabel2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_tool_zuoxinshi);

		HeaderView title = new HeaderView(this);
		title.setTitle(R.string.tool_list_zxs);
		context = this;
		// 倒数第二个字符显示为缩小的上标
		resultLabel1 = (TextView) findViewById(R.id.tv_doctor_tool_result1);
		resultLabel2 = (TextView) findViewById(R.id.tv_doctor_tool_result2);
		// The styling depends on the layout text: each label needs at least two characters, or the
		// span start below is negative and setSpan throws.
		String label1 = resultLabel1.getText().toString();
		String label2 = resultLabel2.getText().toString();
		spanText = new SpannableString(label1);
		// The range [length − 2, length − 1) covers one character; for a six-character label that
		// is index 4, and the last character stays normal.
		spanText.setSpan(new SuperscriptSpan(),
				label1.length() - 2, label1.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		spanText.setSpan(new RelativeSizeSpan(0.8f),
				label1.length() - 2, label1.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		resultLabel1.setText(spanText);

		// spanText is reused for the second label, and resultLabel1 already holds its own styled text.
		spanText = new SpannableString(label2);
		spanText.setSpan(new SuperscriptSpan(),
				label2.length() - 2, label2.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		spanText.setSpan(new RelativeSizeSpan(0.8f),
				label2.length() - 2, label2.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		resultLabel2.setText(spanText);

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
		male.setSelected(true);
	}

	@Override
	public void onClick(View view) {
		CrashTrail.getInstance().onClickEventEnter(view, this);
		int id = view.getId();
		// Clicking one toggle selects it and deselects the other; any other view id is ignored.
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
		tizhong = (EditText) findViewById(R.id.doctor_tool_tizhong);
		shengao = (EditText) findViewById(R.id.doctor_tool_shengao);
		zuoxin1 = (EditText) findViewById(R.id.doctor_tool_zuoxin1);
		zuoxin2 = (EditText) findViewById(R.id.doctor_tool_zuoxin2);
		result1 = (TextView) findViewById(R.id.doctor_tool_result1);
		result2 = (TextView) findViewById(R.id.doctor_tool_result2);
		btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
		btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
		btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);

		// 清空按钮
		btnClean.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, ToolZuoxinshi.class);
				tizhong.setText(null);
				shengao.setText(null);
				zuoxin1.setText(null);
				zuoxin2.setText(null);
				result1.setText("-");
				result2.setText("-");
			}
		});

		// 查看计算公式
		btnResult.setVisibility(View.GONE);
		btnResult.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, ToolZuoxinshi.class);
				Intent intent = new Intent(context, ToolDetail.class);
				intent.putExtra("type", 1);
				startActivity(intent);
			}
		});

		// 计算
		btnCalcule.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, ToolZuoxinshi.class);
				String s_tizhong = StringUtil.getString(tizhong);
				String s_shengao = StringUtil.getString(shengao);
				String s_zuoxin1 = StringUtil.getString(zuoxin1);
				String s_zuoxin2 = StringUtil.getString(zuoxin2);

				// The checks run in the order zuoxin1, zuoxin2, shengao, tizhong, unlike the read
				// order above, and nothing is parsed until all four are present.
				if (s_zuoxin1 == null) {
					Toaster.show(context, R.string.tool_list_zxs_tip_1);
				} else if (s_zuoxin2 == null) {
					Toaster.show(context, R.string.tool_list_zxs_tip_3);
				} else if (s_shengao == null) {
					Toaster.show(context, R.string.tool_list_zxs_tip_6);
				} else if (s_tizhong == null) {
					Toaster.show(context, R.string.tool_list_zxs_tip_8);
				} else {
					// These locals shadow the EditText fields of the same names, so inside this
					// block those names mean parsed numbers.
					double shengao = Utils.toD(s_shengao);
					double tizhong = Utils.toD(s_tizhong);
					double zuoxin1 = Utils.toD(s_zuoxin1);
					double zuoxin2 = Utils.toD(s_zuoxin2);
					String result1;
					String result2;
					if (male.isSelected()) {
						// Example, male: shengao 170 and tizhong 60 give 1.0319 + 0.762 − 0.0698 =
						// 1.7241, so zuoxin1 100 yields about 58.0013.
						result1 = Utils.formatD3(zuoxin1 / (0.00607 * shengao + 0.0127 * tizhong - 0.0698));
						result2 = Utils.formatD3(zuoxin2 / (0.00607 * shengao + 0.0127 * tizhong - 0.0698));
					} else {
						// Same inputs with these constants: 0.9962 + 0.756 − 0.0461 = 1.7061, so
						// zuoxin1 100 yields about 58.6132.
						result1 = Utils.formatD3(zuoxin1 / (0.00586 * shengao + 0.0126 * tizhong - 0.0461));
						result2 = Utils.formatD3(zuoxin2 / (0.00586 * shengao + 0.0126 * tizhong - 0.0461));
					}
					// ToolZuoxinshi.this is needed because the local Strings result1 and result2
					// hide the TextView fields.
					ToolZuoxinshi.this.result1.setText(result1);
					ToolZuoxinshi.this.result2.setText(result2);
				}
			}
		});
	}
}
