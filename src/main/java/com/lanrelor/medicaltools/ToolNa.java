/*
 * Computes an amount from two numeric inputs and expresses it in one of five forms listed in a
 * dialog, such as "Na+" or "NaCl". The dialog writes the picked position into the type field and
 * into the method view's label. Two tab-like buttons choose which coefficient set applies. On
 * calculate, both inputs are checked for presence and parsed, then passed to calculate along with
 * type, or type plus 5 when the second tab is selected. calculate sets an explanation string and a
 * result with its unit. The clean button clears the inputs and the result, but keeps the picked
 * form and tab.
 */
package com.lanrelor.medicaltools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
public class ToolNa extends BaseActivity implements View.OnClickListener {
    private EditText tizhong;
    private EditText xuena;
    private EditText result;
    private TextView method;
    private TextView addMethod;
    private Button male;
    private Button female;
    private Button btnClean;
    private Button btnCalcule;
    private Button btnResult;
    private Context context;
    /**
     * Index into value picked in showMethod. It starts at 0, the first list entry, until the
     * dialog is used.
     */
    private int type=0;
    /**
     * This order must match cases 0 to 4 of calculate, because the dialog position is stored
     * directly as type.
     */
    private CharSequence[] value =null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_doctor_tool_na);
        context=this;
        new HeaderView(this).setTitle(R.string.tool_list_buna);
        // Built here rather than at field initialization because getString needs the activity's
        // resources, which are available once onCreate runs.
        value = new CharSequence[] { "Na+", "NaCl", getString(R.string.tool_list_buna_tip_6), "3%NaCl","5%NaCl"};
        context=this;
        initTwo();
        initCal();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void showMethod(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.tool_list_buna_tip_3);
        builder.setItems(value, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped item's position in value, 0 to 4, so type stays within the
                // first five cases of calculate.
                type=which;
                method.setText(value[which]);
            }
        });
        builder.create().show();
    }


    private void initTwo() {
        male = (Button) findViewById(R.id.condition_search_name);
        female = (Button) findViewById(R.id.condition_search_department);
        male.setOnClickListener(this);
        female.setOnClickListener(this);
        // male starts selected, so the first coefficient set applies until the other tab is
        // tapped.
        male.setSelected(true);
    }

    /**
     * The two buttons act as exclusive tabs. Only male's selected state is read when
     * calculating.
     */
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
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
        tizhong=(EditText)findViewById(R.id.doctor_tool_tizhong);
        // xuena is bound to the view with id doctor_tool_shengao; its value becomes d2 in
        // calculate.
        xuena=(EditText)findViewById(R.id.doctor_tool_shengao);
        result=(EditText)findViewById(R.id.doctor_tool_result);
        method=(TextView)findViewById(R.id.doctor_tool_na);
       addMethod=(TextView)findViewById(R.id.doctor_tool_add_method);
        btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
        btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
        btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
        btnClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ToolNa.class);
                tizhong.setText(null);
                xuena.setText(null);
                // type and the method label are left as picked, so the next calculation keeps the
                // same form.
                result.setText("-");
            }
        });
        method.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ToolNa.class);
                showMethod();
            }
        });

        btnResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ToolNa.class);
                Intent i=new Intent(context,ToolDetail.class);
                i.putExtra("type",2);
                startActivity(i);
            }
        });
        btnCalcule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ToolNa.class);
                String str1 = StringUtil.getString(tizhong);
                String str2 = StringUtil.getString(xuena);
                // tizhong is checked first, so only its message appears when both fields are
                // empty.
                if (str1==null){
                    Toaster.show(context, R.string.tool_list_bmi_msg_1);
                }
                else if (str2==null){
                    Toaster.show(context, R.string.tool_list_buna_tip_2);
                }
                else{
                    double d2=Utils.toD(str2);
                    double d1=Utils.toD(str1);
                    // For this tab, the 0 to 4 type from the dialog passes through unchanged.
                    if(male.isSelected()){
                        calculate(type,d1,d2);
                    }
                    else{
                        // the second tab uses the coefficient set at cases 5-9
                        calculate(type+5,d1,d2);
                    }
                }
            }
        } );
}

    /**
     * The type parameter shadows the field, and callers pass 0 to 9. With d1 from tizhong and d2
     * from xuena, 60 and 130 give temp 720, so case 0 shows 432 mmol and case 1 shows 25.2 g. A d2
     * above 142 makes every result negative, and any other type leaves both views unchanged.
     */
    private void calculate(int type,double d1,double d2) {
        // Both coefficient sets share this product, and each case only scales it. Cases 0 and 5
        // use 0.6 and 0.5, so a temp of 720 gives 432 against 360.
        double temp=(142-d2)*d1;
        switch(type){
            case 0:
                addMethod.setText(R.string.tool_list_buna_tip_5);
                result.setText(Utils.formatD3(temp*0.6)+" mmol");
                break;
            case 1:
                addMethod.setText(R.string.tool_list_buna_tip_7);
                result.setText(Utils.formatD3(temp*0.035)+" g");
                break;
            case 2:
                addMethod.setText(R.string.tool_list_buna_tip_6);
                result.setText(Utils.formatD3(temp*3.896)+" mL");
                break;
            case 3:
                addMethod.setText(R.string.tool_list_buna_tip_8);
                result.setText(Utils.formatD3(temp*1.169)+" mL");
                break;
            case 4:
                addMethod.setText(R.string.tool_list_buna_tip_9);
                result.setText(Utils.formatD3(temp*0.701)+" mL");
                break;
            case 5:
                addMethod.setText(R.string.tool_list_buna_tip_10);
                result.setText(Utils.formatD3(temp*0.5)+" mmol");
                break;
            case 6:
                addMethod.setText(R.string.tool_list_buna_tip_11);
                result.setText(Utils.formatD3(temp*0.029)+" g");
                break;
            // Cases 7, 8 and 9 reuse the explanation strings of cases 2, 3 and 4; only the
            // coefficient differs between the two tabs.
            case 7:
                addMethod.setText(R.string.tool_list_buna_tip_6);
                result.setText(Utils.formatD3(temp*3.247)+" mL");
                break;
            case 8:
                addMethod.setText(R.string.tool_list_buna_tip_8);
                result.setText(Utils.formatD3(temp*0.974)+" mL");
                break;
            case 9:
                addMethod.setText(R.string.tool_list_buna_tip_9);
                result.setText(Utils.formatD3(temp*0.584)+" mL");
                break;
        }
    }
}
