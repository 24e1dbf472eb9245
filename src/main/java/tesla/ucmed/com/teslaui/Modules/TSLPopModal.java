/*
 * Shows a separate Weex JS bundle as a popup anchored under a component of the calling page, and
 * relays results from that popup back to the caller. pop records the anchor component, the JS
 * callback and the popup data, then createInstance works out where to load the bundle from and
 * renders it into a fresh nested instance. When that instance's view is created it is placed in a
 * PopupWindow below the anchor, and the whole window is dimmed until the popup is dismissed. Code
 * inside the popup calls close or returndata, which send dismiss or callback through the bridge to
 * the module on the parent instance, since that module owns the popup and the stored callback. The
 * NestedContainer methods do nothing.
 */
package tesla.ucmed.com.teslaui.Modules;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.ui.component.NestedContainer;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.utils.WXLogUtils;

import java.io.File;
import java.util.Map;

import tesla.ucmed.com.teslaui.util.Bundle_confing;
import tesla.ucmed.com.teslaui.util.FileUtil;
import tesla.ucmed.com.teslaui.util.SimpleCrypto;

public class TSLPopModal extends WXModule implements NestedContainer {
    /**
     * Anchor component, looked up by ref in pop; if it is null the bundle still renders but no
     * popup is shown.
     */
    private WXComponent mComponent;
    private String src;
    /**
     * Built with String.valueOf, so a missing "data" key becomes the text "null" and is passed to
     * the bundle as its init data.
     */
    private String alertData;
    private String animation;
    /**
     * Only one nested instance is kept; each pop destroys the previous one before creating its
     * replacement.
     */
    private NestedInstance mNestedInstance;
    /**
     * Created once and reused by later pops, which only swap its content view.
     */
    private PopupWindow mPopupWindow;
    /**
     * Set by pop. callback fires it and keeps it alive; dismiss fires it one last time and then
     * clears it.
     */
    private JSCallback jsCallback;

    @JSMethod(uiThread = true)
    public void pop(Map<String, Object> param, String ref, JSCallback jsCallback) {
        // The ref is resolved inside this page's own instance, so it must name a component of the
        // page that calls pop.
        mComponent = WXSDKManager.getInstance().getWXRenderManager().getWXComponent(mWXSDKInstance.getInstanceId(), ref);
        this.jsCallback = jsCallback;
        // Without "src" nothing is rendered, but the anchor and callback have already been
        // replaced by this call's values.
        if(param.containsKey("src")){
            src = (String)param.get("src");
            alertData = String.valueOf(param.get("data"));
            createInstance();
        }
    }

    @JSMethod
    public void close(Map param) {
        // The map becomes the only element of the argument list, so dismiss on the parent module
        // receives it as its Map parameter.
        JSONArray array = new JSONArray();
        array.add(param);
        // The cast requires the calling instance to be a NestedInstance, which holds only for code
        // running inside a popup created by createInstance.
        WXSDKManager.getInstance().getWXBridgeManager().callModuleMethod(((NestedInstance)mWXSDKInstance).getFatherInstance().getInstanceId(),"TSLPopModal","dismiss",array);
    }
    @JSMethod(uiThread = true)
    public void dismiss(Map map) {
        // Guards against a popup that was never shown or that was already closed by a touch
        // outside it.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        if(jsCallback != null){
            jsCallback.invoke(map);
        }
        // Clearing after the final invoke makes a second dismiss close the window without calling
        // JS again.
        jsCallback=null;
    }
    @JSMethod(uiThread = false)
    public void callback(Map map){
        if(jsCallback!=null){
            // invokeAndKeepAlive lets the popup send several results through returndata before
            // dismiss sends the final one.
            jsCallback.invokeAndKeepAlive(map);
        }
    }
    @JSMethod
    public void returndata(Map param) {
        JSONArray array = new JSONArray();
        array.add(param);
        WXSDKManager.getInstance().getWXBridgeManager().callModuleMethod(((NestedInstance)mWXSDKInstance).getFatherInstance().getInstanceId(),"TSLPopModal","callback",array);
    }
    private void backgroundAlpha(float bgAlpha) {
        // Changing the window's alpha fades the whole activity, and this needs the instance
        // context to be an Activity.
        WindowManager.LayoutParams lp = ((Activity)mWXSDKInstance.getContext()).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity)mWXSDKInstance.getContext()).getWindow().setAttributes(lp);
    }
    private WXSDKInstance createInstance() {
        // The previous popup's instance is destroyed before a new one replaces it.
        if (mNestedInstance != null) {
            mNestedInstance.destroy();
        }
        mNestedInstance = new NestedInstance(mWXSDKInstance);
        mNestedInstance.registerRenderListener(new IWXRenderListener() {
            @Override
            public void onViewCreated(WXSDKInstance instance, View view) {
                if (mComponent != null) {
                    if (mPopupWindow == null) {
                        mPopupWindow = new PopupWindow(mWXSDKInstance.getContext());
                    }
                    // The listener runs however the popup closes, including a touch outside, so
                    // the dimming is always undone.
                    mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            backgroundAlpha(1f);
                        }
                    });
                    mPopupWindow.setContentView(view);
                    mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    //设置PopupWindow外部区域是否可触摸
                    mPopupWindow.setOutsideTouchable(true); //设置非PopupWindow区域可触摸
                    // The popup opens just below the anchor component's native view.
                    mPopupWindow.showAsDropDown(mComponent.getHostView());
                    // Dimming comes after showing, so the popup itself is not affected.
                    backgroundAlpha(0.4f);
                }
            }

            @Override
            public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
                WXLogUtils.d("RenderSuccess");
            }

            @Override
            public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
                WXLogUtils.d("RefreshSuccess");
            }

            @Override
            public void onException(WXSDKInstance instance, String errCode, String msg) {
                WXLogUtils.d(msg);
            }
        });
        // Appends ".js" when it is missing: for example "pages/alert" becomes "pages/alert.js",
        // while "pages/alert.js" is left unchanged.
        String url = src;
        if(!src.endsWith(".js")){
            url = url+".js";
        }
        // This also matches "https" URLs. The remote bundle is loaded with null init data, so
        // alertData is not passed on this path.
        if (url.startsWith("http")) {
            AlertRenderByUrl(url);
        } else {
            // A bundle mode other than these three renders nothing, and no popup appears.
            switch (Bundle_confing.getUse_bundle()){
                case "assets_bundle":
                    // The asset text goes through SimpleCrypto.config_dectypt before it is
                    // rendered as a template.
                    String js = SimpleCrypto.config_dectypt(FileUtil.loadAsset(
                            Bundle_confing.getAssets_js(url),
                            mWXSDKInstance.getContext()));
                    AlertRender(js, null,alertData);
                    break;
                case "context_bundle":
                    // Prefers a file on the device at the configured path and falls back to the
                    // copy in assets when that file does not exist.
                    if(new File(Bundle_confing.getContext_url_js(url)).exists()){
                        AlertRender(SimpleCrypto.config_dectypt(FileUtil.loadFile(
                                Bundle_confing.getContext_url_js(url),mWXSDKInstance.getContext())),null,alertData);
                    }else {
                        String assetJs = SimpleCrypto.config_dectypt(FileUtil.loadAsset(Bundle_confing.getAssets_js(url),
                                mWXSDKInstance.getContext()));
                        AlertRender(assetJs, null, alertData);
                    }

                    break;
                case "web_bundle":
                    // The URL is mapped through Bundle_confing.getWeb_js and, unlike the plain
                    // http path, gets alertData as init data.
                    AlertRenderByUrl(Bundle_confing.getWeb_js(url),null,alertData);
                    break;
            }

        }

        // pop ignores this return value; callers reach the instance through mNestedInstance.
        return mNestedInstance;
    }

    private void AlertRenderByUrl(String url) {
        AlertRenderByUrl(url, null, null);
    }

    private void AlertRenderByUrl(String url, Map option, String jsonInitData) {
        // APPEND_ASYNC with the page name "default" is used for both URL and template rendering.
        mNestedInstance.renderByUrl("default", url, option, jsonInitData, WXRenderStrategy.APPEND_ASYNC);

    }

    private void AlertRender(String template) {
        AlertRender(template, null, null);
    }

    private void AlertRender(String template, Map option, String jsonInitData) {
        mNestedInstance.render("default", template, option, jsonInitData, WXRenderStrategy.APPEND_ASYNC);

    }

    /**
     * The NestedContainer callbacks are empty, and getViewContainer returns null because the popup
     * holds the view instead.
     */
    @Override
    public void setOnNestEventListener(OnNestedInstanceEventListener onNestedInstanceEventListener) {
    }


    @Override
    public ViewGroup getViewContainer() {
        return null;
    }

    @Override
    public void renderNewURL(String url) {
    }

    @Override
    public void reload() {
    }
}
