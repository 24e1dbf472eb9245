package tesla.ucmed.com.teslaui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.obmerex.collect.TestServer;
import com.obmerex.collect.updata.UpdataUtils;
import com.obmerex.collect.updata.model.AppUpdataModel;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.bridge.WXBridgeManager;
import com.welvilio.agent.android.harvest.crash.CrashInfo;
import com.welvilio.agent.android.harvest.crash.CrashRecord;
import com.welvilio.agent.android.harvest.crash.ThreadInfo;
import com.welvilio.sdk.proto.PBSDKData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
 * (-Dscreenshot, default target/example.png). The README tells the options for the libraries the
 * app carries (-Dserve, -Dopen, -Dtap, -Dback, -Dqr, -Dupdata, -Dcrash).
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

        if (System.getProperty("module") != null || System.getProperty("open") == null
                && System.getProperty("updata") == null && System.getProperty("crash") == null) {
            call(page, module, method, JSON.parseArray(args));
        }

        String serve = System.getProperty("serve");
        if (serve != null) {
            // -Dserve=port: a course page on 127.0.0.1 linking a 3-page PDF and the scanner, and an APK
            TestServer server = new TestServer(Integer.parseInt(serve));
            server.file("/course.html", "<a href=\"book.pdf\">book</a> <a href=\"course.html?action=scan\">scan</a>".getBytes("UTF-8"));
            server.file("/book.pdf", TestServer.pdf(3));
            server.file("/app.apk", new byte[64 * 1024]);
        }
        String qr = System.getProperty("qr");
        if (qr != null) {
            // -Dqr=text: the frame the scanner stand-in sees (scan.png) shows that text's QR code
            Files.write(new File(app.getExternalFilesDir(null), "scan.png").toPath(), TestServer.qrCode(qr));
        }
        String open = System.getProperty("open");
        if (open != null) {
            // -Dopen=activity -Dextras=JSON object: opens that screen with the extras (as strings)
            Intent intent = new Intent().setClassName(app, open);
            JSON.parseObject(System.getProperty("extras", "{}")).forEach((k, v) -> intent.putExtra(k, String.valueOf(v)));
            start(intent);
        }
        String updata = System.getProperty("updata");
        if (updata != null) {
            // -Dupdata=AppUpdataModel as JSON: the update dialog over the screen on top; the user takes the update
            AlertDialog dialog = (AlertDialog) UpdataUtils.updata(AppManager.currentActivity(),
                    JSON.parseObject(updata, AppUpdataModel.class), null);
            dialog.show();
            System.out.println("update dialog" + (shadowOf(dialog).isCancelable() ? "" : " (can't be cancelled)") + ":");
            printTexts(dialog.getWindow().getDecorView());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        String crash = System.getProperty("crash");
        if (crash != null) {
            // -Dcrash=message: the crash record of an exception with that message, then an ANR log
            new CrashRecord(new IllegalStateException(crash), SystemClock.uptimeMillis());
            printLog("crash", CrashInfo.takePending());
            ThreadInfo.submitAnrLog(PBSDKData.ANRLog.newBuilder(), SystemClock.uptimeMillis());
            printLog("ANR", CrashInfo.takePending());
        }

        settle(app, waitMs);
        String then = System.getProperty("then");
        if (then != null) {
            // -Dthen='[module, method, args]': the page's next call, once the first has settled
            com.alibaba.fastjson.JSONArray next = JSON.parseArray(then);
            call(page, next.getString(0), next.getString(1), next.getJSONArray(2));
            settle(app, waitMs);
        }
        if (Boolean.getBoolean("back")) {
            // -Dback: then the user presses Back on the screen on top
            Activity shown = AppManager.currentActivity();
            System.out.println("Back pressed on " + shown.getClass().getName() + ", which showed:");
            printTexts(shown.getWindow().getDecorView());
            shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            settle(app, waitMs);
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

    /** The page's script calling module.method(args), as the engine hands it on. */
    private static void call(BaseWeexActivity page, String module, String method, com.alibaba.fastjson.JSONArray args) {
        Object result = WXSDKManager.getInstance().getWXBridgeManager().callModuleMethod(
                page.getWXSDKInstance().getInstanceId(), module, method, args);
        System.out.println("called " + module + "." + method + args + " -> " + result);
    }

    /** Runs the main looper and the host's part (starting the screens and services asked for) until things settle. */
    private static void settle(WXApplication app, long waitMs) throws Exception {
        int seen = WXBridgeManager.getInstance().sent.size();
        for (long end = System.currentTimeMillis() + waitMs; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                Activity from = AppManager.currentActivity();
                start(next, from, shadowOf(from).getNextStartedActivityForResult().requestCode);
            }
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                Class<? extends Service> type = Class.forName(next.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(type, next).create().startCommand(0, 1);
            }
            closeFinished();
            if (AppManager.currentActivity() != null) {
                browse(AppManager.currentActivity().getWindow().getDecorView());
            }
            int now = WXBridgeManager.getInstance().sent.size();
            if (now > seen) {
                seen = now;
                end = System.currentTimeMillis() + 300;
            }
            Thread.sleep(20);
        }
    }

    /** A screen started here, and for one started for a result (requestCode 0 or more), the screen that asked. */
    private record Screen(ActivityController<? extends Activity> controller, Activity from, Intent intent, int requestCode) {
    }

    private static final List<Screen> screens = new ArrayList<>();

    private static void start(Intent intent) throws ClassNotFoundException {
        start(intent, null, -1);
    }

    /**
     * Starts the screen the intent names. The user allows a permission request; an intent for no
     * screen of the app (such as an install) is printed.
     */
    private static void start(Intent intent, Activity from, int requestCode) throws ClassNotFoundException {
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            String[] names = intent.getStringArrayExtra(PERMISSION_NAMES);
            System.out.println("permission allowed: " + String.join(", ", names));
            shadowOf(from.getApplication()).grantPermissions(names);
            shadowOf(from).receiveResult(intent, Activity.RESULT_OK, new Intent()
                    .putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, new int[names.length]));
            return;
        }
        if (intent.getComponent() == null) {
            System.out.println("started outside the app: " + intent.getAction() + " " + intent.toUri(0));
            return;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.add(new Screen(Robolectric.buildActivity(type, intent).setup(), from, intent, requestCode));
    }

    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    /** Closes each screen that finished, handing its result to the screen that asked for one. */
    private static void closeFinished() {
        for (Iterator<Screen> it = screens.iterator(); it.hasNext(); ) {
            Screen screen = it.next();
            Activity activity = screen.controller().get();
            if (activity.isFinishing()) {
                it.remove();
                screen.controller().pause().stop().destroy();
                System.out.println("closed " + activity.getClass().getName() + ", result " + shadowOf(activity).getResultCode());
                if (screen.requestCode() >= 0) {
                    shadowOf(screen.from()).receiveResult(screen.intent(), shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                }
            }
        }
    }

    private static final Map<WebView, String> loaded = new HashMap<>();

    /**
     * The browser core's part for the WebViews on the screen (Robolectric's loads nothing): fetches
     * each page the view is given and reports it to the screen, and prints it and each script sent
     * to it; -Dtap=text then taps the page's link of that text, once.
     */
    private static void browse(View view) throws IOException {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                browse(((ViewGroup) view).getChildAt(i));
            }
        }
        String url = view instanceof WebView ? shadowOf((WebView) view).getLastLoadedUrl() : null;
        if (url == null || url.equals(loaded.put((WebView) view, url))) {
            return;
        }
        if (url.startsWith("javascript:")) {
            System.out.println("page ran " + url);
            return;
        }
        WebView web = (WebView) view;
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        String page = "";
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            System.out.println("page loaded " + url + ": " + page);
        } catch (IOException e) {
            client.onReceivedError(web, WebViewClient.ERROR_CONNECT, e.toString(), url);
            System.out.println("page failed " + url + ": " + e);
        }
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        client.onPageFinished(web, url);
        String tap = System.getProperty("tap");
        Matcher link = Pattern.compile("href=\"([^\"]*)\">" + Pattern.quote(String.valueOf(tap)) + "</a>").matcher(page);
        if (tap != null && link.find()) {
            System.clearProperty("tap");
            String href = new URL(new URL(url), link.group(1)).toString();
            System.out.println("tapped " + href);
            if (!client.shouldOverrideUrlLoading(web, href)) {
                web.loadUrl(href);
            }
        }
    }

    private static void printLog(String kind, PBSDKData.CrashLog.Builder log) {
        SimplePropertyPreFilter withoutThreads = new SimplePropertyPreFilter();
        withoutThreads.getExcludes().add("otherThreadList");
        System.out.println(kind + " log handed over: " + JSON.toJSONString(log, withoutThreads)
                + ", with the stacks of " + log.getOtherThreadList().size() + " other threads");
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
