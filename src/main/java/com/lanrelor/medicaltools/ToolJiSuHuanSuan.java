/*
 * Converts a dose of one drug into an equivalent dose of another, with both drugs picked from
 * eight names in a list dialog. Each drug field stores its chosen position as an Integer tag.
 * Calculate reads both tags to look up factors in types and scales the entered amount. The clear
 * button empties the input and resets the result to "-".
 */
package com.lanrelor.medicaltools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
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

@Instrumented
public class ToolJiSuHuanSuan extends BaseActivity {
	private TextView fromDrug, toDrug, equivalentDose;
	private EditText dose;
	private Button btnCalcule, btnClean, btnResult;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_tool_jisuhuansuan);
		new HeaderView(this).setTitle(R.string.tool_list_jisu);
		context = this;
		// Built before initCal because initCal sets both drug fields to value[0]. The field
		// initializer below runs at construction, before onCreate, so this assignment replaces its
		// null.
		value = new CharSequence[] { getString(R.string.tool_list_jisu_tip_6),
				getString(R.string.tool_list_jisu_tip_7),
				getString(R.string.tool_list_jisu_tip_8),
				getString(R.string.tool_list_jisu_tip_9),
				getString(R.string.tool_list_jisu_tip_10),
				getString(R.string.tool_list_jisu_tip_11),
				getString(R.string.tool_list_jisu_tip_12),
				getString(R.string.tool_list_jisu_tip_13) };
		initCal();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	/**
	 * Eight display names whose positions match the factors in types; both arrays must keep the
	 * same length and order.
	 */
	private CharSequence[] value = null;

	private void initCal() {

		fromDrug = (TextView) findViewById(R.id.doctor_tool_tizhong);
		dose = (EditText) findViewById(R.id.doctor_tool_shengao);
		toDrug = (TextView) findViewById(R.id.doctor_tool_yucahnq);
		equivalentDose = (TextView) findViewById(R.id.doctor_tool_yuzhou);
		btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
		btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
		btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
		fromDrug.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, ToolJiSuHuanSuan.class);
				showMethod(fromDrug);
			}
		});
		toDrug.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, ToolJiSuHuanSuan.class);
				showMethod(toDrug);
			}
		});
		// The tags are set alongside the text because calculate reads the index from the tag, not
		// from the shown name; without them, unboxing the tag would fail. With both fields at
		// index 0 by default, the result equals the entered amount.
		toDrug.setText(value[0]);
		toDrug.setTag(0);
		fromDrug.setText(value[0]);
		fromDrug.setTag(0);
		btnClean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, ToolJiSuHuanSuan.class);
				dose.setText(null);
				equivalentDose.setText("-");
			}
		});
		btnResult.setVisibility(View.GONE);
		btnCalcule.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, ToolJiSuHuanSuan.class);
				// When StringUtil.getString returns null, a prompt toast is shown and no result is
				// computed.
				String jiliang = StringUtil.getString(dose);
				if (jiliang == null) {
					Toaster.show(context, R.string.tool_list_jisu_tip_3);
				} else {
					double ji = Utils.toD(jiliang);
					// The result is types[toDrug] / types[fromDrug] * amount. With fromDrug at index
					// 0 (25), toDrug at index 2 (5) and an amount of 10, the result is 5 / 25 * 10
					// = 2.
					equivalentDose.setText(Utils.formatD(types[(Integer) toDrug.getTag()]
							/ types[(Integer) fromDrug.getTag()] * ji));
				}
			}
		});
	}

	/**
	 * Conversion depends only on the ratio of two factors, so positions 2 and 3 (both 5) convert
	 * one to one, as do positions 4 and 5 and positions 6 and 7.
	 */
	private final double[] types = { 25, 20, 5, 5, 4, 4, 0.75, 0.75 };

	private void showMethod(final TextView tv) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setItems(value, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// The tag is updated together with the text so that the next calculate uses the
				// newly chosen index.
				tv.setTag(which);
				tv.setText(value[which]);
			}
		});
		builder.create().show();
	}
}
