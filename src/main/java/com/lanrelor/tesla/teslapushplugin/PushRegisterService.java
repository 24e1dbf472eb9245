/*
 * Runs XG push registration in the background and retries it on a timer until a token arrives.
 * Each start with no token yet registers once, guarded by the static single counter. It also sets
 * an alarm 20 seconds out that makes AlarmReceive reset the counter and start the service again.
 * On success the token is cached in pushToken, saved under deviceToken and passed to
 * Xg_app.registJSCB. Once a token is cached, any later start just stops the service, which ends
 * the cycle.
 */
package com.lanrelor.tesla.teslapushplugin;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bbframework.lanrelor.bbstorage.SharedPreferencesUtil;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class PushRegisterService extends Service {

    private static final int PENDING_REQUEST = 0;
    /**
     * Nonzero while a registration attempt is in flight. Only AlarmReceive sets it back to 0, so
     * extra starts in between do nothing.
     */
    public static int single = 0;
    private static final int RETRY_DELAY_MS = 20 * 1000;
    /**
     * Static, so the token outlives a stop of the service; an empty value means no token yet.
     */
    private static String pushToken = "";


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (pushToken.equals("")) {

            if (single > 0) {
                return super.onStartCommand(intent, flags, startId);
            }
            Log.i("pushreg", "startId:::::::" + startId);
            single++;
            XGPushManager.registerPush(this, new XGIOperateCallback() {
                @Override
                public void onSuccess(Object o, int i) {
                    pushToken = o.toString();
                    SharedPreferencesUtil.put("deviceToken", pushToken);
                    if (Xg_app.registJSCB != null) {
                        Xg_app.registJSCB.invokeAndKeepAlive(pushToken);
                    }
                    stopSelf();
                }

                // Nothing is done on failure; the pending alarm drives the next attempt.
                @Override
                public void onFail(Object o, int i, String s) {
                }
            });
            Log.d("pushregser", XGPushConfig.getToken(this));

            AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
            // With RETRY_DELAY_MS = 20 * 1000, an attempt at elapsed time 100000 ms schedules the
            // next start for 120000 ms. Elapsed time counts from boot, and the alarm wakes the
            // device.
            long triggerAtTime = SystemClock.elapsedRealtime() + RETRY_DELAY_MS;


            // The alarm goes to AlarmReceive, which resets single and starts this service again.
            // Reusing one PendingIntent makes each set replace the pending alarm.
            Intent alarmIntent = new Intent(this, AlarmReceive.class);
            alarmIntent.putExtra("PushReg", "PushReg");
            PendingIntent pIntent= PendingIntent.getBroadcast(this,PENDING_REQUEST,alarmIntent,0);   // pendingIntent，即闹钟响的时候所做的事
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,triggerAtTime,pIntent);

        } else {
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
