/*
 * Weex navigation module that opens a page in NoBackBaseActivity from a JSON description and can
 * finish the current activity. open first offers the JSON to the SDK's nav-bar setter. If the
 * setter does not take it, open reads "url" and "option", starts the activity for a result and
 * reports the outcome to the JS callback id as MSG_SUCCESS or MSG_FAILED.
 */
package tesla.ucmed.com.teslaui.Modules;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.utils.WXLogUtils;

import java.util.Map;

import org.json.JSONObject;

import tesla.ucmed.com.teslaui.Activity.NoBackBaseActivity;

public class TSLPresentModule extends WXModule {
    private static final String TAG = "Navigator";
    private static final String WEEXBase = "com.taobao.android.intent.category.WEEXBase";
    private static final String INSTANCE_ID = "instanceId";

    public static final String MSG_FAILED = "MSG_FAILED";
    public static final String MSG_SUCCESS = "WX_SUCCESS";

    @JSMethod(uiThread = true)
    public void open(String json, String callback) {
        if (!TextUtils.isEmpty(json)) {
            // If the registered setter accepts the push, no activity is started and success is
            // reported right away.
            if (WXSDKEngine.getActivityNavBarSetter() != null && WXSDKEngine.getActivityNavBarSetter().push(json)) {
                WXBridgeManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, MSG_SUCCESS);
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(json);
                // optString yields "" for a missing url, which skips the launch and falls through
                // to the failure callback after the try block.
                String url = jsonObject.optString("url", "");
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    Uri.Builder builder = uri.buildUpon();
                    if (TextUtils.isEmpty(scheme)) {
                        builder.scheme("http");
                    }

                    Intent intent = new Intent(mWXSDKInstance.getContext(), NoBackBaseActivity.class);
                    intent.addCategory(WEEXBase);
                    intent.putExtra(INSTANCE_ID, mWXSDKInstance.getInstanceId());
                    // The option is passed on as a raw JSON string, with "{}" when it is absent.
                    intent.putExtra("option", jsonObject.has("option") ? jsonObject.getString("option") : "{}");
                    intent.putExtra("url", url);
                    ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, 0);
                    // Success only means the start request was issued, not that the page loaded.
                    WXBridgeManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, MSG_SUCCESS);
                    return;
                }
            } catch (Exception e) {
                // Invalid JSON or any error while building or starting the intent is logged and
                // reported as MSG_FAILED.
                WXLogUtils.eTag(TAG, e);
                WXBridgeManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, MSG_FAILED);
                return;
            }
        }

        // Reached when the json string is empty, or when it parses but has no url.
        WXBridgeManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, MSG_FAILED);
    }

    /**
     * The option map and callback are ignored; the Activity hosting this instance is finished and
     * nothing is reported back to JS.
     */
    @JSMethod(uiThread = true)
    public void close(Map option, JSCallback jsCallback) {
        ((Activity)mWXSDKInstance.getContext()).finish();

    }
}
