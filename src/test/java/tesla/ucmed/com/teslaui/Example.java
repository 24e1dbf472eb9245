package tesla.ucmed.com.teslaui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.bridge.WXBridgeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import tesla.ucmed.com.teslaui.Activity.BaseWeexActivity;
import tesla.ucmed.com.teslaui.Modules.BFCacheModule;
import tesla.ucmed.com.teslaui.util.AppManager;

/**
 * The README's example (not part of the normal test run):
 * mvn -B test -Dtest=Example -Dmodule=commonModule -Dmethod=add -Dargs='[4, "cb1"]'
 * Starts the app from its manifest (Application, launcher), calls the module's method by name with
 * the JSON arguments the way the Weex engine does (a string argument in a JSCallback parameter is
 * a callback id), starts the pages the call opens, then prints what each JSCallback and global
 * event received, the activity now on top and its texts, and saves a screenshot of it
 * (-Dscreenshot, default target/example.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Example {

    @Test
    public void run() throws Exception {
        String module = System.getProperty("module", "commonModule");
        String method = System.getProperty("method", "add");
        String args = System.getProperty("args", "[4, \"cb1\"]");
        long waitMs = Long.parseLong(System.getProperty("wait", "3000"));

        WXApplication app = (WXApplication) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launch);
        String fwq = System.getProperty("fwq");
        if (fwq != null) {
            // the records (EMR) server setting, read by Constants.getLoginUrl
            app.getSharedPreferences("fwq", 0).edit().putString("fuwuqi", fwq).commit();
        }
        String cache = System.getProperty("cache");
        if (cache != null) {
            // what the pages keep in BFCacheModule (baseurl, token, unionid, doctorId, ...)
            for (Map.Entry<String, Object> e : JSON.parseObject(cache).entrySet()) {
                new BFCacheModule().setString(e.getKey(), e.getValue().toString());
            }
        }
        BaseWeexActivity page = (BaseWeexActivity) AppManager.currentActivity();
        System.out.println("started " + page.getClass().getName() + " showing " + page.url);
        // the renderer's part: the page's elements, ref -> registered component name
        com.alibaba.fastjson.JSONObject components = JSON.parseObject(System.getProperty("components", "{}"));
        for (String ref : components.keySet()) {
            WXSDKManager.getInstance().getWXRenderManager().createComponent(
                    page.getWXSDKInstance(), ref, components.getString(ref));
        }

        Object result = WXSDKManager.getInstance().getWXBridgeManager().callModuleMethod(
                page.getWXSDKInstance().getInstanceId(), module, method, JSON.parseArray(args));
        System.out.println("called " + module + "." + method + args + " -> " + result);

        int seen = 0;
        for (long end = System.currentTimeMillis() + waitMs; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                start(next);
            }
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                Class<? extends Service> type = Class.forName(next.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(type, next).create().startCommand(0, 1);
            }
            int now = WXBridgeManager.getInstance().sent.size();
            if (now > seen) {
                seen = now;
                end = System.currentTimeMillis() + 300;
            }
            Thread.sleep(20);
        }
        for (WXBridgeManager.Message m : WXBridgeManager.getInstance().sent) {
            System.out.println("JS received: " + m);
        }

        Activity top = AppManager.currentActivity();
        System.out.println("activity on top: " + (top == null ? "none" : top.getClass().getName()));
        if (top != null) {
            View root = top.getWindow().getDecorView();
            printTexts(root);
            int w = root.getWidth() > 0 ? root.getWidth() : 480;
            int h = root.getHeight() > 0 ? root.getHeight() : 800;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File(System.getProperty("screenshot", "target/example.png")).getAbsoluteFile();
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file);
        }
    }

    private static void start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(type, intent).setup();
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
