/*
 * Computes a body mass index from two inputs: tizhong as the mass and shengao as the height, which
 * the factor 10000 implies is in centimetres. The calculate button checks both fields, then writes
 * the value into result. The clear button empties the inputs and puts "-" back in result. The
 * judge button opens ToolDetail with type 0 to show its explanation.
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
public class ToolBMP extends BaseActivity {

    private EditText tizhong, shengao, result;
    private Button btnClean, btnResult, btnCalcule;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_doctor_tool_bmp);
        new HeaderView(this).setTitle(R.string.tool_list_bmi);
        context = this;
        initCal();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * Finds the views and wires the three buttons; it must run after setContentView, since
     * findViewById looks in the layout set there.
     */
    private void initCal() {
        tizhong = (EditText) findViewById(R.id.doctor_tool_tizhong);
        shengao = (EditText) findViewById(R.id.doctor_tool_shengao);
        result = (EditText) findViewById(R.id.doctor_tool_result);
        btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
        btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
        btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
        btnClean.setOnClickListener(new View.OnClickListener() {//清除按钮
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,ToolBMP.class);
                tizhong.setText(null);
                shengao.setText(null);
                result.setText("-");
            }

        });
        btnResult.setOnClickListener(new View.OnClickListener() {//判断按钮
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,ToolBMP.class);
                // context was set to this activity in onCreate, before any click can arrive.
                Intent i = new Intent(context, ToolDetail.class);
                i.putExtra("type", 0);
                startActivity(i);
            }

        });
        btnCalcule.setOnClickListener(new View.OnClickListener() {//计算按钮
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,ToolBMP.class);
                // A null from StringUtil.getString stops the calculation; tizhong is tested before
                // shengao, so only the first missing field is reported.
                String t = StringUtil.getString(tizhong);
                String s = StringUtil.getString(shengao);
                if (t == null) {
                    Toaster.show(context, R.string.tool_list_bmi_msg_1);
                } else if (s == null) {
                    Toaster.show(context, R.string.tool_list_bmi_msg_2);
                } else {
                    double sg = Utils.toD(s);
                    double tz = Utils.toD(t);
                    // Example: tz 70 and sg 175 give 10000 × 70 / 30625 ≈ 22.86 before formatting.
                    // An sg of 0 makes the double division yield Infinity, or NaN when tz is 0 as
                    // well.
                    result.setText(Utils.formatD(10000 * tz / (sg * sg)));
                }

            }
        });


    }

}
