/*
 * Computes a value in square metres, the unit it appends, from tizhong and shengao with a linear
 * formula whose coefficients differ for male and female. Two buttons act as a sex switch, with
 * male selected at start; each click selects one and clears the other, and the calculate handler
 * reads that state only when it runs. Results are shown with a superscript 2 in the unit. The
 * clear button resets the inputs and the result but not the sex choice. The judge button opens
 * ToolDetail with type 1.
 */
package com.lanrelor.medicaltools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.SuperscriptSpan;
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
public class ToolBMPPeople extends BaseActivity implements View.OnClickListener {

    private EditText tizhong, shengao;
    private TextView result;
    private Button btnClean, btnResult, btnCalcule, male, female;
    private Context context;
    /**
     * spanText is rebuilt on each successful calculation, so the field only carries the latest
     * one.
     */
    private SpannableString spanText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_doctor_tool_people);
        new HeaderView(this).setTitle(R.string.tool_list_tibiao);
        initTwo();
        // context is assigned after initCal, which is still in time because the listeners only
        // read it when a click arrives after onCreate.
        initCal();
        context = this;
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initTwo() {
        male = (Button) findViewById(R.id.condition_search_name);
        female = (Button) findViewById(R.id.condition_search_department);
        male.setOnClickListener(this);
        female.setOnClickListener(this);

        male.setSelected(true);
    }

    /**
     * Shared by the two sex buttons only; the three action buttons get their own anonymous
     * listeners in initCal.
     */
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

    private void initCal() {
        tizhong = (EditText) findViewById(R.id.doctor_tool_tizhong);
        shengao = (EditText) findViewById(R.id.doctor_tool_shengao);
        result = (TextView) findViewById(R.id.doctor_tool_result);
        btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
        btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
        btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
        btnClean.setOnClickListener(new View.OnClickListener() {//清除按钮
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,ToolBMPPeople.class);
                tizhong.setText(null);
                shengao.setText(null);
                result.setText("-");
            }

        });
        btnResult.setOnClickListener(new View.OnClickListener() {//判断按钮
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,ToolBMPPeople.class);
                Intent i = new Intent(context, ToolDetail.class);
                i.putExtra("type", 1);
                startActivity(i);
            }

        });
        btnCalcule.setOnClickListener(new View.OnClickListener() {//计算按钮
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,ToolBMPPeople.class);
                String t = StringUtil.getString(tizhong);
                String s = StringUtil.getString(shengao);
                String temp = "";
                if (t == null) {
                    Toaster.show(context, R.string.tool_list_bmi_msg_1);
                } else if (s == null) {
                    Toaster.show(context, R.string.tool_list_bmi_msg_2);
                } else {
                    double sg = Utils.toD(s);
                    double tz = Utils.toD(t);
                    // The sex is read from the buttons' selected state at click time, so switching
                    // sex and pressing calculate again recomputes with the other coefficients.
                    if (male.isSelected()) {
                        // Male example: tz 70 and sg 175 give 0.889 + 1.06225 − 0.0698 = 1.88145
                        // before formatD3.
                        temp = Utils.formatD3(0.0127 * tz + 0.00607 * sg - 0.0698);
                    } else {
                        // Female example: tz 60 and sg 165 give 0.756 + 0.9669 − 0.0461 = 1.6768.
                        temp = Utils.formatD3(0.0126 * tz + 0.00586 * sg - 0.0461);
                    }
                    temp = temp + " m2";
                    spanText = new SpannableString(temp);
                    // The span starts just after the first "m" and runs to the end of temp, so it
                    // covers only the trailing "2" of the unit.
                    spanText.setSpan(new SuperscriptSpan(), temp.indexOf("m") + 1, temp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//单位中的2显示为上角标
                    result.setText(spanText);
                }

            }
        });


    }
}
