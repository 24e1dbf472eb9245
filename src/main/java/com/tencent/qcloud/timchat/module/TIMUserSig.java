/*
 * Serializable bean for a signature-service reply, holding a result code, the sig, appid, type and
 * a message. Its fields are filled by fastjson through the setters when a JSON body is parsed.
 * UserSigCallBack is an OkHttpUtils callback whose parse step turns the whole response body into
 * this bean, leaving onResponse and onError for subclasses to supply.
 */
package com.tencent.qcloud.timchat.module;

import com.alibaba.fastjson.JSON;
import com.zhy.http.okhttp.callback.Callback;

import java.io.Serializable;

import okhttp3.Response;

/**
 * 获取到的Usersig的Bean
 */
public class TIMUserSig implements Serializable {
    private int result;
    private String sig;
    private String appid;
    private String type;
    private String mes;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    @Override
    public String toString() {
        return "TIMUserSig{" +
                "result=" + result +
                ", sig='" + sig + '\'' +
                ", appid='" + appid + '\'' +
                ", type='" + type + '\'' +
                ", mes='" + mes + '\'' +
                '}';
    }

    public static abstract class UserSigCallBack extends Callback<TIMUserSig> {
        @Override
        public TIMUserSig parseNetworkResponse(Response response, int id) throws Exception {
            // Reads the body once as a string; JSON keys are matched to the bean's property names
            // to fill it.
            return JSON.parseObject(response.body().string(), TIMUserSig.class);
        }
    }
}
