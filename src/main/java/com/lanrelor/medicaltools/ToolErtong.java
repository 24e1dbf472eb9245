/*
 * Activity that turns a weight typed into one field into two figures using a tiered per-kilogram
 * rule: 100 per kg up to 10 kg, 1000 plus 50 per kg from 10 to 20 kg, and 1500 plus 20 per kg
 * above 20 kg. The calculate button writes the total to the second result field and the total
 * divided by 24, rounded up, to the first. The clear button empties the input and puts "-" in both
 * results. All views are bound once in initCal, and the listeners share them through fields.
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
public class ToolErtong extends BaseActivity {

    private Context context;
    private Button btnClean;
    private Button btnCalcule;
    private Button btnResult;
    private EditText et_first;
    private EditText doctor_tool_result1;
    private EditText doctor_tool_result2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_doctor_tool_ertong);
        new HeaderView(this).setTitle(R.string.tool_list_toolertong_tip_3);

        // Set before initCal so the click listeners have a Context for toasts and for the detail
        // intent.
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
        btnClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ToolErtong.class);
                et_first.setText(null);
                doctor_tool_result1.setText("-");
                doctor_tool_result2.setText("-");
            }
        });
        // The detail button is hidden, so its listener below only runs if something makes the
        // button visible again.
        btnResult.setVisibility(View.GONE);
        btnResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ToolErtong.class);
                Intent detail = new Intent(context, ToolDetail.class);
                detail.putExtra("type", 0);
                startActivity(detail);
            }
        });
        btnCalcule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ToolErtong.class);
            	String first = StringUtil.getString(et_first);
                
                // A null from StringUtil.getString is the only input check before the value is
                // parsed.
                if ( first == null) {
                    Toaster.show(context, R.string.tool_list_bmi_msg_1);
                } else {

                    double weight = Utils.toD(first);
                    // Weights under 3.5 only show a warning toast, and the previous results stay
                    // on screen.
                    if (weight < 3.5) {
                        Toaster.show(context, R.string.tool_list_toolertong_tip_4);
                    } else {
                        double water = 0;
                        // Exactly one branch matches any non-NaN weight that passed the 3.5 check,
                        // e.g. 8 gives 800, 15 gives 1000 + 5 * 50 = 1250, and 25 gives 1500 + 5 *
                        // 20 = 1600.
                        if (weight <= 10) {
                            water = weight * 100;
                        } else if (weight > 10 && weight <= 20) {
                            water = 1000 + (weight - 10) * 50;
                        } else if (weight > 20) {
                            water = 1500 + (weight - 20) * 20;
                        }
                       
                        // Math.ceil returns a double, so the text keeps a decimal part: 1250 / 24
                        // = 52.08 is shown as "53.0".
                        doctor_tool_result1.setText("" + Math.ceil(water / 24));
                        doctor_tool_result2.setText(Utils.formatD(water ));
                    }
                }

            }
        });
    }
}
