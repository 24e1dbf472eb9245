package tesla.ucmed.com.teslaui.Modules;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import zj.health.remote.base.AppContext;

/**
 * A string store shared by the pages and the native code: JS keeps values here (e.g. "baseurl",
 * "unionid", "token", "doctorId", "isPush") and native code reads them with getString. Kept in the
 * app's preferences file "BFCache"; an unset key reads "".
 */
public class BFCacheModule extends WXModule {
    private static SharedPreferences prefs() {
        return AppContext.getAppContext().getSharedPreferences("BFCache", Context.MODE_PRIVATE);
    }

    @JSMethod(uiThread = false)
    public void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return prefs().getString(key, "");
    }
}
