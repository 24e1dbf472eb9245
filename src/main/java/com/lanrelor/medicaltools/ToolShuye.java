/*
 * Screen that turns three typed amounts and a choice among three radio buttons into three
 * rounded-up figures. initCal binds the views and listeners. The calculate listener first picks a
 * divisor from the radio buttons and then checks the inputs one at a time. It derives result1 from
 * the third input and the ratio of the first input to the second, and derives result2 and result3
 * from the unrounded result1. The clean listener checks radioButtonA again so that a cleared
 * screen starts from divisor 6.
 */
package com.lanrelor.medicaltools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanrelor.medicaltools.utils.StringUtil;
import com.lanrelor.medicaltools.utils.Toaster;
import com.lanrelor.medicaltools.utils.Utils;
import com.lanrelor.medicaltools.widget.HeaderView;

@Instrumented
public class ToolShuye extends BaseActivity {
	private RadioButton radioButtonA, radioButtonB, radioButtonC;
    private EditText yaowuliang;
    private EditText rongyeliang;
    private EditText yizhuyaosu;
    private EditText doctor_tool_result1;
    private EditText doctor_tool_result2;
    private EditText doctor_tool_result3;
    private Button btnClean, btnCalcule, btnResult;
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_doctor_tool_shuye);
        HeaderView header = new HeaderView(this);
        header.setTitle(R.string.tool_list_shuye);
        context=this;
        initCal();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initCal() {
        yaowuliang = (EditText) findViewById(R.id.doctor_tool_yaowuliang);
        rongyeliang = (EditText) findViewById(R.id.doctor_tool_rongyeliang);
        yizhuyaosu = (EditText) findViewById(R.id.doctor_tool_yizhuyaosu);
        doctor_tool_result1 = (EditText) findViewById(R.id.doctor_tool_result1);
        doctor_tool_result2 = (EditText) findViewById(R.id.doctor_tool_result2);
        doctor_tool_result3 = (EditText) findViewById(R.id.doctor_tool_result3);
        btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
        btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
        btnResult.setVisibility(View.GONE);
        btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
        radioButtonA=(RadioButton)findViewById(R.id.radio1);
        radioButtonB = (RadioButton)findViewById(R.id.radio2);
        radioButtonC = (RadioButton)findViewById(R.id.radio3);
        btnClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, ToolShuye.class);
                yaowuliang.setText(null);
                rongyeliang.setText(null);
                yizhuyaosu.setText(null);
                // Restores the first radio choice, so after clearing, calculate uses divisor 6
                // unless another button is picked.
                radioButtonA.setChecked(true);
                doctor_tool_result1.setText("-");
                doctor_tool_result2.setText("-");
                doctor_tool_result3.setText("-");
            }
        });
        // The button was already hidden above, so this only repeats the same GONE state before the
        // listener is attached.
        btnResult.setVisibility(View.GONE);
        btnResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, ToolShuye.class);
                Intent intent=new Intent(context, ToolDetail.class);
                intent.putExtra("type",0);
                startActivity(intent);
            }
        });
        btnCalcule.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, ToolShuye.class);
				// The three checks all run, so if several buttons were checked the last one wins.
				// With none checked the divisor stays 1.
				int divisor = 1;
				if (radioButtonA.isChecked()) {
					divisor = 6;
				}
				if (radioButtonB.isChecked()) {
					divisor = 4;
				}
				if (radioButtonC.isChecked()) {
					divisor = 3;
				}
				String yaowuliangText = StringUtil.getString(yaowuliang);
				String rongyeliangText = StringUtil.getString(rongyeliang);
				String yizhuyaosuText = StringUtil.getString(yizhuyaosu);
				// Only the first missing input gets a toast, in the order yaowuliang, rongyeliang,
				// yizhuyaosu. Nothing is computed until all three give non-null text.
				if (yaowuliangText == null) {
					Toaster.show(context, R.string.tool_list_shuye_tip_12);
				} else if (rongyeliangText == null) {
					Toaster.show(context, R.string.tool_list_shuye_tip_13);
				} else if (yizhuyaosuText == null) {
					Toaster.show(context, R.string.tool_list_shuye_tip_14);
				} else {
					// 溶液量--ml
					double rongyeliang_out = Utils.toD(rongyeliangText);
					// 医嘱滴速
					double dixushu = Utils.toD(yizhuyaosuText);
					// 药物的量---毫克
					double doctor_content_out = Utils.toD(yaowuliangText);
					double result;
					// Example: yaowuliang 100 and rongyeliang 250 give a ratio of 0.4, and
					// yizhuyaosu 2 then gives result = 60 * 2 / 0.4 = 300. A yaowuliang of 0 makes
					// the ratio 0 and the result infinite.
					result = (doctor_content_out / rongyeliang_out);
					result = (60 * dixushu) / result;
					double result2;
					// result2 and result3 both use the unrounded result. With 300 they are 5 and,
					// for divisor 6, 50.
					result2 = (result / 60);
					double result3;
					result3 = (result / divisor);
					// Rounding up happens only when the value is displayed. Concatenating a double
					// prints a decimal part, so the example shows "300.0".
					doctor_tool_result1.setText(Math.ceil(result) + "");
					doctor_tool_result2.setText(Math.ceil(result2) + "");
					doctor_tool_result3.setText(Math.ceil(result3) + "");
				}
			}
		});
    }
}
