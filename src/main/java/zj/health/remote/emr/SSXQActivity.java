/*
 * Shows one operation record: the "time" extra goes into a TextView, and the "url" extra is
 * rendered as an HTML string in a WebView. All work happens in onCreate, and the other overrides
 * wrap their super calls with ActivityInfo tracing.
 */
package zj.health.remote.emr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;

import zj.health.remote.R;

@Instrumented
public class SSXQActivity extends Activity {

    TextView tv_time;

    WebView webView;
    String time;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fjzl_dzbl_ssxq);

        tv_time = (TextView)findViewById(R.id.time);
        // The WebView keeps its default settings, so JavaScript in the supplied HTML stays off.
        // With the null base URL passed below, the page's origin is about:blank, so relative links
        // and images have no server to resolve against.
        webView = (WebView)findViewById(R.id.webView);

        Intent intent = getIntent();
        // A missing "time" extra gives null, which setText shows as empty text.
        time = intent.getStringExtra("time");
        // Despite its name, this extra is passed to loadDataWithBaseURL as HTML text, not loaded as
        // an address.
        url = intent.getStringExtra("url");

        tv_time.setText(time);

        // the "url" extra carries the HTML content itself; with a base URL a '%' or '#' in it stays
        // as written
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
