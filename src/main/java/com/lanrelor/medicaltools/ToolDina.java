/*
 * Computes one of two values from et_first and et_second as (142 − first) × second × a constant,
 * where the constant depends on the sex switch and on the int extra "tpye". Type 1 uses 0.035 for
 * male and 0.030 for female, and type 2 uses 3.888 and 3.311. The same extra picks the header
 * title and, for 1 and 2, the three labels. onCreate binds the labels, then runs initTwo, initCal
 * and initTextView; type is set last, but the calculate handler only reads it on a click.
 */
package com.lanrelor.medicaltools;

import android.content.Context;
import android.content.Intent;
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
public class ToolDina extends BaseActivity implements View.OnClickListener {

    private EditText et_first, et_second;
    private TextView tv_first, tv_second, tv_doctor_tool_result;
    /**
     * doctor_tool_result holds the computed value, while tv_doctor_tool_result is the label whose
     * text initTextView sets per type.
     */
    private TextView doctor_tool_result;
    private Button btnClean, btnResult, btnCalcule, male, female;
    private Context context;
    /**
     * Set from the intent in initTextView and read by the calculate handler; 1 and 2 are the only
     * values with a formula.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_doctor_tool_dina);
        context = this;
        tv_first = (TextView) findViewById(R.id.tv_doctor_tool_first);
        tv_second = (TextView) findViewById(R.id.tv_doctor_tool_second);
        tv_doctor_tool_result = (TextView) findViewById(R.id.tv_doctor_tool_result);
        initTwo();
        initCal();
        initTextView();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    public void initTextView() {
        // The key read here is "tpye"; with no such extra, type is 0 and the default branch sets
        // only the title.
        type = getIntent().getIntExtra("tpye", 0);
        switch (type) {
            case 1:
                new HeaderView(this).setTitle(R.string.tool_list_tooldina_tip_1);
                tv_first.setText(R.string.tool_list_tooldina_tip_2);
                tv_second.setText(R.string.tool_list_tooldina_tip_3);
                tv_doctor_tool_result.setText(R.string.tool_list_tooldina_tip_4);
                break;
            case 2:
                new HeaderView(this).setTitle(R.string.tool_list_tooldina_tip_5);
                tv_first.setText(R.string.tool_list_tooldina_tip_6);
                tv_second.setText(R.string.tool_list_tooldina_tip_7);
                tv_doctor_tool_result.setText(R.string.tool_list_tooldina_tip_8);
                break;
            // Any type other than 1 and 2 keeps the layout's own label texts.
            default:
                new HeaderView(this).setTitle(R.string.tool_list_tooldina_tip_9);
                break;
        }
    }

    private void initTwo() {
        male = (Button) findViewById(R.id.condition_search_name);
        female = (Button) findViewById(R.id.condition_search_department);
        male.setOnClickListener(this);
        female.setOnClickListener(this);

        male.setSelected(true);
    }

    /**
     * Each click selects the pressed sex button and clears the other; the calculate handler reads
     * male.isSelected() to choose the constant.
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
        et_first = (EditText) findViewById(R.id.doctor_tool_first);
        et_second = (EditText) findViewById(R.id.doctor_tool_second);
        doctor_tool_result = (TextView) findViewById(R.id.doctor_tool_result);
        btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
        btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
        btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
        btnClean.setOnClickListener(new View.OnClickListener() {//清除按钮
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,ToolDina.class);
                et_first.setText(null);
                et_second.setText(null);
                // Clearing also puts the sex switch back to male, the state initTwo starts with.
                male.setSelected(true);
                female.setSelected(false);
                doctor_tool_result.setText("-");
            }

        });


        btnResult.setVisibility(View.GONE);
        btnResult.setOnClickListener(new View.OnClickListener() {// 判断按钮
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,ToolDina.class);
                Intent i = new Intent(context, ToolDetail.class);
                i.putExtra("type", 1);
                startActivity(i);
            }

        });

        btnCalcule.setOnClickListener(new View.OnClickListener() {//计算按钮
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,ToolDina.class);
                String f = StringUtil.getString(et_first);
                String s = StringUtil.getString(et_second);
                // One toast covers both inputs: if either is missing, nothing is computed and the
                // previous result stays.
                if (f == null || s == null) {
                    Toaster.show(context, R.string.tool_list_shenshuai_tip_2);
                } else {
                    double fi = Utils.toD(f);
                    double se = Utils.toD(s);
                    if (male.isSelected()) {
                        // For type 0 or any value besides 1 and 2, no case matches, so the result
                        // text is left unchanged even with valid input.
                        switch (type) {
                            case 1:
                                // Example: fi 132 and se 70 give (142 − 132) × 70 × 0.035 = 24.5;
                                // a fi above 142 makes the result negative.
                                doctor_tool_result.setText(Utils.formatD((142 - fi) * se * 0.035));
                                break;
                            case 2:
                                // With the same inputs, 10 × 70 × 3.888 = 2721.6.
                                doctor_tool_result.setText(Utils.formatD((142 - fi) * se * 3.888));
                                break;
                        }
                    } else {
                        switch (type) {
                            case 1:
                                // Female example: fi 132 and se 60 give 10 × 60 × 0.030 = 18.
                                doctor_tool_result.setText(Utils.formatD((142 - fi) * se * 0.030));
                                break;
                            case 2:
                                // With the same inputs, 10 × 60 × 3.311 = 1986.6.
                                doctor_tool_result.setText(Utils.formatD((142 - fi) * se * 3.311));
                                break;
                        }

                    }
                }

            }
        });


    }

}
