/*
 * Activity that multiplies a weight from one input field by a per-kilogram pair chosen with three
 * radio buttons, and shows the two products in the two result fields. The calculate handler reads
 * the radio state each time it is clicked, so changing the option and pressing calculate again
 * recomputes. The clear handler empties the input, selects the first option and puts "-" in both
 * results.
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

/**
 * 小儿基础液体疗法
 */
@Instrumented
public class ToolErtongjichu extends BaseActivity {
    private Context context;
    private Button btnClean;
    private Button btnCalcule;
    private Button btnResult;
    private EditText et_first;
    private EditText doctor_tool_result1;
    private EditText doctor_tool_result2;

    private RadioButton radioButtonA;
    private RadioButton radioButtonB;
    private RadioButton radioButtonC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_doctor_tool_ertongjichu);
        new HeaderView(this).setTitle(R.string.tool_list_ertongjc_tip_6);

        context = this;
        initCal();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initCal() {
        et_first = (EditText) findViewById(R.id.doctor_tool_first);
        doctor_tool_result1 = (EditText) findViewById(R.id.doctor_tool_result1);
        doctor_tool_result2 = (EditText) findViewById(R.id.doctor_tool_result2);
        btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
        btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
        btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);

        radioButtonA = (RadioButton) findViewById(R.id.radio1);
        radioButtonB = (RadioButton) findViewById(R.id.radio2);
        radioButtonC = (RadioButton) findViewById(R.id.radio3);
        btnClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ToolErtongjichu.class);
                et_first.setText(null);
                // Resetting to the first option makes it the selection for the next calculation
                // after a clear.
                radioButtonA.setChecked(true);
                doctor_tool_result1.setText("-");
                doctor_tool_result2.setText("-");
            }
        });
        btnResult.setVisibility(View.GONE);
        btnResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ToolErtongjichu.class);
                Intent detail = new Intent(context, ToolDetail.class);
                detail.putExtra("type", 0);
                startActivity(detail);
            }
        });
        btnCalcule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ToolErtongjichu.class);
                String first = StringUtil.getString(et_first);

                // Only a null from StringUtil.getString stops the calculation; no range check is
                // applied to the weight here.
                if (first == null) {
                    Toaster.show(context, R.string.tool_list_bmi_msg_1);
                } else {

                    double weight = Utils.toD(first);

                    // Both factors start at 0, so if no button is checked both results show 0. The
                    // checks are separate ifs run in order A, B, C, so if several buttons were
                    // checked the last one would win.
                    int kjPerKg = 0;
                    int kcalPerKg = 0;
                    // Each pair keeps a ratio close to 4.2 (230/55, 184/44, 126/30), matching the
                    // kj and kcal names.
                    if (radioButtonA.isChecked()) {
                        kjPerKg = 230;
                        kcalPerKg = 55;
                    }
                    if (radioButtonB.isChecked()) {
                        kjPerKg = 184;
                        kcalPerKg = 44;
                    }
                    if (radioButtonC.isChecked()) {
                        kjPerKg = 126;
                        kcalPerKg = 30;
                    }

                    double kj = weight * kjPerKg;

                    // Example: weight 12 with the first option gives 12 * 230 = 2760 here and 12 *
                    // 55 = 660 in the second field.
                    doctor_tool_result1.setText(Utils.formatD(kj));
                    doctor_tool_result2.setText(Utils.formatD(weight * kcalPerKg));
                }

            }
        });
    }


}
