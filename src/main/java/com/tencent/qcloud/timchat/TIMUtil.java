/*
 * Sets up the IM SDK once for the app and hands ChatPresenter its history loader. init stores the
 * Application as a static context, clears any notifications still showing, and registers an
 * offline-push handler in the main process only. It then starts the SDK with a saved log level and
 * creates the RefreshEvent singleton. getContext returns null until init has run, so init must
 * come first. setLoadMessageFromLSelfService passes a loader to ChatPresenter through a static
 * field.
 */
package com.tencent.qcloud.timchat;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMLogLevel;
import com.tencent.TIMManager;
import com.tencent.TIMOfflinePushListener;
import com.tencent.TIMOfflinePushNotification;
import com.tencent.qalsdk.sdk.MsfSdkUtils;
import com.tencent.qcloud.timchat.business.InitBusiness;
import com.tencent.qcloud.timchat.event.RefreshEvent;
import com.tencent.qcloud.timchat.ui.presenter.ChatPresenter;
import com.tencent.qcloud.timchat.utils.Foreground;

import java.util.List;

public class TIMUtil {

    private static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    public static void init(Application mainApp) {
        Foreground.init(mainApp);
        // Must be assigned before the next line, which reads the context back through getContext.
        TIMUtil.mContext = mainApp;
        NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        //将之前未显示的通知清空
        notificationManager.cancelAll();
        // The push handler is registered only when running in the main process, so other processes
        // of the same app skip it.
        if (MsfSdkUtils.isMainProcess(mainApp)) {
            TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
                @Override
                public void handleNotification(TIMOfflinePushNotification notification) {
                    // Only groups set to ReceiveAndNotify raise a system notification; pushes with
                    // any other option are dropped without a log line.
                    if (notification.getGroupReceiveMsgOpt() == TIMGroupReceiveMessageOpt.ReceiveAndNotify) {
                        //消息被设置为需要提醒
                        Log.d("TIM", notification.toString());
                        notification.doNotify(mainApp, R.mipmap.ic_launcher);
                    }
                }
            });
        }
        //==================IM初始化======================================================================
        SharedPreferences pref = mainApp.getSharedPreferences("data", Context.MODE_PRIVATE);
        //若获取不到，则给默认值debug
        int loglvl = pref.getInt("loglvl", TIMLogLevel.DEBUG.ordinal());
        // The level is stored and passed as the enum's ordinal under key loglvl in the "data"
        // preferences, not as the enum itself.
        InitBusiness.start(mainApp, loglvl);
        //创建RefreshEvent单例
        RefreshEvent.getInstance();
    }

    public static void setLoadMessageFromLSelfService(ChatPresenter.LoadMessageFromLSelfService loadMessageFromLSelfService) {
        // This is a static field, so the most recently set loader serves every ChatPresenter.
        ChatPresenter.loadMessageFromLSelfService = loadMessageFromLSelfService;
    }


    @SuppressLint("NewApi")
    private static boolean shouldMiInit() {
        // Returns true only when some running process has both this process's pid and a name equal
        // to the package name, i.e. this is the main process.
        ActivityManager am = ((ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getContext().getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
