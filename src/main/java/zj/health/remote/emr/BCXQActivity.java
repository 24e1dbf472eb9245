package zj.health.remote.emr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;

import zj.health.remote.R;

/**
 * Detail screen for one progress note. The "url" extra is passed to loadDataWithBaseURL, so the
 * string is rendered as HTML content, not fetched as an address.
 */
@Instrumented
public class BCXQActivity extends Activity{
    WebView webView;
    TextView tv_time;
    String time,url;
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fjzl_dzbl_bcxq);
        tv_time = (TextView) findViewById(R.id.time);
        webView = (WebView) findViewById(R.id.webView);
        //获得Intent
        Intent intent = getIntent();
        time = intent.getStringExtra("time");
        url = intent.getStringExtra("url");

        tv_time.setText(time);
        // Loaded with a base URL, so a '%' or '#' in the note is shown as written, not read as URL
        // escaping.
        webView.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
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
