// Stand-in for the monitoring agent's WebView hooks: the client is set on the WebView unchanged,
// and a finished page is not recorded.
package com.welvilio.agent.android.instrumentation;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebViewInstrumentation {
    private WebViewInstrumentation() {
    }

    public static void setsetWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }

    public static void webViewPageFinished(Class<?> owner, WebView webView) {
    }
}
