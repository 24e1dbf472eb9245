/*
 * Scores five questions, each answered with one of three radio buttons worth 1, 2 or 3 points, and
 * shows the total. The calculate listener owns a five-slot score array that keeps its values
 * across clicks. The clear button selects the first option of every question and writes "-" to the
 * result. The detail button is hidden at creation.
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
import com.lanrelor.medicaltools.widget.HeaderView;

@Instrumented
public class ToolGanyinghua extends BaseActivity {

	/**
	 * The letter gives the option (A scores 1, B scores 2, C scores 3) and the digit gives the
	 * question.
	 */
	private RadioButton radioButtonA1, radioButtonB1, radioButtonC1,
			radioButtonA2, radioButtonB2, radioButtonC2, radioButtonA3,
			radioButtonB3, radioButtonC3, radioButtonA4, radioButtonB4,
			radioButtonC4, radioButtonA5, radioButtonB5, radioButtonC5;

	private Button btnClean, btnCalcule, btnResult;
	private EditText doctor_tool_result;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_tool_ganyinghua);
		new HeaderView(this).setTitle(R.string.tool_list_ganyinghua_tip_22);
		context = this;
		initCal();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initCal() {

		// The layout ids run three per question in order: radio1 to radio3 are question 1's
		// options A, B and C, and so on up to radio13 to radio15 for question 5.
		radioButtonA1 = (RadioButton) findViewById(R.id.radio1);
		radioButtonB1 = (RadioButton) findViewById(R.id.radio2);
		radioButtonC1 = (RadioButton) findViewById(R.id.radio3);
		radioButtonA2 = (RadioButton) findViewById(R.id.radio4);
		radioButtonB2 = (RadioButton) findViewById(R.id.radio5);
		radioButtonC2 = (RadioButton) findViewById(R.id.radio6);
		radioButtonA3 = (RadioButton) findViewById(R.id.radio7);
		radioButtonB3 = (RadioButton) findViewById(R.id.radio8);
		radioButtonC3 = (RadioButton) findViewById(R.id.radio9);
		radioButtonA4 = (RadioButton) findViewById(R.id.radio10);
		radioButtonB4 = (RadioButton) findViewById(R.id.radio11);
		radioButtonC4 = (RadioButton) findViewById(R.id.radio12);
		radioButtonA5 = (RadioButton) findViewById(R.id.radio13);
		radioButtonB5 = (RadioButton) findViewById(R.id.radio14);
		radioButtonC5 = (RadioButton) findViewById(R.id.radio15);
		doctor_tool_result = (EditText) findViewById(R.id.doctor_tool_result);
		btnClean = (Button) findViewById(R.id.doctor_tool_calculate_clean);
		btnCalcule = (Button) findViewById(R.id.doctor_tool_calculate_btn);
		btnResult = (Button) findViewById(R.id.doctor_tool_calculate_result);
		btnClean.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, ToolGanyinghua.class);
				// Clearing selects option A everywhere rather than leaving the questions blank, so
				// a calculate right after clearing scores 1 per question and gives 5.
				radioButtonA1.setChecked(true);
				radioButtonA2.setChecked(true);
				radioButtonA3.setChecked(true);
				radioButtonA4.setChecked(true);
				radioButtonA5.setChecked(true);
				doctor_tool_result.setText("-");
			}
		});
		btnResult.setVisibility(View.GONE);
		btnResult.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, ToolGanyinghua.class);
				Intent intent = new Intent(context, ToolDetail.class);
				intent.putExtra("type", 0);
				startActivity(intent);
			}
		});
		btnCalcule.setOnClickListener(new View.OnClickListener() {
			// This array belongs to the listener, so it keeps its values between clicks; every
			// slot starts at 0.
			int[] score = new int[5];

			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, ToolGanyinghua.class);
				// The checks run A, then B, then C, so A wins if more than one reads as checked.
				// If none is checked, the slot keeps its previous value, which is 0 before the
				// first click.
				if (radioButtonA1.isChecked())
					score[0] = 1;
				else if (radioButtonB1.isChecked())
					score[0] = 2;
				else if (radioButtonC1.isChecked())
					score[0] = 3;
				if (radioButtonA2.isChecked())
					score[1] = 1;
				else if (radioButtonB2.isChecked())
					score[1] = 2;
				else if (radioButtonC2.isChecked())
					score[1] = 3;
				if (radioButtonA3.isChecked())
					score[2] = 1;
				else if (radioButtonB3.isChecked())
					score[2] = 2;
				else if (radioButtonC3.isChecked())
					score[2] = 3;
				if (radioButtonA4.isChecked())
					score[3] = 1;
				else if (radioButtonB4.isChecked())
					score[3] = 2;
				else if (radioButtonC4.isChecked())
					score[3] = 3;
				if (radioButtonA5.isChecked())
					score[4] = 1;
				else if (radioButtonB5.isChecked())
					score[4] = 2;
				else if (radioButtonC5.isChecked())
					score[4] = 3;
				// For example, answers A, C, B, B, A give 1+3+2+2+1 = 9, which is then shown with
				// a suffix string.
				int sum = 0;
				for (int i = 0; i < 5; i++) {
					sum += score[i];
				}
				doctor_tool_result.setText(sum
						+ getString(R.string.tool_list_xinfang_tip_8));
			}
		});
	}

}
