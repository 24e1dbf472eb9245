/*
 * Keeps two process-wide lists of JavaScript callbacks, one for incoming push info and one for
 * notification clicks, and passes each message to every stored callback. The methods are static,
 * so listeners added through any module instance, or through Xg_app's delegating methods, share
 * the same lists. Callbacks are invoked with invokeAndKeepAlive, so the same one fires for every
 * later message. A listener is removed only when its entry is found to be null.
 */
package com.lanrelor.tesla.teslapushplugin;

import com.bbframework.lanrelor.bbstorage.SharedPreferencesUtil;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PushModule extends WXModule {
    public static List<JSCallback> infolist = new ArrayList<>();
    public static List<JSCallback> clicklist = new ArrayList<>();

    @JSMethod
    public static void addinfoListener(JSCallback jsCallback) {
        // There is no duplicate check: adding the same callback twice makes it fire twice per
        // message.
        infolist.add(jsCallback);
    }
    @JSMethod
    public static void addclickListener(JSCallback jsCallback) {
        clicklist.add(jsCallback);
    }

    @JSMethod
    public static void getDeviceToken(JSCallback jsCallback) {
        // Reads the token stored under deviceToken by Xg_app or PushRegisterService, so it returns
        // whichever of them wrote last.
        jsCallback.invoke(SharedPreferencesUtil.get("deviceToken"));
    }

    public static void cleanInfoCB(){
        Iterator<JSCallback> it = infolist.iterator();
        while (it.hasNext()){
            JSCallback callback = it.next();
            if(callback==null) it.remove();
        }
    }
    public static void cleanClickCB(){
        Iterator<JSCallback> it = clicklist.iterator();
        while (it.hasNext()){
            JSCallback callback = it.next();
            if(callback==null) it.remove();
        }
    }
    public static void pushinfo(Map msg) {
        Iterator<JSCallback> it = infolist.iterator();
        while (it.hasNext()){
            JSCallback callback = it.next();
            if(callback == null){
                it.remove();
                continue;
            }
            callback.invokeAndKeepAlive(msg);
        }
    }
    public static void pushclick(Map msg) {
        Iterator<JSCallback> it = clicklist.iterator();
        while (it.hasNext()){
            JSCallback callback = it.next();
            if(callback == null){
                it.remove();
                continue;
            }
            callback.invokeAndKeepAlive(msg);
        }
    }
}
