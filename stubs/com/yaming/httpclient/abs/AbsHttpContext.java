package com.yaming.httpclient.abs;

/* Stand-in for com.yaming.httpclient (in-house, not served): the Application an app using the
 * client extends; AppHttpRequest takes the client, the failure handler and the session from it. */

import android.app.Application;

import com.yaming.httpclient.RequestFail;
import com.yaming.httpclient.client.HttpClient;

public abstract class AbsHttpContext extends Application {
    public abstract HttpClient getHttpClient();

    public abstract RequestFail getRequestFail();

    public abstract String getSession();
}
