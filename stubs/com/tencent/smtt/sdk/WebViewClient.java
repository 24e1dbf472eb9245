// Stand-in for Tencent X5's WebViewClient (the X5 browser core cannot load here): the page events that
// com.tencent.smtt.sdk.WebView hands on from android.webkit.WebView; by default they do nothing and
// every url is loaded in the view.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
    }
}
