/*
 * Activity that hosts seven three-input calculators on one layout, picking the formula, the title
 * and the field labels from an int extra read in initText. onCreate first binds the label views,
 * then initCal binds the inputs and buttons and attaches listeners, and then initText stores the
 * chosen index in type and relabels the screen. The calculate listener reads type when it is
 * clicked and applies the matching formula to the three parsed inputs. Several labels get
 * characters drawn as subscript or superscript at 0.8 size, found by fixed offsets into the
 * resolved text, so those offsets depend on the exact wording of each string resource.
 */
package com.lanrelor.medicaltools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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
public class ToolFeishunying extends BaseActivity {

    private Context context;
    private Button btnClean;
    private Button btnCalcule;
    private Button btnResult;
    private EditText et_first;
    private EditText et_second;
    private EditText et_third;
    private EditText doctor_tool_result;
    private TextView tv_first;
    private TextView tv_second;
    private TextView tv_third;
    private TextView tv_doctor_tool_result;
    /**
     * Formula index from the launching intent: 1 to 7 select a calculator. Any other value keeps
     * the layout's labels, and calculate then writes nothing.
     */
    private int type;

    /**
     * Scratch holder reused for each styled label; each TextView receives the current instance
     * before the field is replaced by the next one.
     */
    private SpannableString spanText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_doctor_tool_feishunying);

        context = this;
        // These label views must be bound before initText runs, because it writes to them.
        tv_first = (TextView) findViewById(R.id.tv_doctor_tool_first);
        tv_second = (TextView) findViewById(R.id.tv_doctor_tool_second);
        tv_third = (TextView) findViewById(R.id.tv_doctor_tool_third);
        tv_doctor_tool_result = (TextView) findViewById(R.id.tv_doctor_tool_result);
        initCal();
        initText();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Runs after initCal; besides relabeling, it sets type, which the calculate listener reads
     * later.
     */
    public void initText() {
        // The extra is read under the key "tpye"; a launching intent without that exact key gives
        // 0 and the fallback title.
        type = getIntent().getIntExtra("tpye", 0);
        switch (type) {
            case 1:
                new HeaderView(this).setTitle(R.string.tool_list_fxyx_tip_1);
                tv_first.setText(R.string.tool_list_fxyx_tip_2);
                tv_second.setText(R.string.tool_list_fxyx_tip_3);
                tv_third.setText(R.string.tool_list_fxyx_tip_4);
                tv_doctor_tool_result.setText(R.string.tool_list_fxyx_tip_5);
                // Reading the text back after setting the resource gives the resolved string, so
                // the offsets below are measured on the text actually displayed. These locals stay
                // in scope for the rest of the switch block, which is why later cases assign them
                // without declaring them again.
                String doctor_tool_second_atr = tv_second.getText().toString();
                String doctor_tool_third_atr = tv_third.getText().toString();
                String doctor_tool_result_atr = tv_doctor_tool_result.getText().toString();
                spanText = new SpannableString(doctor_tool_second_atr);
                // The span covers only the third character from the end, e.g. index 7 of a
                // 10-character label. A label shorter than 3 characters would give a negative
                // start, and setSpan would throw an index exception.
                spanText.setSpan(new SubscriptSpan(), doctor_tool_second_atr.length() - 3, doctor_tool_second_atr.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new RelativeSizeSpan(0.8F), doctor_tool_second_atr.length() - 3, doctor_tool_second_atr.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_second.setText(spanText);
                spanText = new SpannableString(doctor_tool_third_atr);
                spanText.setSpan(new SubscriptSpan(), doctor_tool_third_atr.length() - 3, doctor_tool_third_atr.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new RelativeSizeSpan(0.8F), doctor_tool_third_atr.length() - 3, doctor_tool_third_atr.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_third.setText(spanText);
                spanText = new SpannableString(doctor_tool_result_atr);
                spanText.setSpan(new SubscriptSpan(), doctor_tool_result_atr.length() - 3, doctor_tool_result_atr.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new RelativeSizeSpan(0.8F), doctor_tool_result_atr.length() - 3, doctor_tool_result_atr.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_doctor_tool_result.setText(spanText);
                break;
            case 2:
                new HeaderView(this).setTitle(R.string.tool_list_fxyx_tip_6);
                tv_first.setText(R.string.tool_list_fxyx_tip_7);
                tv_second.setText(R.string.tool_list_fxyx_tip_8);
                tv_third.setText(R.string.tool_list_fxyx_tip_9);
                tv_doctor_tool_result.setText(R.string.tool_list_fxyx_tip_10);
                // In this case the first label gets the end-relative subscript, and the third
                // label is left plain.
                String doctor_first_atr = tv_first.getText().toString();
                doctor_tool_second_atr = tv_second.getText().toString();
                doctor_tool_result_atr = tv_doctor_tool_result.getText().toString();
                spanText = new SpannableString(doctor_first_atr);
                spanText.setSpan(new SubscriptSpan(), doctor_first_atr.length() - 3, doctor_first_atr.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new RelativeSizeSpan(0.8F), doctor_first_atr.length() - 3, doctor_first_atr.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // A second subscript over indices 6 to 9 is laid on top, so this label must be at
                // least 10 characters long.
                spanText.setSpan(new SubscriptSpan(), 6, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new RelativeSizeSpan(0.8F), 6, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_first.setText(spanText);
                spanText = new SpannableString(doctor_tool_second_atr);
                spanText.setSpan(new SubscriptSpan(), doctor_tool_second_atr.length() - 3, doctor_tool_second_atr.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new RelativeSizeSpan(0.8F), doctor_tool_second_atr.length() - 3, doctor_tool_second_atr.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new SubscriptSpan(), 6, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new RelativeSizeSpan(0.8F), 6, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_second.setText(spanText);
                spanText = new SpannableString(doctor_tool_result_atr);
                // Only index 8 of the result label is subscripted, at a fixed position rather than
                // one counted from the end.
                spanText.setSpan(new SubscriptSpan(), 8, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new RelativeSizeSpan(0.8F), 8, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_doctor_tool_result.setText(spanText);
                break;
            case 3:
                new HeaderView(this).setTitle(R.string.tool_list_fxyx_tip_11);
                tv_first.setText(R.string.tool_list_fxyx_tip_12);
                tv_second.setText(R.string.tool_list_fxyx_tip_13);
                tv_third.setText(R.string.tool_list_fxyx_tip_14);
                tv_doctor_tool_result.setText(R.string.tool_list_fxyx_tip_15);
                break;
            case 4:
                new HeaderView(this).setTitle(R.string.tool_list_fxyx_tip_16);
                tv_first.setText(R.string.tool_list_fxyx_tip_17);
                tv_second.setText(R.string.tool_list_fxyx_tip_18);
                // The third label is a literal rather than a string resource, so it does not
                // change with the loaded resources.
                tv_third.setText("血肿厚度（cm）");
                tv_doctor_tool_result.setText(R.string.tool_list_fxyx_tip_20);
                doctor_tool_result_atr = tv_doctor_tool_result.getText().toString();
                spanText = new SpannableString(doctor_tool_result_atr);
                // Here a superscript covers the second-to-last character, instead of a subscript
                // nearer the start.
                spanText.setSpan(new SuperscriptSpan(), doctor_tool_result_atr.length() - 2, doctor_tool_result_atr.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new RelativeSizeSpan(0.8F), doctor_tool_result_atr.length() - 2, doctor_tool_result_atr.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_doctor_tool_result.setText(spanText);
                break;
            case 5:
                new HeaderView(this).setTitle(R.string.tool_list_fxyx_tip_21);
                tv_first.setText(R.string.tool_list_fxyx_tip_22);
                tv_second.setText(R.string.tool_list_fxyx_tip_23);
                tv_third.setText(R.string.tool_list_fxyx_tip_24);
                tv_doctor_tool_result.setText(R.string.tool_list_fxyx_tip_25);
                break;
            case 6:
                new HeaderView(this).setTitle(R.string.tool_list_fxyx_tip_26);
                tv_first.setText(R.string.tool_list_fxyx_tip_27);
                tv_second.setText(R.string.tool_list_fxyx_tip_28);
                tv_third.setText(R.string.tool_list_fxyx_tip_29);
                tv_doctor_tool_result.setText(R.string.tool_list_fxyx_tip_30);
                break;
            case 7:
                new HeaderView(this).setTitle(R.string.tool_list_fxyx_tip_31);
                tv_first.setText(R.string.tool_list_fxyx_tip_32);
                tv_second.setText(R.string.tool_list_fxyx_tip_33);
                tv_third.setText(R.string.tool_list_fxyx_tip_34);
                tv_doctor_tool_result.setText(R.string.tool_list_fxyx_tip_35);
                doctor_tool_second_atr = tv_second.getText().toString();
                doctor_tool_third_atr = tv_third.getText().toString();
                doctor_tool_result_atr = tv_doctor_tool_result.getText().toString();
                spanText = new SpannableString(doctor_tool_second_atr);
                // The styled character is the fourth from the end, one position earlier than in
                // case 1, so these labels need at least 4 characters.
                spanText.setSpan(new SubscriptSpan(), doctor_tool_second_atr.length() - 4, doctor_tool_second_atr.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new RelativeSizeSpan(0.8F), doctor_tool_second_atr.length() - 4, doctor_tool_second_atr.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_second.setText(spanText);
                spanText = new SpannableString(doctor_tool_third_atr);
                spanText.setSpan(new SubscriptSpan(), doctor_tool_third_atr.length() - 4, doctor_tool_third_atr.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new RelativeSizeSpan(0.8F), doctor_tool_third_atr.length() - 4, doctor_tool_third_atr.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_third.setText(spanText);
                spanText = new SpannableString(doctor_tool_result_atr);
                // The result label gets a subscript at the fixed index 9.
                spanText.setSpan(new SubscriptSpan(), 9, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new RelativeSizeSpan(0.8F), 9, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_doctor_tool_result.setText(spanText);
                break;
            // Unknown indices only set a generic title; the labels keep whatever the layout
            // defines.
            default:
                new HeaderView(this).setTitle(R.string.user_info_tool);
                break;
        }
    }

    /**
     * Does not read type, so it can run before initText: the calculate listener looks at type only
     * when clicked.
     */
    private void initCal() {
        et_first = (EditText) findViewById(R.id.doctor_tool_first);
        et_second = (EditText) findViewById(R.id.doctor_tool_second);
        et_third = (EditText) findViewById(R.id.doctor_tool_third);
        doctor_tool_result = (EditText) findViewById(R.id.doctor_tool_result);
        btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
        btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
        btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);


        // Clearing empties the three inputs and shows "-" as the result; type and the labels are
        // left unchanged.
        btnClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ToolFeishunying.class);
                et_first.setText(null);
                et_second.setText(null);
                et_third.setText(null);
                doctor_tool_result.setText("-");
            }
        });
        // Hidden detail button; if shown, it opens the detail screen with extra "type" set to 0,
        // whatever formula is selected.
        btnResult.setVisibility(View.GONE);
        btnResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ToolFeishunying.class);
                Intent detail = new Intent(context, ToolDetail.class);
                detail.putExtra("type", 0);
                startActivity(detail);
            }
        });
        btnCalcule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ToolFeishunying.class);
                String first = StringUtil.getString(et_first);
                String second = StringUtil.getString(et_second);
                String third = StringUtil.getString(et_third);
                // If any of the three fields gives null, one shared toast is shown and nothing is
                // calculated.
                if ( first == null|| second == null|| third == null) {
                    Toaster.show(context, R.string.tool_list_shenshuai_tip_2);
                } else {
                    double firstData = Utils.toD(first);
                    double secondData = Utils.toD(second);
                    double thirdData = Utils.toD(third);
                    // All formulas use double arithmetic, so a zero divisor gives infinity or NaN
                    // instead of throwing. There is no default branch, so for a type outside 1 to
                    // 7 the result field keeps its previous text.
                    switch (type) {
                        case 1:
                            // Example: 10, 5, 3 gives 10 / (5 - 3) = 5; equal second and third
                            // values make the divisor zero.
                            doctor_tool_result.setText(Utils.formatD((firstData / (secondData - thirdData))));
                            break;
                        case 2:
                            // Example: 10, 4, 2 gives (10 - 4) / 2 = 3; a zero third value makes
                            // the divisor zero.
                            doctor_tool_result.setText(Utils.formatD(((firstData - secondData) / thirdData)));
                            break;
                        case 3:
                            // Example: 3, 1, 2 gives 4.6 * (3 - 1) + 2 = 11.2.
                            doctor_tool_result.setText(Utils.formatD((4.6 * (firstData - secondData) + thirdData)));
                            break;
                        case 4:
                            // Example: 4, 3, 2 gives 4 * 3 * 2 / 2 = 12.
                            doctor_tool_result.setText(Utils.formatD((firstData * secondData * thirdData / 2)));
                            break;
                        case 5:
                            // Evaluated left to right as (first / second) * third, e.g. 6, 3, 4
                            // gives 2 * 4 = 8.
                            doctor_tool_result.setText(Utils.formatD((firstData / secondData * thirdData)));
                            break;
                        case 6:
                            // The division by first comes before the multiplications, e.g. 100,
                            // 80, 2 gives (20 / 100) * 70 * 2 = 28. A zero first value makes the
                            // divisor zero.
                            doctor_tool_result.setText(Utils.formatD(((firstData - secondData) / firstData * 70 * thirdData)));
                            break;
                        case 7:
                            // The difference is third minus second, e.g. 50, 10, 30 gives (30 -
                            // 10) * 50 / 100 = 10.
                            doctor_tool_result.setText(Utils.formatD(((thirdData - secondData) * firstData / 100)));
                            break;


                    }
                }
            }
        });
    }
}
