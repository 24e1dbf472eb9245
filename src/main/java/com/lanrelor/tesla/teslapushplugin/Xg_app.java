/*
 * Connects XG push to Weex pages. init styles pushed notifications, saves the current token under
 * deviceToken, installs a notification callback and registers this class as the Weex module
 * pushModule. Its JS methods start token registration through PushRegisterService, post
 * notifications by hand and add listeners kept in PushModule. The callback turns each notification
 * into a map of title, content, id and customcontent. It then either posts the notification with a
 * teslaPushClickEvent click or hands the map to PushModule.pushinfo. Both notification paths use
 * the notification id as the PendingIntent request code.
 */
package com.lanrelor.tesla.teslapushplugin;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.NotificationCompat;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bbframework.lanrelor.bbstorage.SharedPreferencesUtil;
import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.tencent.android.tpush.XGCustomPushNotificationBuilder;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPro;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushNotifactionCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tesla.ucmed.com.teslaui.util.AppManager;

@Instrumented
public class Xg_app extends WXModule {

    /**
     * Zero means unset, and Show_Notifaction then skips that icon. Both fields are written at the
     * end of init.
     */
    public static int res_ic_launcher = 0;
    public static int res_small_icon = 0;

    /**
     * Set by registerJS and invoked by PushRegisterService with the token it receives. The
     * callback is kept alive, so it can fire more than once.
     */
    public static JSCallback registJSCB;

    /**
     * Returns true only if some running process has this pid and a name equal to the package name,
     * that is, the default process. A process named like package:remote gets false.
     */
    public static boolean isMainProcess(Application context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    @JSMethod
    public void registerJS(JSCallback jsCallback) {
        Xg_app.registJSCB = jsCallback;
        // Registration runs in PushRegisterService, which blocks overlapping attempts and retries
        // on an alarm.
        mWXSDKInstance.getContext().startService(new Intent(mWXSDKInstance.getContext(),PushRegisterService.class));
  }

  /**
   * Reports the outcome to the JS pages of the given instance as a global event. The success event
   * carries deviceToken; the failure event carries errCode and msg.
   */
  public static void register(Context context, final WXSDKInstance mInstance) {
        XGPushManager.registerPush(context,
                new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        Log.w("TPush", "+++ register push sucess. token:" + data);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("deviceToken", data);
                        SharedPreferencesUtil.put("deviceToken", data.toString());
                        mInstance.fireGlobalEventCallback("AppDidRegisterRemoteNotification", map);
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        Log.w("TPush", "+++ register push fail. token:" + data + ", errCode:" + errCode + ",msg:"
                                + msg);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("errCode", errCode);
                        map.put("msg", msg);
                        mInstance.fireGlobalEventCallback("AppDidFailedRegisterRemoteNotification", map);
                    }
                });
    }

    /**
     * A thin pass-through for callers that handle the result themselves; nothing is stored.
     */
    public static void register(Context context, XGIOperateCallback xgiOperateCallback) {
        XGPushManager.registerPush(context, xgiOperateCallback);
    }

    /**
     * @param context
     * @param ic_launcher 透传消息显示在通知栏上的icon，也可以说是大图标
     * @param small_icon  透传消息显示在通知栏上的icon，也可以说是小图标
     */
    public static void init(Context context, @NonNull int ic_launcher, @NonNull int small_icon) {
        XGPro.enableXGPro(context, true);
        // Overwrites any token saved earlier with whatever XGPushConfig reports now.
        SharedPreferencesUtil.put("deviceToken", XGPushConfig.getToken(context));
        XGPushManager.setNotifactionCallback(new XGPushNotifactionCallback() {
            @Override
            public void handleNotify(XGNotifaction xgNotifaction) {
                Log.d("TPush", "NotifactionCallback");
                Map<String ,Object> map = new HashMap<>();
                map.put("title",xgNotifaction.getTitle());
                map.put("content",xgNotifaction.getContent());
                map.put("id",xgNotifaction.getNotifyId());
                // When parsing gives null, the raw custom content is passed through unchanged.
                JSONObject jsonObject = JSON.parseObject(xgNotifaction.getCustomContent());
                if(jsonObject == null){
                    map.put("customcontent",xgNotifaction.getCustomContent());
                }else {
                    if(jsonObject.containsKey("extras")){
                        // Spaces are turned into '+' before decoding, since the Base64 alphabet
                        // has '+' but no space. The decoded bytes become a String in the
                        // platform's default charset.
                        String base = new String(Base64.decode(jsonObject.getString("extras").replace(" ","+"),Base64.NO_WRAP));
                        // The new object holds only the decoded extras, so other keys of the
                        // custom content do not reach listeners. The result is a JSON string with
                        // the single key extras.
                        JSONObject object = new JSONObject();
                        object.put("extras",base);
                        map.put("customcontent",object.toString());
                    }else{
                        map.put("customcontent",xgNotifaction.getCustomContent());
                    }
                }
                // With no activity tracked by AppManager, the notification is posted with the
                // teslaPushClickEvent click. Otherwise only JS info listeners get the map.
                if(AppManager.getLength() < 1){
                    onNotifactionShowedResult(context, xgNotifaction);
                }else{
                    PushModule.pushinfo(map);
                }
            }
        });
        XGCustomPushNotificationBuilder build = new XGCustomPushNotificationBuilder();
        // Maps the notification layout's title, icon, content and time views, so pushed
        // notifications use this layout with the given icons.
        build.setLayoutId(R.layout.notification);
        build.setLayoutTitleId(R.id.title);
        build.setLayoutIconId(R.id.icon);
        build.setLayoutTextId(R.id.content);
        build.setLayoutIconDrawableId(ic_launcher);//通知的大图标
        build.setLayoutTimeId(R.id.time);
        build.setLayoutIconDrawableId(ic_launcher);//通知的大图标
        build.setIcon(small_icon);//通知的小图标
        build.setNotificationLargeIcon(ic_launcher);
        XGPushManager.setDefaultNotificationBuilder(context, build);
        try {
            // Registering here makes the JS name pushModule resolve to this class. A WXException
            // is only printed, and setup still finishes.
            WXSDKEngine.registerModule("pushModule",
                    Xg_app.class);
        } catch (WXException e) {
            e.printStackTrace();
        }
        res_ic_launcher = ic_launcher;
        res_small_icon = small_icon;
    }

    public int icon_res = 0;

    /**
     * 手动显示通知,map中需包含title、content、customcontent和id
     * {"title":"title","content":"content","customcontent":"{}","id":1}
     * 点击通知时发送teslaPushClickEvent广播
     *
     * @param map 通知内容
     */
    @JSMethod
    public void Show_Notifaction(Map map) {
        // Expects title, content and customcontent as strings and id as an Integer. The casts
        // below throw ClassCastException for other types, and a missing id throws
        // NullPointerException when unboxed.
        NotificationManager notifyManager = (NotificationManager) mWXSDKInstance.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mWXSDKInstance.getContext());
        if (res_ic_launcher != 0) {
            Resources res = mWXSDKInstance.getContext().getResources();
            // The bitmap is decoded on every call; with res_ic_launcher at 0 the large icon is
            // left unset.
            Bitmap bmp = BitmapFactoryInstrumentation.decodeResource(res,  res_ic_launcher);
            builder.setLargeIcon(bmp);
        }
        if (res_small_icon != 0) {
            builder.setSmallIcon(res_small_icon);
        }
        builder.setContentTitle((String) map.get("title"));
        builder.setContentText((String) map.get("content"));
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);//默认通知音效
        builder.setSound(sound);
        builder.setWhen(System.currentTimeMillis());

        Intent intent = new Intent("teslaPushClickEvent");
        intent.putExtra("customcontent", (String)map.get("customcontent"));
        intent.putExtra("title", (String)map.get("title"));
        intent.putExtra("content", (String)map.get("content"));
        intent.putExtra("id", (int) map.get("id"));
        // The request code is the notification id, so each shown notification keeps its own
        // PendingIntent; FLAG_CANCEL_CURRENT replaces only the one of a reused id.
        PendingIntent contentIntent = PendingIntent.getBroadcast(mWXSDKInstance.getContext(), (int) map.get("id"), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);

        // Posting with the same id as an earlier notification replaces that notification on
        // screen.
        notifyManager.notify((int) map.get("id"), builder.build());
    }

    /**
     * 将标准json字符串解析成MAP
     * json字符串须为标准格式：
     * {'key':'value'}
     *
     * @param jsonStr json字符串
     * @return 解析结果，失败时返回已解析的部分
     */
    public static HashMap<String, String> parse(String jsonStr) {
        HashMap<String, String> retMap = new HashMap<String, String>();
        // Null or empty input yields an empty map without parsing.
        if (null == jsonStr || "".equals(jsonStr)) {
            return retMap;
        }
        try {
            JSONObject json = JSONObject.parseObject(jsonStr);
            for (Map.Entry<String, Object> entry : json.entrySet()) {
                // Any value that is not a String, such as a number or nested object, throws here.
                // The catch below keeps the entries copied so far.
                retMap.put(entry.getKey(), (String) entry.getValue());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return retMap;
    }

    /**
     * 为通知设置点击时发送的teslaPushClickEvent广播后显示通知
     */
    public static void onNotifactionShowedResult(Context context, XGNotifaction xgno) {
        if (context == null || xgno == null) {
            return;
        }
        // Logs the content intent the library set before it is replaced below.
        Log.i("TAG", "context:" + context + "xgno:" + xgno.getNotifaction().contentIntent);
        Intent intent = new Intent("teslaPushClickEvent");
        intent.putExtra("customcontent", xgno.getCustomContent());
        intent.putExtra("title", xgno.getTitle());
        intent.putExtra("content", xgno.getContent());
        intent.putExtra("id", xgno.getNotifyId());
        // The request code is the notification id, as in Show_Notifaction.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, xgno.getNotifyId(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        xgno.getNotifaction().contentIntent = contentIntent;
        // The assignment replaces the whole flags field, leaving only auto-cancel set.
        xgno.getNotifaction().flags = Notification.FLAG_AUTO_CANCEL;
        // Posts the notification with the replaced intent and flags.
        xgno.doNotify();
    }

    public Xg_app(){
        super();
    }

    public static ArrayMap<String ,XGNotifaction> notifactions = new ArrayMap<String, XGNotifaction>();

    /**
     * 仅在主进程中设置通知回调
     *
     * @param context  Application
     * @param callback 通知回调
     */
    public static void init(Application context, XGPushNotifactionCallback callback) {
        // In any other process the callback is not set and the call does nothing.
        if (isMainProcess(context)) {
            XGPushManager.setNotifactionCallback(callback);
        }
    }

    /**
     * Delegates to PushModule, so listeners added here share its static lists with every other
     * caller.
     */
    @JSMethod
    public void addinfoListener(JSCallback jsCallback) {
        PushModule.addinfoListener(jsCallback);
    }

    @JSMethod
    public void addclickListener(JSCallback jsCallback) {
        PushModule.addclickListener(jsCallback);
    }

    @JSMethod
    public void getDeviceToken(JSCallback jsCallback) {
        PushModule.getDeviceToken(jsCallback);
    }


}
