/*
 * Shows one examination report from four string extras: check_name, check_time, check_result and
 * check_conclusion. Each extra is placed as is in its own TextView.
 */
package zj.health.remote.emr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;

import zj.health.remote.R;

@Instrumented
public class BLXQActivity extends Activity{
    TextView tv_check_name,tv_check_time,tv_check_result,tv_check_conclusion;
    /**
     * These values come only from the launching intent, which Android hands back again when the
     * activity is recreated, so nothing is saved in the Bundle.
     */
    String check_name,check_time,check_result,check_conclusion;
    /**
     * The layout is set and the views are bound between ActivityInfo's start and end trace calls.
     */
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fjzl_dzbl_blxq);
        tv_check_name = (TextView) findViewById(R.id.check_name);
        tv_check_time = (TextView) findViewById(R.id.check_time);
        tv_check_result = (TextView) findViewById(R.id.check_result);
        tv_check_conclusion = (TextView) findViewById(R.id.check_conclusion);
        //获得Intent
        Intent intent = getIntent();
        // A missing extra reads as null, and TextView.setText shows null as empty text, so an
        // absent field leaves its view blank.
        check_name = intent.getStringExtra("check_name");
        check_time = intent.getStringExtra("check_time");
        check_result = intent.getStringExtra("check_result");
        check_conclusion = intent.getStringExtra("check_conclusion");

        tv_check_name.setText(check_name);
        tv_check_time.setText(check_time);
        tv_check_result.setText(check_result);
        tv_check_conclusion.setText(check_conclusion);
        ActivityInfo.endTraceActivity(getClass().getName());
    }
    /**
     * Reports to ActivityInfo after the superclass finish call.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    /**
     * Each lifecycle override reports the class name to ActivityInfo around the superclass call.
     */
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
