package com.yaming.httpclient.client;

/* Stand-in for com.yaming.httpclient (in-house, not served): holds the base URL requests go to
 * (set by updateDebug; see com.yaming.httpclient.adapter.AppHttpRequest for the wire format). */

import android.content.Context;

public class HttpClient {
    public boolean changeMode;
    private volatile String baseUrl;

    public HttpClient(Context context) {
    }

    public void updateDebug(String url) {
        baseUrl = url;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
