/*
 * On creation, the application stores itself in a static field, installs a crash handler, copies
 * Constants.isDebug into AppConfig and HttpConstants, and builds the HttpClient. The HTTP library
 * obtains that client through getHttpClient. It also gets the failure handler and the session
 * string from this class.
 */
package zj.health.remote.base;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.widget.Toast;

import com.yaming.httpclient.RequestFail;
import com.yaming.httpclient.abs.AbsHttpContext;
import com.yaming.httpclient.client.HttpClient;
import com.yaming.httpclient.client.HttpConstants;

public class AppContext extends AbsHttpContext {
    private HttpClient httpClient;

    /**
     * Null until onCreate runs; getAppContext returns it as is, so callers before that point get
     * null.
     */
    public static AppContext appContext;
    public static boolean NewsNeedUpdate = false;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so that classes in secondary dex files can be loaded during
        // startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        configCollectCrashInfo();
        setDebug();
        initHttp();
    }


    public void setDebug() {
        AppConfig.debug(Constants.isDebug);
        HttpConstants.debug(Constants.isDebug);
    }

    /**
     * 收集程序崩溃信息
     */
    private void configCollectCrashInfo() {
        CrashExceptionHandler crashExceptionHandler = new CrashExceptionHandler(this);
        Thread.setDefaultUncaughtExceptionHandler(crashExceptionHandler);
    }

    private void initHttp() {
        httpClient = new HttpClient(this);
    }

    public static AppContext getAppContext() {
        return appContext;
    }

    @Override
    public HttpClient getHttpClient() {
        return httpClient;
    }

    private RequestFail requestFail = new RequestFail() {
        @Override
        public void fail(boolean show, Activity activity, int code, String... messages) {
            // 401 or 403 clears the stored password and raises NewsNeedUpdate. Code 0 is silent.
            // Any other code shows messages[0] in a toast, so at least one message is required.
            if (code == 401 || code == 403) {
                NewsNeedUpdate = true;
                AppConfig.getInstance(activity).set(AppConfig.PASS_WORD, "");
            } else if (code != 0) {
                Toast.makeText(activity, messages[0], Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public RequestFail getRequestFail() {
        return requestFail;
    }

    /**
     * getUserName is called first so that the cached user name, which is the decryption key, is
     * loaded before SESSION_ID is decrypted. The result is null when no session is stored.
     */
    @Override
    public String getSession() {
        AppConfig config = AppConfig.getInstance(this);
        String s = config.getUserName();
        s = config.getDecrypt(AppConfig.SESSION_ID);
        return s;
    }
}
