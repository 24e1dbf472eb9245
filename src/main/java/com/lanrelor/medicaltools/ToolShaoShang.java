/*
 * Screen that reads four numbers, derives eight figures from them and shows each figure in its own
 * result field. onCreate inflates the layout and sets the header title, then calls initCal, which
 * looks up the views and attaches listeners to the clean, calculate and hidden result buttons. The
 * listeners share the view fields and the context field set in onCreate. Every computed figure is
 * rounded up with Math.ceil and shown as a double string such as "2040.0", except result4, which
 * is the fixed text "2000".
 */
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

@Instrumented
public class ToolShaoShang extends BaseActivity {
	private EditText et_first;
	private EditText et_second;
	private EditText et_third;
	private EditText et_forth;
	private EditText doctor_tool_result1, doctor_tool_result2,
			doctor_tool_result3, doctor_tool_result4, doctor_tool_result5,
			doctor_tool_result6, doctor_tool_result7, doctor_tool_result8;
	private Button btnClean, btnCalcule, btnResult;
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The start and end trace calls bracket all of onCreate, so the traced span covers layout
		// inflation and listener setup.
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_tool_shaoshang);
		HeaderView header = new HeaderView(this);
		header.setTitle(R.string.tool_list_shaoshang_tip_15);
		context = this;
		// Must follow setContentView, because before that findViewById returns null and setting
		// the listeners would fail.
		initCal();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initCal() {
		et_first = (EditText) findViewById(R.id.doctor_tool_first);
		et_second = (EditText) findViewById(R.id.doctor_tool_second);
		et_third = (EditText) findViewById(R.id.doctor_tool_third);
		et_forth = (EditText) findViewById(R.id.doctor_tool_forth);
		doctor_tool_result1 = (EditText) findViewById(R.id.doctor_tool_result1);
		doctor_tool_result2 = (EditText) findViewById(R.id.doctor_tool_result2);
		doctor_tool_result3 = (EditText) findViewById(R.id.doctor_tool_result3);
		doctor_tool_result4 = (EditText) findViewById(R.id.doctor_tool_result4);
		doctor_tool_result5 = (EditText) findViewById(R.id.doctor_tool_result5);
		doctor_tool_result6 = (EditText) findViewById(R.id.doctor_tool_result6);
		doctor_tool_result7 = (EditText) findViewById(R.id.doctor_tool_result7);
		doctor_tool_result8 = (EditText) findViewById(R.id.doctor_tool_result8);
		btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
		btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
		btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
		btnClean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, ToolShaoShang.class);
				// Clears all four inputs and puts "-" back into all eight results, including the
				// constant result4, so no figure from an earlier run remains.
				et_first.setText(null);
				et_second.setText(null);
				et_third.setText(null);
				et_forth.setText(null);
				doctor_tool_result1.setText("-");
				doctor_tool_result2.setText("-");
				doctor_tool_result3.setText("-");
				doctor_tool_result4.setText("-");
				doctor_tool_result5.setText("-");
				doctor_tool_result6.setText("-");
				doctor_tool_result7.setText("-");
				doctor_tool_result8.setText("-");
			}
		});
		// While the button is GONE it cannot be tapped, so the listener below, which opens
		// ToolDetail with extra "type" 0, does not run.
		btnResult.setVisibility(View.GONE);
		btnResult.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, ToolShaoShang.class);
				Intent intent = new Intent(context, ToolDetail.class);
				intent.putExtra("type", 0);
				startActivity(intent);
			}
		});
		btnCalcule.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, ToolShaoShang.class);
				String first = StringUtil.getString(et_first);
				String second = StringUtil.getString(et_second);
				String third = StringUtil.getString(et_third);
				String forth = StringUtil.getString(et_forth);
				// The calculation runs only when all four inputs give non-null text from
				// StringUtil.getString. Otherwise a single toast is shown and the results keep
				// their old values.
				if (first != null && second != null && third != null && forth != null) {
					double first_out = Utils.toD(first);
					double second_out = Utils.toD(second);
					double third_out = Utils.toD(third);
					double forth_out = Utils.toD(forth);
					// Example with first 2, second 10, third 0 and forth 100: the product is 20,
					// so result1 is ceil(40 + 2000) = 2040, result2 is 30 and result3 is 10.
					double result1 = Math.ceil(second_out * first_out * 2.0
							+ 2000.00);
					double result2 = Math.ceil(second_out * first_out * 1.5)
							; 
					double result3 = Math.ceil(second_out * first_out * 0.5)
							; 
					// result5 to result8 all start from half of the unrounded result1 sum. In the
					// example that half is 1020, so result5 is ceil(1020 - 100) = 920 and result7
					// is 1020.
					double result5 = (Math.ceil((second_out * first_out * 2.0
							+ 2000.00) / 2.0 - forth_out));
					// The example gives 920 / 8 = 115. A third of 8 makes the divisor zero, and
					// double division then yields an infinite or NaN text instead of an exception.
					double result6 = (Math.ceil(((second_out * first_out * 2.0
							+ 2000.00) / 2.0 - forth_out) / (8.0 - third_out)));
					double result7 = Math.ceil((second_out * first_out * 2.0
							+ 2000.00) / 2.0);
					// Example: 1020 / 16 is 63.75, which rounds up to 64.
					double result8 = Math.ceil((second_out * first_out * 2.0
							+ 2000.00) / 2.0 / 16.0); 
					doctor_tool_result1.setText(result1 + "");
					doctor_tool_result2.setText(result2 + "");
					doctor_tool_result3.setText(result3 + "");
					doctor_tool_result4.setText("2000");
					doctor_tool_result5.setText(result5 + "");
					doctor_tool_result6.setText(result6 + "");
					doctor_tool_result7.setText(result7 + "");
					doctor_tool_result8.setText(result8 + "");
				} else {
					Toaster.show(context, R.string.tool_list_shenshuai_tip_2);
				}
			}
		});

	}
}
