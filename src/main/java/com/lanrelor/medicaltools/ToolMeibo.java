/*
 * Turns two numeric inputs into one result using one of twelve formulas, chosen by an int intent
 * extra that initTitle reads once and stores in the type field. initTitle uses the same value to
 * set the header title and the three field labels, and for three values it restyles part of a
 * label with subscript or superscript spans. initCal wires the clean, detail and calculate
 * buttons. The calculate listener reads type only when clicked, so it sees whatever initTitle
 * stored. A missing or unknown extra falls to the default title, and the labels keep their layout
 * text. Calculating in that state leaves the result untouched.
 */
package com.lanrelor.medicaltools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;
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
public class ToolMeibo extends BaseActivity {
    private TextView tv_first;
    private TextView tv_second;
    private TextView tv_doctor_tool_result;
    private EditText et_first;
    private EditText et_second;
    private EditText doctor_tool_result;
    private Button btnClean;
    private Button btnCalcule;
    private Button btnResult;
    private Context context;
    /**
     * Scratch holder reused inside a single initTitle branch; each restyled label gets its own new
     * SpannableString.
     */
    private SpannableString spanText;
    /**
     * Set from the intent in initTitle. Values 1 to 12 pick a formula in the calculate listener,
     * and any other value picks none.
     */
    private int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_doctor_tool_meibo);
        // The three label views are found here, before initTitle, because initTitle writes into
        // them.
        tv_first = (TextView) findViewById(R.id.tv_doctor_tool_first);
        tv_second = (TextView) findViewById(R.id.tv_doctor_tool_second);
        tv_doctor_tool_result = (TextView) findViewById(R.id.tv_doctor_tool_result);
        // Kept for the listeners and the Toaster calls, which need a Context; inside an anonymous
        // listener, this refers to the listener rather than the activity.
        context=this;
        // initCal may run before initTitle, because the calculate listener reads type only on
        // click, after both methods have finished.
        initCal();
        initTitle();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    public void initTitle(){
        // Reads the int extra keyed "tpye" exactly as written. When it is absent, type becomes 0
        // and the default branch runs.
        type =getIntent().getIntExtra("tpye", 0);
        switch (type){
            case 1:
                 new HeaderView(this).setTitle(R.string.tool_list_meibo_tip_4);
                 tv_first.setText(R.string.tool_list_meibo_tip_5);
                 tv_second.setText(R.string.tool_list_meibo_tip_6);
                 tv_doctor_tool_result.setText(R.string.tool_list_meibo_tip_7);
                break;
            case 2:
                new HeaderView(this).setTitle(R.string.tool_list_meibo_tip_8);
                tv_first.setText(R.string.tool_list_meibo_tip_9);
                tv_second.setText(R.string.tool_list_meibo_tip_10);
                tv_doctor_tool_result.setText(R.string.tool_list_meibo_tip_11);
                break;
            case 3:
                new HeaderView(this).setTitle(R.string.tool_list_meibo_tip_12);
                tv_first.setText(R.string.tool_list_meibo_tip_13);
                tv_second.setText(R.string.tool_list_meibo_tip_14);
                tv_doctor_tool_result.setText(R.string.tool_list_meibo_tip_15);
                break;
            case 4:
                new HeaderView(this).setTitle(R.string.tool_list_meibo_tip_16);
                tv_first.setText(R.string.tool_list_meibo_tip_17);
                tv_second.setText(R.string.tool_list_meibo_tip_18);
                tv_doctor_tool_result.setText(R.string.tool_list_meibo_tip_19);
                // The labels are read back as plain strings after the resource text is set, so the
                // span offsets below apply to the resolved text.
                String temp1= tv_first.getText().toString();
                String temp2= tv_second.getText().toString();
                spanText = new SpannableString(temp1);
                // Draws the third character (index 2) as a subscript shrunk to 80%. The label
                // needs at least 3 characters, or setSpan throws IndexOutOfBoundsException.
                spanText.setSpan(new SubscriptSpan(),2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new RelativeSizeSpan(0.8f), 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_first.setText(spanText);
                spanText = new SpannableString(temp2);
                // Applies the same styling to the second label's second character (index 1).
                spanText.setSpan(new SubscriptSpan(),1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new RelativeSizeSpan(0.8f), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_second.setText(spanText);
                break;
            case 5:
                new HeaderView(this).setTitle(R.string.tool_list_meibo_tip_20);
                tv_first.setText(R.string.tool_list_meibo_tip_21);
                tv_second.setText(R.string.tool_list_meibo_tip_22);
                tv_doctor_tool_result.setText(R.string.tool_list_meibo_tip_23);
                String temp= tv_first.getText().toString();
                // temp2 was declared in case 4. Switch cases share one scope, so it is reassigned
                // here rather than redeclared.
                temp2= tv_second.getText().toString();
                spanText = new SpannableString(temp);
                // Offsets count back from the end. With a 20-character label, the first span
                // covers index 13 and the second covers indices 7 to 11. The label needs at least
                // 13 characters for these bounds to be valid.
                spanText.setSpan(new SubscriptSpan(),temp.length()-7, temp.length()-6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new RelativeSizeSpan(0.8f), temp.length()-7, temp.length()-6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new SubscriptSpan(),temp.length()-13, temp.length()-8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new RelativeSizeSpan(0.8f), temp.length()-13, temp.length()-8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_first.setText(spanText);
                spanText = new SpannableString(temp2);
                // The second label gets only the single character seventh from the end.
                spanText.setSpan(new SubscriptSpan(),temp2.length()-7, temp2.length()-6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new RelativeSizeSpan(0.8f), temp2.length()-7, temp2.length()-6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_second.setText(spanText);
                break;
            case 6:
                new HeaderView(this).setTitle(R.string.tool_list_meibo_tip_24);
                tv_first.setText(R.string.tool_list_meibo_tip_25);
                tv_second.setText(R.string.tool_list_meibo_tip_26);
                tv_doctor_tool_result.setText(R.string.tool_list_meibo_tip_27);
                break;
            case 7:
                new HeaderView(this).setTitle(R.string.tool_list_meibo_tip_28);
                tv_first.setText(R.string.tool_list_meibo_tip_29);
                tv_second.setText(R.string.tool_list_meibo_tip_30);
                tv_doctor_tool_result.setText(R.string.tool_list_meibo_tip_31);
                break;
            case 8:
                new HeaderView(this).setTitle(R.string.tool_list_meibo_tip_32);
                tv_first.setText(R.string.tool_list_meibo_tip_33);
                tv_second.setText(R.string.tool_list_meibo_tip_34);
                tv_doctor_tool_result.setText(R.string.tool_list_meibo_tip_35);
                break;
            case 9:
                new HeaderView(this).setTitle(R.string.tool_list_meibo_tip_36);
                tv_first.setText(R.string.tool_list_meibo_tip_37);
                tv_second.setText(R.string.tool_list_meibo_tip_38);
                tv_doctor_tool_result.setText(R.string.tool_list_meibo_tip_39);
                break;
            case 10:
                new HeaderView(this).setTitle(R.string.tool_list_meibo_tip_40);
                tv_first.setText(R.string.tool_list_meibo_tip_41);
                tv_second.setText(R.string.tool_list_meibo_tip_42);
                tv_doctor_tool_result.setText(R.string.tool_list_meibo_tip_43);
                // Only the second label is restyled here: its character second from the end
                // becomes a superscript at 80%.
                temp2= tv_second.getText().toString();
                spanText = new SpannableString(temp2);
                spanText.setSpan(new SuperscriptSpan(),temp2.length()-2, temp2.length()-1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new RelativeSizeSpan(0.8f), temp2.length()-2, temp2.length()-1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_second.setText(spanText);
                break;
            case 11:
                new HeaderView(this).setTitle(R.string.tool_list_meibo_tip_44);
                tv_first.setText(R.string.tool_list_meibo_tip_45);
                tv_second.setText(R.string.tool_list_meibo_tip_46);
                tv_doctor_tool_result.setText(R.string.tool_list_meibo_tip_47);
                break;
            case 12:
                new HeaderView(this).setTitle(R.string.tool_list_meibo_tip_48);
                tv_first.setText(R.string.tool_list_meibo_tip_49);
                tv_second.setText(R.string.tool_list_meibo_tip_50);
                tv_doctor_tool_result.setText(R.string.tool_list_meibo_tip_51);
                break;
            default:
                // Unknown types set only a generic title. The labels keep their layout text, and
                // the calculate switch has no matching case.
                new HeaderView(this).setTitle(R.string.tool_list_meibo_tip_52);
                break;
        }
    }


    /**
     * Finds the input, result and button views and installs the three click listeners. It must run
     * after setContentView, or findViewById returns null.
     */
    private void initCal() {
        et_first = (EditText) findViewById(R.id.doctor_tool_first);
        et_second= (EditText) findViewById(R.id.doctor_tool_second);
        doctor_tool_result = (EditText) findViewById(R.id.doctor_tool_result);
        btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
        btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
        btnResult= (Button) findViewById(R.id.doctor_tool_calculate_result);
        btnClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ToolMeibo.class);
                // Clears both inputs and shows "-" as the empty-result marker. type is kept, so
                // the next entry uses the same formula.
                et_first.setText(null);
                et_second.setText(null);
                doctor_tool_result.setText("-");
            }
        });

        // The detail button starts hidden. Its listener, still installed, opens ToolDetail with
        // the extra "type" set to 0.
        btnResult.setVisibility(View.GONE);
        btnResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ToolMeibo.class);
                Intent i=new Intent(context,ToolDetail.class);
                i.putExtra("type",0);
                startActivity(i);
            }
        });


        btnCalcule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ToolMeibo.class);
                String str1 = StringUtil.getString(et_first);
                String str2 = StringUtil.getString(et_second);
                // A null from StringUtil.getString for either field stops the calculation with one
                // shared message.
                if (str1==null||str2==null){
                    Toaster.show(context, R.string.tool_list_shenshuai_tip_2);
                }
                else{
                    // Both strings go through Utils.toD. Every case below then formats with
                    // Utils.formatD, except case 7.
                    double d1=Utils.toD(str1);
                    double d2=Utils.toD(str2);
                    switch (type){
                    case 1:
                        // Cases 1, 4, 5 and 6 all compute d1/d2. Case 2 multiplies the same ratio
                        // by 100, so 1 and 4 give 25 there.
                        doctor_tool_result.setText(Utils.formatD(d1/d2));
                        break;
                    case 2:
                        doctor_tool_result.setText(Utils.formatD(d1/d2*100));
                        break;
                    case 3:
                        doctor_tool_result.setText(Utils.formatD(d1+d2));
                       break;
                    case 4:
                        doctor_tool_result.setText(Utils.formatD(d1 / d2));
                        break;
                    case 5:
                        doctor_tool_result.setText(Utils.formatD(d1 / d2));
                        break;
                    case 6:
                        doctor_tool_result.setText(Utils.formatD(d1 / d2));
                        break;
                    case 7:
                        // This case skips formatD. Math.ceil returns a double, and string
                        // concatenation prints it with a trailing ".0". For example, 147 and 2
                        // give (5*2*4)=40, shown as "40.0". A d1 below 142 gives a negative
                        // result.
                        doctor_tool_result.setText("" + Math.ceil((d1 - 142) * d2 * 4));
                        break;
                    case 8:
                        // For example, 150 and 140 give (10*0.2)=2.
                        doctor_tool_result.setText(Utils.formatD((d1 - d2) * 0.2));
                        break;
                    case 9:
                        doctor_tool_result.setText(Utils.formatD(d1 - d2));
                        break;
                    case 10:
                        // For example, 3.46 and 10 give about 20.
                        doctor_tool_result.setText(Utils.formatD(d1*d2/1.73));
                        break;
                    case 11:
                        // For example, 30 and 120 give 3600/60=60.
                        doctor_tool_result.setText(Utils.formatD(d1*d2/60));
                        break;
                    case 12:
                        // Takes the point one third of the way from d1 to d2. For example, 80 and
                        // 110 give 30/3+80=90.
                        doctor_tool_result.setText(Utils.formatD((d2-d1)/3+d1));
                        break;
                }
            }
         }
        } );
        }
}
