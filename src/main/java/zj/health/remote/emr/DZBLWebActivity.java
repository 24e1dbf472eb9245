/*
 * Shows the document whose address arrives in the "pacs_url" extra, choosing by the text after the
 * last dot whether it opens here in a zoomable WebView or goes to another app through an
 * ACTION_VIEW intent, after which this activity finishes. All setup happens in onCreate. A
 * WebViewClient keeps link clicks inside the same WebView and reports finished pages to
 * WebViewInstrumentation. Every lifecycle override wraps its framework call with ActivityInfo
 * trace calls.
 */
package zj.health.remote.emr;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.WebViewInstrumentation;

import zj.health.remote.R;

@Instrumented
public class DZBLWebActivity extends Activity {

    private WebView web_qiepian;

    private String slide_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fjzl_dzblweb);

        web_qiepian = (WebView) findViewById(R.id.web_qiepian);

        // Zoom support plus built-in controls let the user scale the page; a wide viewport with
        // overview mode opens a page that declares a wide layout zoomed out to the screen width.
        web_qiepian.getSettings().setSupportZoom(true);
        web_qiepian.getSettings().setBuiltInZoomControls(true);
        web_qiepian.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        web_qiepian.getSettings().setUseWideViewPort(true);
        web_qiepian.getSettings().setLoadWithOverviewMode(true);
        // These three named bridges are removed before JavaScript is switched on, so scripts on
        // the loaded page find no object under these names.
        web_qiepian.removeJavascriptInterface("searchBoxJavaBridge_");
        web_qiepian.removeJavascriptInterface("accessibilityTraversal");
        web_qiepian.removeJavascriptInterface("accessibility");
        // 设置支持Javascript
        web_qiepian.getSettings().setJavaScriptEnabled(true);

        Intent it = getIntent();
        slide_url = it.getStringExtra("pacs_url");
        // The extra must be present, because split is called on it directly.
        String[] parts = slide_url.split("\\.");
        String houzhui = parts[parts.length - 1];

        // Office documents, text and archives are handed to an external viewer
        if (houzhui.equals("doc") || houzhui.equals("xls") || houzhui.equals("ppt")
                || houzhui.equals("docx") || houzhui.equals("xlsx") || houzhui.equals("pptx")
                || houzhui.equals("txt") || houzhui.equals("zip")) {

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(slide_url);
            intent.setData(content_url);
            // Finishing right after the hand-off means Back returns to the caller rather than to
            // an empty WebView.
            startActivity(intent);
            finish();
        } else {
            web_qiepian.loadUrl(slide_url);
        }
        WebViewClient webViewClient = new WebViewClient() {
            // Loading the clicked URL in this view and returning true keeps navigation here
            // instead of letting the system pick a browser.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                WebViewInstrumentation
                        .webViewPageFinished(DZBLWebActivity.class, view);
            }

        };
        // The field is declared as WebView, so for any non-null value this test is false and the
        // client is registered through WebViewInstrumentation.setsetWebViewClient.
        if (!(web_qiepian instanceof WebView)) {
            web_qiepian.setWebViewClient(webViewClient);
        } else {
            WebViewInstrumentation
                    .setsetWebViewClient(web_qiepian, webViewClient);
        }

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    public void getData() {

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
