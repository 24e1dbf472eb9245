package com.yaming.httpclient;

/* Stand-in for com.yaming.httpclient (in-house, not served): how a failed request is reported
 * (code = HTTP status, or -1; see com.yaming.httpclient.adapter.AppHttpRequest). */

import android.app.Activity;

public interface RequestFail {
    void fail(boolean show, Activity activity, int code, String... messages);
}
