/*
 * Screen that applies the linear formula 28.7 * x - 46.7 to one typed value and shows the outcome
 * through Utils.formatD. onCreate inflates the layout and sets the title before initCal binds the
 * input, the result field and three buttons. The result button among them is hidden.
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
public class ToolTanghua extends BaseActivity {
	private EditText et_first;
	private EditText doctor_tool_result1;
	private Button btnClean, btnCalcule,btnResult;

	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_tool_tanghua);
		HeaderView header = new HeaderView(this);
		header.setTitle(R.string.tool_list_tanghua_tip_4);
		context=this;
		initCal();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initCal() {
		et_first = (EditText) findViewById(R.id.doctor_tool_first);
		// The result field's id is doctor_tool_result, without the digit that the field name
		// carries.
		doctor_tool_result1 = (EditText) findViewById(R.id.doctor_tool_result);
		btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
		btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
		btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
		btnClean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, ToolTanghua.class);
				et_first.setText(null);
				doctor_tool_result1.setText("-");
			}
		});
		// While the button is GONE its listener, which opens ToolDetail with extra "type" 0,
		// cannot be reached by a tap.
		btnResult.setVisibility(View.GONE);
		btnResult.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, ToolTanghua.class);
				Intent intent=new Intent(context,ToolDetail.class);
				intent.putExtra("type",0);
				startActivity(intent);
			}
		});
		btnCalcule.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, ToolTanghua.class);
				String firstText = StringUtil.getString(et_first);
				// A null from StringUtil.getString skips the calculation. A toast is shown instead
				// and the previous result stays on screen.
				if (firstText == null) {
					Toaster.show(context, R.string.tool_list_tanghua_tip_2);
				} else {
					double first_out;
					first_out = Utils.toD(firstText);
					double result;
					// Example: an input of 5 gives 28.7 * 5 - 46.7, about 96.8 before formatting.
					// Inputs below about 1.63 give a negative result, which is displayed as well.
					result = (28.7 * first_out - 46.7);
					doctor_tool_result1.setText(Utils.formatD(result));
				}
			}
		});
	}
}
