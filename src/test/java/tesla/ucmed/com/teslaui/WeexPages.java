package tesla.ucmed.com.teslaui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.bridge.WXBridgeManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import tesla.ucmed.com.teslaui.Activity.BaseActivity;
import tesla.ucmed.com.teslaui.Activity.BaseWeexActivity;
import tesla.ucmed.com.teslaui.Activity.IndexActivity;
import tesla.ucmed.com.teslaui.Modules.TSLNavigationModule;
import tesla.ucmed.com.teslaui.util.AppManager;

/** Test helper: the host's and the JS side's part around the Weex stand-in. */
public class WeexPages {

    /** Static state survives between tests in one sandbox: start each test from a fresh stack. */
    public static void reset() {
        AppManager.getActivityStack().clear();
        WXApplication.mCount = 0;
        TSLNavigationModule.appCountCallback = null;
        WXBridgeManager.getInstance().sent.clear();
    }

    /** The launcher the manifest names, started as the host starts it. */
    public static BaseActivity launch() {
        WXApplication app = (WXApplication) RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(IndexActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
    }

    /** Starts the activity the app asked for last, as the system would. */
    public static BaseWeexActivity startNext() throws ClassNotFoundException {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return (BaseWeexActivity) Robolectric.buildActivity(type, next).setup().get();
    }

    /** JS calling module.method(args...) from the page of this instance. */
    public static Object call(WXSDKInstance instance, String module, String method, String args) {
        return WXSDKManager.getInstance().getWXBridgeManager()
                .callModuleMethod(instance.getInstanceId(), module, method, JSON.parseArray(args));
    }

    public static List<WXBridgeManager.Message> sent() {
        return WXBridgeManager.getInstance().sent;
    }

    /** Runs the main looper until JS has received n messages (background work included), 5 s at most. */
    public static List<WXBridgeManager.Message> awaitSent(int n) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end && sent().size() < n; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return sent();
    }
}
