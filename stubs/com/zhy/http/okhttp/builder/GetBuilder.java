package com.zhy.http.okhttp.builder;

/* Stand-in for com.zhy:okhttputils (not served): a GET with the params as query parameters. */

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        HttpUrl.Builder target = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            target.addQueryParameter(e.getKey(), e.getValue());
        }
        return new RequestCall(request().url(target.build()).get().build());
    }
}
