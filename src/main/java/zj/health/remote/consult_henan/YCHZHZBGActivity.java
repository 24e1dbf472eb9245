/*
 * Shows a consultation report that the caller passes entirely through the extras "name",
 * "hospital", "report" and "url", with no network request. The three texts go straight into
 * TextViews. The button forwards the URL to DZBLWebActivity as "pacs_url". The remaining overrides
 * only add lifecycle tracing around the super calls.
 */
package zj.health.remote.consult_henan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

import zj.health.remote.R;
import zj.health.remote.emr.DZBLWebActivity;

//远程会诊会诊报告页面
@Instrumented
public class YCHZHZBGActivity extends Activity {

    TextView tv_name;
    TextView tv_hospital;
    TextView tv_report;
    /**
     * Looked up as a TextView even though it serves as the button; only its click listener is
     * used.
     */
    TextView btn;
    String name;
    String hospital;
    String report;
    /**
     * Kept as a field so the click listener can read the URL that onCreate read.
     */
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fjzl_ychzhzbg);
        tv_name = (TextView) findViewById(R.id.name);
        tv_hospital = (TextView) findViewById(R.id.hospital);
        tv_report = (TextView) findViewById(R.id.report);
        btn = (TextView) findViewById(R.id.button);

        Intent intent = getIntent();
        // A missing extra gives null. The fields keep whatever the intent carried when onCreate
        // ran.
        name = intent.getStringExtra("name");
        hospital = intent.getStringExtra("hospital");
        report = intent.getStringExtra("report");
        url = intent.getStringExtra("url");
        tv_name.setText(name);
        tv_hospital.setText(hospital);
        tv_report.setText(report);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, YCHZHZBGActivity.class);
                Intent intent = new Intent();
                intent.setClass(YCHZHZBGActivity.this, DZBLWebActivity.class);
                // The URL is forwarded unchecked, so a null "url" extra reaches the web screen as
                // null.
                intent.putExtra("pacs_url", url);
                startActivity(intent);
            }
        });
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void finish() {
        // The lifecycle overrides here match those of the details screen: super plus ActivityInfo
        // trace calls.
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
