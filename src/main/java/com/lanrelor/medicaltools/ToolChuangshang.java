/*
 * Computes a value from shengao, tizhong and nianling with a separate linear formula for each sex.
 * The result is scaled by a factor of 1, 1.2 or 1.4, picked with three radio buttons. The sex
 * buttons work as a switch handled by onClick, with male selected at start, and the calculate
 * handler reads both the radio state and the sex state only when it is pressed. The clear button
 * restores the defaults: empty inputs, radioButtonA checked, male selected and "-" as the result.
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
public class ToolChuangshang extends BaseActivity implements View.OnClickListener {

    /**
     * doctor_tool_result1 is an EditText used only as the output field.
     */
    private EditText shengao, tizhong, nianling, doctor_tool_result1;
    private Button btnClean, btnResult, btnCalcule, male, female;
    private Context context;
    /**
     * Their checked state picks the factor 1, 1.2 or 1.4 in the calculate handler.
     */
    private RadioButton radioButtonA, radioButtonB, radioButtonC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_doctor_tool_chuangshang);
        new HeaderView(this).setTitle(R.string.tool_list_chuangshang_tip_6);
        context = this;
        initTwo();
        initCal();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initTwo() {
        male = (Button) findViewById(R.id.condition_search_name);
        female = (Button) findViewById(R.id.condition_search_department);
        male.setOnClickListener(this);
        female.setOnClickListener(this);

        male.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,this);
        int id = v.getId();
        if (id == R.id.condition_search_name) {
            male.setSelected(true);
            female.setSelected(false);
        } else if (id == R.id.condition_search_department) {
            male.setSelected(false);
            female.setSelected(true);
        }
    }

    /**
     * Binds the inputs, result, buttons and radio buttons from the layout set in onCreate and
     * attaches the clear and calculate handlers; the radio buttons get no listener and are only
     * read.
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
        radioButtonA = (RadioButton) findViewById(R.id.radio1);
        radioButtonB = (RadioButton) findViewById(R.id.radio2);
        radioButtonC = (RadioButton) findViewById(R.id.radio3);
        btnClean.setOnClickListener(new View.OnClickListener() {//清除按钮
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,ToolChuangshang.class);
                shengao.setText(null);
                tizhong.setText(null);
                nianling.setText(null);
                // Resets the screen to its opening state: male selected, as initTwo leaves it, and
                // radioButtonA checked.
                radioButtonA.setChecked(true);
                doctor_tool_result1.setText("-");
                male.setSelected(true);
                female.setSelected(false);
            }

        });
        btnResult.setVisibility(View.GONE);//隐藏判断按钮
        btnResult.setOnClickListener(new View.OnClickListener() {//判断按钮
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,ToolChuangshang.class);
                Intent i = new Intent(context, ToolDetail.class);
                i.putExtra("type", 0);
                startActivity(i);
            }

        });

        btnCalcule.setOnClickListener(new View.OnClickListener() {//计算按钮
            // temp lives in the listener rather than in a local, so it keeps the last computed
            // text between clicks; each successful calculation overwrites it before it is shown.
            private String temp;

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,ToolChuangshang.class);
                // If no radio button is checked the factor stays 0, and so does the result.
                float factor = 0;
                // The checks run in order A, B, C without else, so if more than one button were
                // checked the last one would set the factor.
                if (radioButtonA.isChecked()) {
                    factor = 1;
                }
                if (radioButtonB.isChecked()) {
                    factor = 1.2f;
                }
                if (radioButtonC.isChecked()) {
                    factor = 1.4f;
                }
                // Inputs are read before validation; tizhong is checked first, then shengao, then
                // nianling, and only the first missing one produces a toast.
                String sg = StringUtil.getString(shengao);
                String tz = StringUtil.getString(tizhong);
                String nl = StringUtil.getString(nianling);
                if (tz == null) {
                    Toaster.show(context, R.string.tool_list_bmi_msg_1);
                } else if (sg == null) {
                    Toaster.show(context, R.string.tool_list_bmi_msg_2);
                } else if (nl == null) {
                    Toaster.show(context, R.string.tool_list_jcxh_tip_2);
                } else {
                    double ssg = Utils.toD(sg);
                    double ttz = Utils.toD(tz);
                    double nnl = Utils.toD(nl);
                    if (male.isSelected()) {
                        // The factor scales the whole basal value. For a male of 70, 175 and 30
                        // with factor 1: 66 + 959 + 875 - 204 = 1696; factor 1.2 gives 2035.2.
                        temp = Utils.formatD((66 + 13.7 * ttz + 5 * ssg - 6.8 * nnl) * factor);
                    } else {
                        // Female with 60, 165 and 30, factor 1: 655 + 576 + 280.5 - 141 = 1370.5.
                        temp = Utils.formatD((655 + 9.6 * ttz + 1.7 * ssg - 4.7 * nnl) * factor);
                    }
                    // The result is written only when all three inputs were present; after a toast
                    // the previous result stays on screen.
                    doctor_tool_result1.setText(temp);
                }

            }
        });


    }

}
