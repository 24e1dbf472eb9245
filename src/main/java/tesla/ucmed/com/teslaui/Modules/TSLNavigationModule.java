/*
 * Exposes page navigation, app-state queries and nav-bar edits to Weex JavaScript. push starts a
 * BaseActivity with the page options as extras and a fresh callback id, and stores the JS callback
 * under that id in a static map. pop, goBack and backpage later read the callbackid field of the
 * current BaseWeexActivity to invoke or drop that entry while finishing activities through
 * AppManager. The remaining methods query or trim the AppManager stack, or forward nav-bar
 * requests to the engine's IActivityNavBarSetter and answer through WXBridgeManager with
 * MSG_SUCCESS or MSG_FAILED.
 */
package tesla.ucmed.com.teslaui.Modules;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.appfram.navigator.IActivityNavBarSetter;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.utils.WXLogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

import tesla.ucmed.com.teslaui.Activity.BaseActivity;
import tesla.ucmed.com.teslaui.Activity.BaseWeexActivity;
import tesla.ucmed.com.teslaui.WXApplication;
import tesla.ucmed.com.teslaui.util.AppManager;
import tesla.ucmed.com.teslaui.util.ScreenUtil;

public class TSLNavigationModule extends WXModule {
    private static final String WEEXBase = "com.taobao.android.intent.category.WEEXBase";
    private final String WEEX = "com.taobao.android.intent.category.WEEX";
    private static final String INSTANCE_ID = "instanceId";
    public static final String MSG_SUCCESS = "WX_SUCCESS";
    private static final String TAG = "Navigator";
    public static final String MSG_FAILED = "MSG_FAILED";
    /**
     * Static, so a callback stored by one module instance is found by the instance serving a later
     * page; entries are keyed by the callbackid generated in push and are removed when their page
     * is popped or unwound.
     */
    private static ArrayMap<String, JSCallback> jsCallbacks = new ArrayMap<>();
    /**
     * Set by registerAppCount and read by the static notifyAppCount, so native code can push a
     * count to JavaScript without holding a module instance.
     */
    public static JSCallback appCountCallback = null;

    @JSMethod(uiThread = true)
    public void push(String jsonobj, JSCallback jsCallback) {
        // An empty argument returns without starting a page or calling jsCallback.
        if (TextUtils.isEmpty(jsonobj)) {
            return;
        }
        IActivityNavBarSetter activityNavBarSetter = WXSDKEngine.getActivityNavBarSetter();
        // A registered setter that returns true handles the push by itself; the JSON is parsed
        // here only when no setter exists or it declines.
        if (activityNavBarSetter == null || !activityNavBarSetter.push(jsonobj)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonobj);
                String url = jsonObject.optString("url", "");
                // Without a url nothing is started, and jsCallback is neither stored nor invoked.
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    Uri.Builder builder = uri.buildUpon();
                    if (TextUtils.isEmpty(scheme)) {
                        builder.scheme("http");
                    }
                    String screenOrientation = jsonObject.optString("screenOrientation", "portrait");
                    String immergeColor = jsonObject.optString("immergeColor", "");
                    Intent intent = new Intent(mWXSDKInstance.getContext(), BaseActivity.class);
                    intent.addCategory(WEEXBase);
                    intent.putExtra(INSTANCE_ID, mWXSDKInstance.getInstanceId());
                    // option is copied as a string and defaults to "{}" when the key is absent.
                    intent.putExtra("option", jsonObject.has("option") ? jsonObject.getString("option") : "{}");
                    intent.putExtra("url", url);
                    intent.putExtra("hardwareAccelerated", jsonObject.optString("hardwareAccelerated", ""));
                    intent.putExtra("screenOrientation", screenOrientation);
                    intent.putExtra("immergeColor", immergeColor);

                    //回调关联id
                    String callbackid="" + new Random().nextLong() + System.currentTimeMillis();
                    // The id is a random long followed by the current milliseconds, joined as
                    // text, so -42 and 1700 give "-421700"; it reaches the new page as the
                    // callbackid extra.
                    intent.putExtra("callbackid", callbackid);

                    mWXSDKInstance.getContext().startActivity(intent);
                    // The callback is stored only after startActivity returns; if parsing or
                    // starting throws, the catch below logs it and nothing is stored.
                    jsCallbacks.put(callbackid,jsCallback);
                }


            } catch (Exception e) {
                WXLogUtils.eTag(TAG, e);
            }
        }
    }

    @JSMethod(uiThread = true)
    public void pop(Map<String,Object> result) {
        // Finishes "backpages" pages and removes each page's callback, then invokes only the last
        // one found. For a stack A,B,C with backpages 2, C's entry is removed first and then B's,
        // so B's callback (stored when A pushed B) receives result.
        if(result!=null&&result.containsKey("backpages")){
            // The value must be an Integer for this cast; a zero or negative count skips the loop,
            // finishes nothing and invokes nothing.
            int pages = (int) result.get("backpages");
            JSCallback jscallback=null;
            for(int i=0;i<pages;i++){
                // A non-Weex activity is still finished but leaves jscallback unchanged, so the
                // callback comes from the last Weex page found.
                if (AppManager.currentActivity() instanceof BaseWeexActivity){
                    //获取callid
                    String callback_id = ((BaseWeexActivity) AppManager.currentActivity()).callbackid;
                    jscallback = jsCallbacks.get(callback_id);
                    jsCallbacks.remove(callback_id);
                }
                AppManager.finishCurrentActivity();
            }
            //回调js
            if(jscallback!=null){
                jscallback.invoke(result);
            }
        }else {
            // The current page's callback, if any, gets result and is removed. The page is finished
            // even when it is not a Weex page or has no callback.
            if(jsCallbacks.size()>0&&AppManager.currentActivity() instanceof BaseWeexActivity){
                //获取callid
                String callback_id = ((BaseWeexActivity) AppManager.currentActivity()).callbackid;
                //如果找到callback_id对应的回调
                if(jsCallbacks.get(callback_id)!=null){
                    //回调js
                    jsCallbacks.get(callback_id).invoke(result);
                }
                // The id is removed even when no callback was stored under it.
                jsCallbacks.remove(callback_id);
            }
            AppManager.finishCurrentActivity();
        }
    }

    @JSMethod(uiThread = true)
    public void gotoRoot() {
        // Finishes the top activity until one remains; an empty stack or a stack of one is left as
        // is.
        if (AppManager.getActivityStack().size() != 1){
            while(AppManager.getActivityStack().size() > 1){
                AppManager.finishCurrentActivity();
            }
        }
    }

    @JSMethod(uiThread = true)
    public void close(Map<String,Object> result, JSCallback jsCallback) {
        // Trims the stack to its bottom activity in the same way as gotoRoot.
        if (AppManager.getActivityStack().size() != 1){
            while(AppManager.getActivityStack().size() > 1){
                AppManager.finishCurrentActivity();
            }
        }
    }

    /**
     * 回退到第index个界面,保留index及之前的界面
     * @param index
     */
    @JSMethod(uiThread = true)
    public void goBack(int index){
        // Finishes len - index - 1 pages, so with 5 activities and index 1 three are finished,
        // leaving positions 0 and 1; an index of len - 1 or more finishes none.
        int len = AppManager.getLength();
        for(int i=0;i<len-index-1;i++){
            if (AppManager.currentActivity() instanceof BaseWeexActivity){
                //获取callid
                String id = ((BaseWeexActivity) AppManager.currentActivity()).callbackid;
                // Callbacks of the unwound pages are dropped without being invoked.
                if(id!=null&&jsCallbacks.containsKey(id)){
                    jsCallbacks.remove(id);
                }
            }
           AppManager.finishCurrentActivity();
        }
    }

    /**
     * 回退指定页数
     *
     * @param numpage 页数
     */
    @JSMethod(uiThread = true)
    public void backpage(int numpage) {
        // A count larger than the stack finishes nothing at all rather than as many pages as
        // exist.
        if (AppManager.getLength() >= numpage) {
            for (int i = 0; i < numpage; i++) {
                if (AppManager.currentActivity() instanceof BaseWeexActivity){
                    //获取callid
                    String id = ((BaseWeexActivity) AppManager.currentActivity()).callbackid;
                    if(id!=null&&jsCallbacks.containsKey(id)){
                        jsCallbacks.remove(id);
                    }
                }

               AppManager.finishCurrentActivity();
            }
        }
    }

    /**
     * 将应用退到后台
     *
     */
    @JSMethod
    public void moveTaskToBack() {
        ((Activity) mWXSDKInstance.getContext()).moveTaskToBack(true);
    }

    @JSMethod(uiThread = false)
    public void isBackStage(JSCallback callback) {
        // Answers true when WXApplication.mCount is below 1, and false otherwise.
        callback.invoke(WXApplication.mCount < 1);
    }

    @JSMethod(uiThread = true)
    public void canAssistBack(boolean enabled){
        // The flag goes to whatever activity is on top of AppManager's stack, and only when it is
        // a BaseWeexActivity; otherwise the call has no effect.
        if(mWXSDKInstance.getContext()!=null&&AppManager.currentActivity() instanceof BaseWeexActivity){
            ((BaseWeexActivity)AppManager.currentActivity()).canAssistBack = enabled;
        }
    }

    @JSMethod(uiThread = true)
    public void isRootPage(JSCallback callback){
        String contextName = mWXSDKInstance.getContext().toString();
        // Takes the simple class name from the context's toString, so "a.b.IndexActivity@1f2e"
        // yields "IndexActivity"; the answer is sent as the string "true" or "false", not as a
        // boolean.
        String className = contextName.substring(contextName.lastIndexOf(".") + 1, contextName.indexOf("@"));
        if(className.equals("IndexActivity")){
            callback.invoke(String.valueOf(true));
        }else {
            callback.invoke(String.valueOf(false));
        }
    }

    @JSMethod(uiThread = false)
    public void getPageStack(JSCallback callback) {
        List<String> list = new ArrayList<>();
        // Order follows AppManager.getActivityStack iteration; Weex pages report their url, other
        // activities their class name relative to the package.
        for (Activity activity : AppManager.getActivityStack()) {
            if (activity instanceof BaseWeexActivity){
                list.add(((BaseWeexActivity) activity).url);
            }else {
                list.add(activity.getLocalClassName());
            }

        }
        callback.invoke(list);
    }


    @JSMethod()
    public void registerAppCount(JSCallback callback){
        // A later registration replaces the earlier callback.
        appCountCallback =callback;
    }

    public static void notifyAppCount(Object count){
        if(appCountCallback!=null){
            // invokeAndKeepAlive lets the same callback fire on every notification instead of only
            // once.
            appCountCallback.invokeAndKeepAlive(count);
        }
    }

    @JSMethod(uiThread = true)
    public void refreshWeex(Map<String,Object> options) {
        // Replaces this module's instance with a new one on the same context and renders the
        // bundled index.js at ScreenUtil's width and bar-less height.
        mWXSDKInstance = new WXSDKInstance(mWXSDKInstance.getContext());
        mWXSDKInstance.renderByUrl("tag",
                "file://assets/output/index.js",
                null, null, ScreenUtil.DisplayWidth, ScreenUtil.NoBarHeight,
                WXRenderStrategy.APPEND_ONCE);
    }

    //----------------navgationbar
    @JSMethod
    public void setNavBarRightItem(String param, String callback) {
        // Reports MSG_SUCCESS only when param is non-empty, a setter is registered and the setter
        // returns true; callback is a callback id that WXBridgeManager resolves for this instance.
        IActivityNavBarSetter activityNavBarSetter = WXSDKEngine.getActivityNavBarSetter();
        if (!TextUtils.isEmpty(param) && activityNavBarSetter != null && activityNavBarSetter.setNavBarRightItem(param)) {
            WXBridgeManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, MSG_SUCCESS);
        } else {
            WXBridgeManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, MSG_FAILED);
        }
    }

    @JSMethod
    public void clearNavBarRightItem(String canClear, String callback) {
        IActivityNavBarSetter activityNavBarSetter = WXSDKEngine.getActivityNavBarSetter();
        // The clear variants pass canClear straight to the setter without an emptiness check.
        if (activityNavBarSetter != null && activityNavBarSetter.clearNavBarRightItem(canClear)) {
            WXBridgeManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, MSG_SUCCESS);
        } else {
            WXBridgeManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, MSG_FAILED);
        }
    }

    @JSMethod
    public void setNavBarLeftItem(String param, String callback) {
        IActivityNavBarSetter activityNavBarSetter = WXSDKEngine.getActivityNavBarSetter();
        // Same success rule as setNavBarRightItem, applied to the left item.
        if (!TextUtils.isEmpty(param) && activityNavBarSetter != null && activityNavBarSetter.setNavBarLeftItem(param)) {
            WXBridgeManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, MSG_SUCCESS);
        } else {
            WXBridgeManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, MSG_FAILED);
        }
    }

    @JSMethod
    public void clearNavBarLeftItem(String canClear, String callback) {
        IActivityNavBarSetter activityNavBarSetter = WXSDKEngine.getActivityNavBarSetter();
        // Succeeds only when a setter exists and accepts canClear for the left item.
        if (activityNavBarSetter != null && activityNavBarSetter.clearNavBarLeftItem(canClear)) {
            WXBridgeManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, MSG_SUCCESS);
        } else {
            WXBridgeManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, MSG_FAILED);
        }
    }

    @JSMethod
    public void setNavBarMoreItem(String param, String callback) {
        IActivityNavBarSetter activityNavBarSetter = WXSDKEngine.getActivityNavBarSetter();
        // Same success rule as the other set methods, applied to the more item.
        if (!TextUtils.isEmpty(param) && activityNavBarSetter != null && activityNavBarSetter.setNavBarMoreItem(param)) {
            WXBridgeManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, MSG_SUCCESS);
        } else {
            WXBridgeManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, MSG_FAILED);
        }
    }

    @JSMethod
    public void clearNavBarMoreItem(String canClear, String callback) {
        IActivityNavBarSetter activityNavBarSetter = WXSDKEngine.getActivityNavBarSetter();
        // Succeeds only when a setter exists and accepts canClear for the more item.
        if (activityNavBarSetter != null && activityNavBarSetter.clearNavBarMoreItem(canClear)) {
            WXBridgeManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, MSG_SUCCESS);
        } else {
            WXBridgeManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, MSG_FAILED);
        }
    }

    @JSMethod
    public void setNavBarTitle(String param, String callback) {
        IActivityNavBarSetter activityNavBarSetter = WXSDKEngine.getActivityNavBarSetter();
        // The title is forwarded only when non-empty; otherwise MSG_FAILED is sent.
        if (!TextUtils.isEmpty(param) && activityNavBarSetter != null && activityNavBarSetter.setNavBarTitle(param)) {
            WXBridgeManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, MSG_SUCCESS);
        } else {
            WXBridgeManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, MSG_FAILED);
        }
    }
}
