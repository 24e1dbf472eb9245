/*
 * Calls RemoteModule.pushNative the way page script does, off the main thread and against a local
 * test server. It then checks what the call leaves behind: the platform's screen started, the
 * platform and main URLs in Constants, the user's fields in FJZL_AppConfig and the video login
 * data in QAVData. The platform path picks both the screen and the login platform code, 1 to 4 in
 * the order consult, trans, pathology, image. setUp clears every static that pushNative fills, so
 * each test starts with them unset, and tearDown stops the server.
 */
package zj.health.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import standin.server.StandInServer;
import tesla.ucmed.com.teslaui.Activity.BaseActivity;
import tesla.ucmed.com.teslaui.WeexPages;
import zj.health.remote.base.Constants;
import zj.health.remote.base.FJZL_AppConfig;
import zj.health.remote.consult.RemoteConsultationActivity;
import zj.health.remote.image.RemoteImageActivity;
import zj.health.remote.pathology.RemotePathologyActivity;
import zj.health.remote.trans.TwoWayReferralActivity;
import zj.health.remote.video.QAVData;

@RunWith(RobolectricTestRunner.class)
public class RemoteModuleTest {
    private StandInServer server;
    private BaseActivity page;

    @Before
    public void setUp() throws Exception {
        WeexPages.reset();
        // Each test gets its own server, and its url() is handed to the module as every host
        // below.
        server = StandInServer.start(0);
        page = WeexPages.launch();
        // Starts queued by the index launch are dropped, so later getNextStartedActivity returns
        // only what pushNative opened.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Constants.urlModels.clear();
        FJZL_AppConfig.Token = null;
        FJZL_AppConfig.RemoteConsultation_au = null;
        QAVData.sig = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** JS calls RemoteModule.pushNative on its own thread; the video login data comes back on the main thread. */
    private Intent pushNative(String plat, String token) throws Exception {
        JSONObject info = new JSONObject();
        info.put("plat", plat);
        info.put("token", token);
        info.put("requestHost", server.url());
        info.put("imUrl", server.url());
        info.put("pathUrl", server.url() + "/" + plat);
        // pushNative takes a one-element array whose element is the info object serialised to a
        // string, not the object itself.
        final String args = JSON.toJSONString(Collections.singletonList(info.toJSONString()));
        // A throwable on the other thread would not fail the test, so it is carried back in this
        // array and rethrown as an assertion.
        final Throwable[] failure = new Throwable[1];
        Thread js = new Thread(() -> {
            try {
                WeexPages.call(page.getWXSDKInstance(), "RemoteModule", "pushNative", args);
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        js.start();
        // join waits at most 20 seconds, so a call that hangs ends the wait instead of blocking
        // the test.
        js.join(20000);
        if (failure[0] != null) throw new AssertionError(failure[0]);
        // Work posted to the main thread runs only when the looper is idled. The loop idles it
        // every 20 ms until QAVData.sig is set or 3 seconds pass.
        for (long end = System.currentTimeMillis() + 3000; QAVData.sig == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // This is null when nothing was started, which the server-down test relies on.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void eachPlatformOpensItsScreenWithTheUserFilledIn() throws Exception {
        String[] plats = {"work/consult", "work/trans", "work/pathology", "work/image"};
        Class<?>[] screens = {RemoteConsultationActivity.class, TwoWayReferralActivity.class,
                RemotePathologyActivity.class, RemoteImageActivity.class};
        for (int i = 0; i < plats.length; i++) {
            Intent opened = pushNative(plats[i], "expert-token");

            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // Constants.getUrl numbers the platform URLs from 1, so platform i is read back at i +
            // 1.
            assertEquals(server.url() + "/" + plats[i], Constants.getUrl(i + 1));
            // the server was asked for this platform's code
            assertEquals(String.valueOf(i + 1), StandInServer.find(server.data("base").getAsJsonArray("users"),
                    "Token", "expert-token").get("LoginPlatId").getAsString());
        }
        assertEquals(server.url(), Constants.getUrl(Constants.MAIN));
        assertEquals("expert-token", FJZL_AppConfig.Token);
        assertEquals("1001", FJZL_AppConfig.UserId);
        assertEquals("2001", FJZL_AppConfig.DoctorId);
        assertEquals("省人民医院", FJZL_AppConfig.UnitName);
        assertEquals("心内科", FJZL_AppConfig.SectionName);
        assertEquals("1", FJZL_AppConfig.union_id);
        assertEquals(Arrays.asList(1, 2, 3, 4), FJZL_AppConfig.Features);
        // role 112 on platform 1 is the expert, though another platform-1 role follows it
        assertEquals("专家", FJZL_AppConfig.RemoteConsultation_au);
        // QAVTask fetched the doctor's video login data from the QAV server (slot 6)
        assertEquals("sig-2001-1", QAVData.sig);
        assertEquals(1400000001, QAVData.appid);
    }

    @Test
    public void aDoctorWithoutTheExpertRoleIsPending() throws Exception {
        pushNative("work/consult", "doctor-token");

        assertEquals("2002", FJZL_AppConfig.DoctorId);
        assertEquals("待定", FJZL_AppConfig.RemoteConsultation_au);
    }

    @Test
    public void serverNotAnsweringLeavesTheUserUnsetAndOpensNothing() throws Exception {
        // With the server stopped before the call, every request fails, so no user field or video
        // data is set and no screen opens.
        server.stop();

        Intent opened = pushNative("work/image", "expert-token");

        assertNull(FJZL_AppConfig.Token);
        assertNull(QAVData.sig);
        assertNull(opened);
    }
}
