/*
 * Starts the IM layer and installs a loader that fetches a group member's chat history from the
 * app's own server instead of the IM SDK. init runs TIMUtil.init, then registers the loader. Each
 * load reads the base URL and credentials from BFCacheModule and posts a page query. It turns each
 * returned record into a TIMMessage, setting SDK fields by reflection, and hands the list to the
 * ChatPresenter that asked. Paging state lives in three static fields shared by all calls and is
 * reset whenever a different presenter asks.
 */
package com.tencent.qcloud.timchat.tesla;

import android.app.Application;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.common.WXException;
import com.tencent.TIMElem;
import com.tencent.TIMImageElem;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;
import com.tencent.qcloud.timchat.TIMUtil;
import com.tencent.qcloud.timchat.ui.presenter.ChatPresenter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import tesla.ucmed.com.teslaui.Modules.BFCacheModule;
import tesla.ucmed.com.teslaui.Modules.LocalServiceTIMMessage;

public class Im_app {

    private static int pageIndex = 1;  //加载聊天记录的页码
    private static boolean loadEnd = false;  //是否加载完毕
    static ChatPresenter currentChatPresenter;  //现在正在使用的chatPresenter 若与上次传来的presenter不同，则pagenum置1，isend置false

    public static void init(final Application application) throws WXException {
        TIMUtil.init(application);
        final BFCacheModule cache = new BFCacheModule();
        // One formatter shared by every load; it uses the device's default time zone.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TIMUtil.setLoadMessageFromLSelfService(new ChatPresenter.LoadMessageFromLSelfService() {
            @Override
            public void loadMoreMessage_groupmember(TIMMessage timMessage, final ChatPresenter chatPresenter, int flag) {
                // Asking from another presenter restarts paging: after three pages of chat A,
                // opening chat B sends pageindex 1 with loadEnd cleared.
                if (currentChatPresenter == null || currentChatPresenter != chatPresenter) {
                    pageIndex = 1;
                    loadEnd = false;
                }
                currentChatPresenter = chatPresenter;
                // Once the last page has arrived, further calls for the same presenter send no
                // request and show nothing.
                if (!loadEnd) {
                    String baseurl = cache.getString("baseurl");
                    String unionid = cache.getString("unionid");
                    String token = cache.getString("token");
                    String docid = cache.getString("doctorId");
                    // A null timMessage means start from now; otherwise timestamp() is in seconds
                    // and Date wants milliseconds, so 1500 becomes 1500000.
                    String begindate = format.format(new Date(timMessage == null ? System.currentTimeMillis() : timMessage.timestamp() * 1000L));
                    // Must stay equal to the 20 used in onResponse to detect the last page.
                    String pagesize = 20 + "";

                    Map<String, String> headers = new HashMap<>();
                    headers.put("unionid", unionid);
                    headers.put("token", token);
                    headers.put("docid", docid);
                    Map<String, String> params = new HashMap<>();
                    params.put("begindate", begindate);
                    Log.d("TIMoudle", begindate);
                    params.put("pageindex", pageIndex + "");
                    params.put("pagesize", pagesize);
                    // identify carries the peer id of the chat being shown.
                    params.put("identify", chatPresenter.getPeer());
                    // The server answers {result, mes, data: [LocalServiceTIMMessage...]}, newest
                    // first; a page shorter than pagesize is the last one.
                    OkHttpUtils.post().url(baseurl + "/api/GroupMemberManage/GetHistoryMessage")
                            .headers(headers).params(params).build()
                            .execute(new Callback<List<LocalServiceTIMMessage>>() {
                                @Override
                                public List<LocalServiceTIMMessage> parseNetworkResponse(Response response, int id) throws Exception {
                                    // Only the data array of the reply is kept and each entry is
                                    // mapped to a LocalServiceTIMMessage.
                                    return JSON.parseObject(response.body().string()).getJSONArray("data").toJavaList(LocalServiceTIMMessage.class);
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    // On failure pageIndex and loadEnd stay as they were, so the
                                    // next call asks for the same page again.
                                    Log.d("TIMoudle", "加载聊天记录失败:" + e);
                                }

                                @Override
                                public void onResponse(List<LocalServiceTIMMessage> response, int id) {
                                    // A late reply for a presenter the user has since left is
                                    // dropped, so it neither shows nor advances the paging of the
                                    // current chat.
                                    if (currentChatPresenter != chatPresenter) {
                                        return;
                                    }
                                    List<TIMMessage> messages = new ArrayList<>();
                                    for (LocalServiceTIMMessage item : response) {
                                        TIMMessage message = new TIMMessage();
                                        // A type createTIMElem does not handle gives null, and the
                                        // message is still added with no element.
                                        TIMElem elem = createTIMElem(item.getMsgBody());
                                        if (elem != null) {
                                            message.addElement(elem);
                                        }
                                        // Sender and timestamp are set through invoke; if a setter
                                        // cannot be found, invoke prints the error and that field
                                        // stays unset.
                                        invoke(TIMMessage.class, "setSender", String.class, message, item.getFrom_Account());
                                        invoke(TIMMessage.class, "setTimestamp", Long.TYPE, message, item.getMsgTimeStamp());
                                        messages.add(message);
                                    }
                                    // Paging advances only after a reply is handled: a full page
                                    // of 20 moves to the next page and keeps loading, while a page
                                    // of 7 sets loadEnd and stops further requests.
                                    pageIndex++;
                                    loadEnd = response.size() < 20;
                                    // Messages are passed on in the order the server returned
                                    // them.
                                    chatPresenter.showMessage(messages);
                                }
                            });
                }
            }
            /* 1、根据getMsgType()字段内容判断消息类型
            2、当 type = TIMTextElem 时为 TIMTextElem
            当type = TIMImageElem 时为TIMImageElem
            当type = TIMSoundElem 时为TIMSoundElem
             */
            private TIMElem createTIMElem(LocalServiceTIMMessage.MessageBody messageBody) {
                // Only the three msgType values below produce an element; any other value returns
                // null, and a null msgType throws on equals.
                TIMElem elem = null;
                //判断文字消息
                if (messageBody.getMsgType().equals("TIMTextElem")) {
                    final TIMTextElem textElem = new TIMTextElem();
                    elem = textElem;
                    textElem.setText(messageBody.getMsgContent().getText());

                    //判断图片消息
                } else if (messageBody.getMsgType().equals("TIMImageElem")) {
                    final TIMImageElem imageElem = new TIMImageElem();
                    elem = imageElem;
                    // The image format is set through invoke by reflection rather than a direct
                    // call.
                    invoke(TIMImageElem.class, "setImageFormat", Integer.TYPE, imageElem, messageBody.getMsgContent().getImageFormat());
                    // Only the first entry of the image info array becomes the path; an empty
                    // array throws here.
                    imageElem.setPath(messageBody.getMsgContent().getImageInfoArray().get(0).getUrl());
                    //判断语音消息
                } else if (messageBody.getMsgType().equals("TIMSoundElem")) {
                    final TIMSoundElem timSoundElem = new TIMSoundElem();
                    elem = timSoundElem;
                    timSoundElem.setDuration(messageBody.getMsgContent().getSecond());
                    invoke(TIMSoundElem.class, "setUuid", String.class, timSoundElem, messageBody.getMsgContent().getUuid());
                    // The size is cast to long to match the Long.TYPE parameter given to invoke.
                    invoke(TIMSoundElem.class, "setDataSize", Long.TYPE, timSoundElem, (long) messageBody.getMsgContent().getSize());
                    // The sound bytes arrive asynchronously: the element is returned before
                    // onSuccess stores them, and on error it keeps no data.
                    timSoundElem.getSound(new TIMValueCallBack<byte[]>() {
                        @Override
                        public void onError(int code, String desc) {

                        }

                        @Override
                        public void onSuccess(byte[] bytes) {
                            timSoundElem.setData(bytes);
                            Log.d("TIMMOUDLE", "获取到语音消息:" + bytes.length);


                        }
                    });
                }
                return elem;
            }

            @Override
            public String getDoctorId() {
                // Same cache key that is sent as the docid header when loading history.
                return cache.getString("doctorId");
            }
        });


    }

    /***
     * 反射调用方法
     *
     * @param clazz
     * @param methodName
     * @param paramsClass
     * @param instance
     * @param params
     */
    public static void invoke(Class clazz, String methodName, Class paramsClass, Object instance, Object... params) {
        // getDeclaredMethod finds only methods declared on clazz itself and matches exactly one
        // parameter type; setAccessible lets it call non-public ones. The three failure kinds are
        // printed and swallowed, so the caller carries on with the target unchanged.
        try {
            Method method = clazz.getDeclaredMethod(methodName, paramsClass);
            method.setAccessible(true);
            method.invoke(instance, params);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }
}
