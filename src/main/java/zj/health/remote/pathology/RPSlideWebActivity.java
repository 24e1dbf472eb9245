package zj.health.remote.pathology;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;

import zj.health.remote.R;

/**
 * Shows one pathology slide: the "slide_url" extra is loaded in the WebView, and links stay in it.
 */
@Instrumented
public class RPSlideWebActivity extends Activity {

	private WebView web_qiepian;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fjzl_dzblweb);

		web_qiepian = (WebView) findViewById(R.id.web_qiepian);
		web_qiepian.getSettings().setSupportZoom(true);
		web_qiepian.getSettings().setBuiltInZoomControls(true);
		web_qiepian.getSettings().setUseWideViewPort(true);
		web_qiepian.getSettings().setLoadWithOverviewMode(true);
		web_qiepian.getSettings().setJavaScriptEnabled(true);
		web_qiepian.setWebViewClient(new WebViewClient());
		web_qiepian.loadUrl(getIntent().getStringExtra("slide_url"));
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
