package com.zhy.http.okhttp;

/*
 * Stand-in for com.zhy:okhttputils (not served), written from its callers (TSLNetworkModule,
 * TIMModule): request builders over the served okhttp3. RequestCall.execute sends the request on
 * okhttp's thread; Callback.parseNetworkResponse runs there for every HTTP reply (any status),
 * then onResponse runs on the main thread; a transport failure or an exception from
 * parseNetworkResponse goes to onError on the main thread.
 */

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }
}
