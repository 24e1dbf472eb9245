/*
 * Hosts the record screen. It reads patient and record ids from the launching intent into static
 * fields, shows name, sex and age, and sets up a FragmentTabHost with five tab fragments. The
 * fragments read those statics when their views are built, so onCreate stores them before initTab
 * adds the tabs. Five radio buttons act as the tab bar: onClick maps the clicked button to a tab
 * index, switches to that tab and disables the button, so the current tab's button cannot be
 * clicked again.
 */
package zj.health.remote.emr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

import zj.health.remote.R;

@Instrumented
public class DZBLActivity extends FragmentActivity implements View.OnClickListener{
	private FragmentTabHost mTabHost;
	RadioButton activity_1;
	RadioButton activity_2;
	RadioButton activity_3;
	RadioButton activity_4;
	RadioButton activity_5;
	RadioButton activity_6;
	/**
	 * Index of the tab last chosen in onClick, from 0 to 4, in the order the tabs are added in
	 * initTab.
	 */
	int position = 0 ;
	/**
	 * Read by the tab fragments when their views are created. They must be set before any
	 * tab fragment is built.
	 */
	public static String lanrelor_clinic_id;
	public static String ac_id;
	public static String case_id;
	/**
	 * Selects the first tab's mode. "1" labels its button as attachments and makes BCFragment show
	 * the gallery, and "0" labels it as progress notes and makes it show the list.
	 */
	public static String rukou;
	public static String name;
	public static String sex;
	public static String age;
	private TextView tv_name,tv_sex,tv_age;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fjzl_dzbl);
		activity_1 = (RadioButton) findViewById(R.id.activity_1);
		activity_2 = (RadioButton) findViewById(R.id.activity_2);
		activity_3 = (RadioButton) findViewById(R.id.activity_3);
		activity_5 = (RadioButton) findViewById(R.id.activity_5);
		activity_6 = (RadioButton) findViewById(R.id.activity_6);
		tv_name = (TextView) findViewById(R.id.name);
		tv_sex = (TextView) findViewById(R.id.sex);
		tv_age = (TextView) findViewById(R.id.age);

		activity_1.setOnClickListener(this);
		activity_2.setOnClickListener(this);
		activity_3.setOnClickListener(this);
		activity_5.setOnClickListener(this);
		activity_6.setOnClickListener(this);

		//获得Intent
		Intent intent = getIntent();
		lanrelor_clinic_id = intent.getStringExtra("lanrelor_clinic_id");
		ac_id = intent.getStringExtra("ac_id");
		case_id = intent.getStringExtra("case_id");
		name = intent.getStringExtra("name");
	    sex = intent.getStringExtra("sex");
	    age = intent.getStringExtra("age");
        rukou = intent.getStringExtra("rukou");
		// A rukou other than "0" or "1" leaves the button with its layout text.
		if(rukou.equals("1")){
			activity_1.setText("附件");
		}else if(rukou.equals("0")){
			activity_1.setText("病程");
		}
		tv_name.setText(name);
		tv_sex.setText(sex);
		tv_age.setText(age);
		initTab();
		// The first tab is current when the tab host starts, so its button starts disabled,
		// matching what onClick does for a clicked button.
		activity_1.setEnabled(false);
		ActivityInfo.endTraceActivity(getClass().getName());
	}
	/**
	 * The order of the tabs fixes the indices onClick uses: BCFragment is 0, YZFragment 1,
	 * JYFragment 2, BLFragment 3 and SSFragment 4. No arguments are passed, since the fragments
	 * read the static fields.
	 */
	private void initTab() {
		mTabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.container);

		mTabHost.addTab(mTabHost.newTabSpec("BCFragment").setIndicator("BCFragment"), BCFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("YZFragment").setIndicator("YZFragment"), YZFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("JYFragment").setIndicator("JYFragment"), JYFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("BLFragment").setIndicator("BLFragment"), BLFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("SSFragment").setIndicator("SSFragment"), SSFragment.class, null);

	}

	@Override
	public void onClick(View view) {
		CrashTrail.getInstance().onClickEventEnter(view, this);
		// All five buttons are enabled first and then only the clicked one is disabled, so after
		// each click exactly one button is disabled.
		activity_1.setEnabled(true);
		activity_2.setEnabled(true);
		activity_3.setEnabled(true);
		activity_5.setEnabled(true);
		activity_6.setEnabled(true);
		int i = view.getId();
		if (i == R.id.activity_1) {
			position = 0;
		} else if (i == R.id.activity_2) {
			position = 1;
		} else if (i == R.id.activity_3) {
			position = 2;
		} else if (i == R.id.activity_5) {
			position = 3;
		} else if (i == R.id.activity_6) {
			position = 4;
		}
		// An id matching none of the branches keeps the previous position, so the same tab is set
		// again.
		mTabHost.setCurrentTab(position);
		view.setEnabled(false);
	}
	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
