package com.yaming.httpclient;

/* Stand-in for com.yaming.httpclient (in-house, not served): the callback AppHttpRequest drives.
 * Wire format: see com.yaming.httpclient.adapter.AppHttpRequest. */

import android.os.Message;

import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONObject;

public interface RequestCallback<T> {
    void beforeRequest();

    void finishRequest(Message msg);

    int getSuccess();

    int getError();

    void result(T t);

    T parse(JSONObject json) throws AppPaserException;
}
