/*
 * Computes basal energy expenditure from weight, height, age and sex on one screen. Two buttons
 * act as a male/female toggle through their selected state. The calculate button reads three text
 * fields, checks them in a fixed order, and writes the result of a sex-specific linear formula
 * into the result view. Both setup helpers run in onCreate after setContentView, because every
 * view lookup uses findViewById.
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
public class ToolJichunenghao extends BaseActivity implements View.OnClickListener {
	private EditText tizhong;
	private EditText shengao;
	private EditText nianji;
	private Button btnClean;
	private Button btnResult;
	private Button btnCalcule;
	private TextView result;
	private Button male;
	private Button female;
	/**
	 * Holds this activity so the anonymous listeners in initCal can pass it to Toaster and to the
	 * Intent constructor; onCreate sets it before initCal installs them.
	 */
	private Context context;
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_tool_jichuhaoneng);
		new HeaderView(this).setTitle(R.string.tool_list_jcxh);
		context=this;
		initTwo();
		initCal();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initTwo() {
		male = (Button) findViewById(R.id.condition_search_name);
		female = (Button) findViewById(R.id.condition_search_department);
		male.setOnClickListener(this);
		female.setOnClickListener(this);
		// Male starts selected, so a calculation made before any toggle tap uses the male formula.
		male.setSelected(true);
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v,this);
		int id = v.getId();
		// After a tap on either button exactly one of the two is selected; clicks from any other
		// view change nothing.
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
		shengao=(EditText)findViewById(R.id.doctor_tool_shengao);
		nianji=(EditText)findViewById(R.id.doctor_tool_nianji);
		result=(TextView)findViewById(R.id.doctor_tool_result);
		btnClean=(Button)findViewById(R.id.doctor_tool_calculate_clean);
		btnResult=(Button)findViewById(R.id.doctor_tool_calculate_result);
		btnCalcule=(Button)findViewById(R.id.doctor_tool_calculate_btn);
		btnClean.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				CrashTrail.getInstance().onClickEventEnter(v,ToolJichunenghao.class);
				tizhong.setText(null);
				shengao.setText(null);
				nianji.setText(null);
				// Clearing puts a dash placeholder in the result rather than leaving it empty.
				result.setText("-");
			}
		});
		// The detail button is hidden, but its listener is still installed and opens ToolDetail
		// with type 1 if the button is made visible.
		btnResult.setVisibility(View.GONE);
		btnResult.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v,ToolJichunenghao.class);
				Intent intent = new Intent(context,
						ToolDetail.class);
				intent.putExtra("type", 1);
				startActivity(intent);
			}
		});
		btnCalcule.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v,ToolJichunenghao.class);
				String t=StringUtil.getString(tizhong);
				String s=StringUtil.getString(shengao);
				String n=StringUtil.getString(nianji);
				// Inputs are checked in the order height, weight, age. With several fields blank,
				// only the toast for the first of them in that order appears and no result is
				// written.
				if(s==null){	
					Toaster.show(context, R.string.tool_list_bmi_msg_2);
				}else if(t==null){
					Toaster.show(context, R.string.tool_list_bmi_msg_1);
				}else if(n==null){
					Toaster.show(context, R.string.tool_list_neishengji_tip_4);
				}else{
					double sg=Utils.toD(s);
					double tz=Utils.toD(t);
					double nj=Utils.toD(n);
					String temp;
					// Example, male, 70 kg, 175 cm, 30 years: 66.5 + 962.5 + 875.525 − 203.25 =
					// 1701.275 before formatting. The female branch with 60 kg, 165 cm, 30 years
					// gives 655.1 + 573.78 + 305.25 − 140.28 = 1393.85.
					if(male.isSelected()){
						//男BEE （基础代谢能）卡路里=66.5＋13.75×体重(kg)＋5.003×身高(cm)-6.775×年龄(岁)
						temp=Utils.formatD3(66.5+13.75*tz+5.003*sg-6.775*nj);
					}else{
						//女BEE（基础代谢能）卡路里=655.1＋9.563×体重(kg)＋1.850×身高(cm)-4.676×年龄(岁)
						temp=Utils.formatD3(655.1+9.563*tz+1.850*sg-4.676*nj);
					}
					result.setText(temp);
				}
			}
		});
		
	}

}
