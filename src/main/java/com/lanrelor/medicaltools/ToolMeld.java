/*
 * Computes a score from three positive inputs as a weighted sum of their natural logarithms, and
 * adds a constant when the second radio option is checked. The calculate listener checks the three
 * fields in order, shows a message for the first empty one, and computes only when all three are
 * present. The result is truncated to an int and shown with a suffix string. The clean button
 * empties the fields and returns to the first radio option, and the detail button opens ToolDetail
 * with the extra "type" set to 5.
 */
package com.lanrelor.medicaltools;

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
public class ToolMeld extends BaseActivity {
    private EditText doctor_tool_first;
    private EditText doctor_tool_second;
    private EditText doctor_tool_thrid;
    private EditText doctor_tool_result;
    private RadioButton radioButtonA;
    private RadioButton radioButtonB;
    private Button btnClean;
    private Button btnCalcule;
    private Button btnResult;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_doctor_tool_meld);
        new HeaderView(this).setTitle(R.string.tool_list_meld_tip_1);
        initCal();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initCal() {
        doctor_tool_first=(EditText)findViewById(R.id.doctor_tool_first);
        doctor_tool_second=(EditText)findViewById(R.id.doctor_tool_second);
        doctor_tool_thrid=(EditText)findViewById(R.id.doctor_tool_thrid);
        doctor_tool_result=(EditText)findViewById(R.id.doctor_tool_result);
        radioButtonA=(RadioButton)findViewById(R.id.radio1);
        radioButtonB=(RadioButton)findViewById(R.id.radio2);
        btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
        btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
        btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
        btnClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ToolMeld.class);
                doctor_tool_first.setText(null);
                doctor_tool_second.setText(null);
                doctor_tool_thrid.setText(null);
                doctor_tool_result.setText("-");
                // Resets to radioButtonA; calculate adds no offset unless radioButtonB is checked.
                radioButtonA.setChecked(true);
            }
        });
        btnResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ToolMeld.class);
                Intent i=new Intent(ToolMeld.this,ToolDetail.class);
                i.putExtra("type",5);
                startActivity(i);
            }
        });
        btnCalcule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ToolMeld.class);
                String str1=StringUtil.getString(doctor_tool_first);
                String str2=StringUtil.getString(doctor_tool_second);
                String str3=StringUtil.getString(doctor_tool_thrid);
                if (str1==null) Toaster.show(ToolMeld.this,R.string.tool_list_meld_msg_1);
                else if (str2==null)Toaster.show(ToolMeld.this,R.string.tool_list_meld_msg_2);
                else if (str3==null)Toaster.show(ToolMeld.this,R.string.tool_list_meld_msg_3);
                else{
                    calculate(str1,str2,str3);
                }
            }
            // Declared on the anonymous listener, so it can only be reached from this listener's
            // onClick.
            private void calculate(String str1, String str2, String str3) {
               // Math.log of 0 is -Infinity and of a negative number is NaN. Such inputs reach the
               // cast below as NaN, printed as 0, or as -Infinity, printed as Integer.MIN_VALUE.
               double d1=Math.log(Utils.toD(str1));
               double d2=Math.log(Utils.toD(str2));
               double d3=Math.log(Utils.toD(str3));
                // With all three inputs equal to 1, every log is 0, so the result is 0, or 6.4
                // when radioButtonB is checked.
                double result=3.8*d1+9.6*d2+11.2*d3;
                if(radioButtonB.isChecked()){
                    result+=6.4;
                }
                // The int cast truncates toward zero, so 6.4 shows as 6 and -2.7 shows as -2.
                doctor_tool_result.setText((int)result+getString(R.string.tool_list_xinfang_tip_8));
            }
        });
    }
}
