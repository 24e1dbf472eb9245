/*
 * Exercises the push module registered as "pushModule" through the bridge call JS uses, with
 * Robolectric shadows for network, alarms, services and notifications. js() makes the call and
 * then drains the main looper so posted work finishes; answers() reads back what the bridge sent
 * to a callback id of this page. Registration is tested offline and then online through its retry
 * alarm. Incoming pushes are checked with no page open, where they become notifications, and with
 * a BaseActivity open, where they go to the info listeners. Notifications shown from JS are
 * checked on click.
 */
package com.lanrelor.tesla.teslapushplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.WXBridgeManager;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import tesla.ucmed.com.teslaui.Activity.BaseActivity;
import tesla.ucmed.com.teslaui.util.AppManager;

/** "pushModule" as the app registers it at start, called as the Weex bridge calls it. */
@RunWith(RobolectricTestRunner.class)
public class PushModuleTest {
    private Application app;
    /**
     * js() and answers() both use this instance's id, so callbacks sent to other instances are
     * ignored.
     */
    private WXSDKInstance page;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        page = new WXSDKInstance(app);
        // No page is open yet: pages left by earlier tests in this JVM are not this app's.
        AppManager.getActivityStack().clear();
    }

    private void js(String method, Object... args) {
        WXBridgeManager.getInstance().callModuleMethod(page.getInstanceId(), "pushModule", method, new JSONArray(Arrays.asList(args)));
        // Idling runs the main-thread work the call posted, so answers and notifications exist by
        // the time js() returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What JS received on one callback id, in order. */
    private List<Object> answers(String callbackId) {
        List<Object> data = new ArrayList<>();
        // The bridge keeps each message it sent in sent; filtering on instance id and callback
        // name keeps this page's answers in send order.
        for (WXBridgeManager.Message m : WXBridgeManager.getInstance().sent) {
            if (m.instanceId.equals(page.getInstanceId()) && m.name.equals(callbackId)) {
                data.add(m.data);
            }
        }
        return data;
    }

    /** Runs the service the last startService asked for, as the system would. */
    private void runStartedService() {
        // Runs PushRegisterService with the intent of the last startService, through create and
        // onStartCommand with flags 0 and start id 1. The service runs only when a test calls
        // this.
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(PushRegisterService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline; online means a connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Sends a notification's click as the system does, and delivers the broadcast. */
    private void click(Notification notification) throws Exception {
        // The content intent is sent as a tap would send it, and the idle then delivers the
        // broadcast it carries.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registerAnswersTheTokenAfterTheRetryAlarmAndGetDeviceTokenReadsItBack() throws Exception {
        // Registering while offline must answer nothing on "reg" and schedule a retry alarm
        // instead.
        setOnline(false);
        js("registerJS", "reg");
        runStartedService();
        assertTrue(answers("reg").isEmpty());

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Intent retry = shadowOf(alarm.operation).getSavedIntent();
        // The alarm's pending intent must target AlarmReceive and carry "PushReg" under the key
        // "PushReg".
        assertEquals(AlarmReceive.class.getName(), retry.getComponent().getClassName());
        assertEquals("PushReg", retry.getStringExtra("PushReg"));
        setOnline(true);
        // Firing the alarm once online must lead to a new service start, which runStartedService
        // then runs.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        runStartedService();

        List<Object> tokens = answers("reg");
        // Exactly one answer, a nonempty token, must reach "reg" after the retry. getDeviceToken
        // must then answer the same list on its own callback.
        assertEquals(1, tokens.size());
        assertTrue(((String) tokens.get(0)).length() > 0);
        js("getDeviceToken", "tok");
        assertEquals(tokens, answers("tok"));
    }

    @Test
    public void pushesWithNoPageOpenArePostedInTheCustomLayoutAndTheOlderClickReachesTheClickListeners() throws Exception {
        // The click listener is added first so the tapped notification has somewhere to report.
        js("addclickListener", "click");

        // deliver hands a push to the app with a title, content and custom content.
        XGPushManager.deliver(app, "Report ready", "Consult 12 has a report", "{\"consultId\":\"12\"}");
        XGPushManager.deliver(app, "Notice", "Plain", "{}");

        List<Notification> posted = notifications().getAllNotifications();
        assertEquals(2, posted.size());
        // The first posted notification must use the module's own layout.
        assertEquals(R.layout.notification, posted.get(0).contentView.getLayoutId());
        // the older one, still shown: its tap keeps its own extras
        click(posted.get(0));
        // The tap must send a map with the older push's title and custom content, not those of the
        // newer push.
        Map<?, ?> clicked = (Map<?, ?>) answers("click").get(0);
        assertEquals("Report ready", clicked.get("title"));
        assertEquals("{\"consultId\":\"12\"}", clicked.get("customcontent"));
    }

    @Test
    public void pushWithAPageOpenGoesToTheInfoListenersWithItsExtrasDecoded() {
        // With a BaseActivity set up, a page counts as open, so pushes must not post
        // notifications.
        ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class).setup();
        js("addinfoListener", "info");
        // The extras are Base64 without line wrap and ride inside the first push's custom content.
        String extras = Base64.encodeToString("{\"page\":\"consult\"}".getBytes(), Base64.NO_WRAP);

        XGPushManager.deliver(app, "New consult", "From Dr. Li", "{\"extras\":\"" + extras + "\",\"k\":1}");
        XGPushManager.deliver(app, "Notice", "Plain", "{\"k\":\"v\"}");

        List<Object> infos = answers("info");
        assertEquals(2, infos.size());
        Map<?, ?> first = (Map<?, ?>) infos.get(0);
        assertEquals("New consult", first.get("title"));
        // In the first answer the custom content is JSON whose "extras" holds the decoded text,
        // not the Base64. The second push has no extras, so its custom content passes as sent.
        assertEquals("{\"page\":\"consult\"}", JSONObject.parseObject((String) first.get("customcontent")).getString("extras"));
        assertEquals("{\"k\":\"v\"}", ((Map<?, ?>) infos.get(1)).get("customcontent"));
        // No notification may be posted while a page is open.
        assertEquals(0, notifications().size());
        screen.destroy();
    }

    @Test
    public void shownNotificationClickReachesClickListenersOnlyWithCustomContentAndBringsTheAppToFront() throws Exception {
        js("addclickListener", "click");
        JSONObject withContent = new JSONObject();
        withContent.put("title", "Reminder");
        withContent.put("content", "Video consult at 3 pm");
        withContent.put("customcontent", "{\"roomId\":\"7\"}");
        withContent.put("id", 7);
        // Show_Notifaction posts a notification under the given id, 7 here, which getNotification
        // then finds.
        js("Show_Notifaction", withContent);

        click(notifications().getNotification(7));

        Map<?, ?> clicked = (Map<?, ?>) answers("click").get(0);
        // The click answer carries the id as the number 7 and the custom content as sent.
        assertEquals(7, clicked.get("id"));
        assertEquals("{\"roomId\":\"7\"}", clicked.get("customcontent"));
        // The tap must also start BaseActivity, bringing the app to the front.
        assertEquals(BaseActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        JSONObject plain = new JSONObject();
        plain.put("title", "Hello");
        plain.put("content", "No extras");
        plain.put("id", 8);
        js("Show_Notifaction", plain);
        click(notifications().getNotification(8));

        // A notification without custom content must add no answer on "click", yet its tap must
        // still start BaseActivity.
        assertEquals(1, answers("click").size());
        assertEquals(BaseActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
