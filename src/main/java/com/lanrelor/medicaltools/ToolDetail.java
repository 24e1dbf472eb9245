/*
 * Shows the explanation text for one calculator, chosen by the int extra "type", and sets a
 * matching header title. onCreate sets the body text and then calls initTextView for the title,
 * both switching on the same value read once into the type field. ToolBMP sends 0 and
 * ToolBMPPeople sends 1.
 */
package com.lanrelor.medicaltools;

import android.os.Bundle;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanrelor.medicaltools.widget.HeaderView;

@Instrumented
public class ToolDetail extends BaseActivity {

    private TextView detail;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_doctor_tool_detail);
        // A launch without the extra falls back to 0, so it shows case 0.
        type = getIntent().getIntExtra("type", 0);
        detail = (TextView) findViewById(R.id.doctor_tool_detail);
        // A type outside 0 to 5 leaves the layout's own text in place.
        switch (type) {
            case 0:
                detail.setText(R.string.bmp);
                break;
            case 1:
                detail.setText(R.string.people);
                break;
            case 2:
                detail.setText(R.string.na);
                break;
            case 3:
                detail.setText(R.string.yuzhouresut);
                break;
            case 4:
                detail.setText(R.string.neishengjiresult);
                break;
            case 5:
                detail.setText(R.string.meld);
                break;
        }
        initTextView();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * Reads the type field, so it must run after onCreate has stored the extra; for a type outside
     * 0 to 5 no HeaderView is created and no title is set.
     */
    public void initTextView() {
        switch (type) {
            case 0:
                new HeaderView(this).setTitle(R.string.tool_list_detail_tip_1);
                break;
            case 1:
                new HeaderView(this).setTitle(R.string.tool_list_detail_tip_2);
                break;
            case 2:
                new HeaderView(this).setTitle(R.string.tool_list_detail_tip_3);
                break;
            case 3:
                new HeaderView(this).setTitle(R.string.tool_list_detail_tip_4);
                break;
            case 4:
                new HeaderView(this).setTitle(R.string.tool_list_detail_tip_5);
                break;
            case 5:
                new HeaderView(this).setTitle(R.string.tool_list_meld_tip_1);
                break;
        }
    }
}
