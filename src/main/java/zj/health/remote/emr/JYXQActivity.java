/*
 * Builds a lab-report detail screen entirely in onCreate from intent extras, without any network
 * request, so the caller must pack every row into the "details" extra. Parsed rows go through
 * ParseUtil.parseList into list_details and then into a JYXQLISTAdapter attached to the ListView.
 * The remaining overrides only bracket their framework calls with ActivityInfo tracing.
 */
package zj.health.remote.emr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import zj.health.remote.R;
import zj.health.remote.base.util.ParseUtil;
import zj.health.remote.emr.Adapter.JYXQLISTAdapter;
import zj.health.remote.emr.Model.JYXQLISTModel;

/**
 * Shows one lab report. assay_name and sample_name fill the two header texts, and the "details" extra
 * is a JSON array parsed into the list.
 */
@Instrumented
public class JYXQActivity extends Activity {

    TextView test_name,sample_type;

    ListView list_view;

    String assay_no;
    String assay_name;
    String details;

    ArrayList<JYXQLISTModel> list_details;

    JYXQLISTAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // startTraceActivity runs before super.onCreate and endTraceActivity after the adapter is
        // attached, so the traced span covers layout inflation and JSON parsing.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fjzl_dzbl_xq_jianyan);

        test_name = (TextView)findViewById(R.id.test_name);
        sample_type = (TextView)findViewById(R.id.sample_type);
        list_view = (ListView)findViewById(R.id.list_view);

        Intent intent = getIntent();
        assay_no = intent.getStringExtra("assay_no");
        assay_name = intent.getStringExtra("assay_name");
        details = intent.getStringExtra("details");
        // If details is not valid JSON, the exception is only printed and list_details keeps its
        // initial null, so the adapter below is built around a null list.
        try {
            JSONArray detailsArray = new JSONArray(details);
            list_details = ParseUtil.parseList(list_details, detailsArray, JYXQLISTModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter = new JYXQLISTAdapter(JYXQActivity.this,list_details);

        // The test's name goes into test_name and the sample's into sample_type.
        test_name.setText(assay_name);
        // sample_name is read straight from the intent rather than kept in a field.
        sample_type.setText(intent.getStringExtra("sample_name"));

        list_view.setAdapter(adapter);
        ActivityInfo.endTraceActivity(getClass().getName());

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

    /**
     * onStart passes getSimpleName to its trace calls, while the create, pause and resume traces
     * pass getName.
     */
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
