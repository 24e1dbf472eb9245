/*
 * Screen that multiplies the niaona input by the xuejigan input, divides the product by the
 * niaojigan input and shows the outcome through Utils.formatD in one result field. onCreate
 * inflates the layout and sets the title before initCal binds the views and click listeners. Those
 * listeners read the fields and context only when a button is tapped. The result button is hidden,
 * so clean and calculate are the visible actions.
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
public class ToolShenshuai extends BaseActivity {
    private EditText niaona;
    private EditText xuejigan;
    private EditText niaojigan;
    private EditText doctor_tool_result;
    private Button btnClean, btnCalcule,btnResult;
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_doctor_tool_shenshuai);
        HeaderView header = new HeaderView(this);
        header.setTitle(R.string.tool_list_shenshuai);
        context=this;
        initCal();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initCal() {
        niaona = (EditText) findViewById(R.id.doctor_tool_niaona);
        xuejigan = (EditText) findViewById(R.id.doctor_tool_xuejigan);
        niaojigan = (EditText) findViewById(R.id.doctor_tool_niaojigan);
        doctor_tool_result = (EditText) findViewById(R.id.doctor_tool_result);
        btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
        btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
        // The button is hidden right after lookup. Its listener opens ToolDetail with extra "type"
        // 0, but it cannot be tapped while the button is GONE.
        btnResult.setVisibility(View.GONE);
        btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
        btnClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, ToolShenshuai.class);
                // Clearing empties the three inputs and resets the result to "-". It does not
                // trigger a calculation.
                niaona.setText(null);
                xuejigan.setText(null);
                niaojigan.setText(null);
                doctor_tool_result.setText("-");
            }
        });
        btnResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, ToolShenshuai.class);
                Intent intent=new Intent(context,ToolDetail.class);
                intent.putExtra("type",0);
                startActivity(intent);
            }
        });
        btnCalcule.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, ToolShenshuai.class);
				String niaonaText = StringUtil.getString(niaona);
				String xuejiganText = StringUtil.getString(xuejigan);
				String niaojiganText = StringUtil.getString(niaojigan);
				double result;
				// Inputs are checked in the order niaona, xuejigan, niaojigan. Only the first
				// missing one gets its toast, so one tap reports at most one missing field.
				if (niaonaText == null) {
					Toaster.show(context, R.string.tool_list_shenshuai_tip_6);
				} else if (xuejiganText == null) {
					Toaster.show(context, R.string.tool_list_shenshuai_tip_7);
				} else if (niaojiganText == null) {
					Toaster.show(context, R.string.tool_list_shenshuai_tip_8);
				} else {
					double xuejigan_out = Utils.toD(xuejiganText);
					double niaona_out = Utils.toD(niaonaText);
					double niaojigan_out = Utils.toD(niaojiganText);
					// Example: niaona 2, xuejigan 100 and niaojigan 50 give 2 * 100 / 50 = 4. A
					// niaojigan of 0 yields an infinite or NaN double rather than an exception,
					// and that value is passed to formatD.
					result = (niaona_out * xuejigan_out / niaojigan_out);
					doctor_tool_result.setText(Utils.formatD(result));
				}
			}
		});
    }
}
