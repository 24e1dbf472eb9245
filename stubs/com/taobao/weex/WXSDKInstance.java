/*
 * Listener calls happen synchronously inside render and renderByUrl, on the calling thread and
 * before they return, unlike the engine, which reports them later once its JS thread has built the
 * page.
 */
package com.taobao.weex;

/*
 * Stand-in for the Weex engine's page instance (com.taobao.weex, not served). It executes no
 * script: render / renderByUrl keep the page's location and hand the render listener a plain root
 * view (a TextView naming the bundle it was asked to run), as the engine hands its rendered view;
 * an empty template is reported through onException. Global events go to the bridge
 * (WXBridgeManager), which logs what JS would receive.
 */

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.ui.component.NestedContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class WXSDKInstance {
    private static final AtomicInteger IDS = new AtomicInteger();

    public interface OnInstanceVisibleListener {
        void onAppear();

        void onDisappear();
    }

    private final Context context;
    private final String instanceId;
    private IWXRenderListener renderListener;
    private final List<OnInstanceVisibleListener> visibleListeners = new ArrayList<>();
    private String bundleUrl;
    private View rootView;

    public WXSDKInstance(Context context) {
        this.context = context;
        this.instanceId = String.valueOf(IDS.incrementAndGet());
        WXSDKManager.getInstance().addInstance(this);
    }

    public Context getContext() {
        return context;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public View getRootView() {
        return rootView;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        renderListener = listener;
    }

    public WXSDKInstance createNestedInstance(NestedContainer container) {
        return new WXSDKInstance(context);
    }

    public void addOnInstanceVisibleListener(OnInstanceVisibleListener listener) {
        visibleListeners.add(listener);
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData,
                            WXRenderStrategy flag) {
        renderByUrl(pageName, url, options, jsonInitData, -1, -1, flag);
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData,
                            int width, int height, WXRenderStrategy flag) {
        bundleUrl = url;
        show(url, width, height);
    }

    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
                       WXRenderStrategy flag) {
        render(pageName, template, options, jsonInitData, -1, -1, flag);
    }

    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
                       int width, int height, WXRenderStrategy flag) {
        bundleUrl = options != null && options.get("bundleUrl") != null ? String.valueOf(options.get("bundleUrl")) : pageName;
        if (template == null || template.isEmpty()) {
            if (renderListener != null) {
                renderListener.onException(this, "wx_create_instance_error", "empty template for " + bundleUrl);
            }
            return;
        }
        show(bundleUrl, width, height);
    }

    private void show(String location, int width, int height) {
        TextView view = new TextView(context);
        view.setText(location);
        rootView = view;
        if (renderListener != null) {
            renderListener.onViewCreated(this, view);
            // Passes on the width and height it was given rather than a measured size as the
            // engine does, so the shorter overloads report -1 and -1.
            renderListener.onRenderSuccess(this, width, height);
        }
        for (OnInstanceVisibleListener listener : visibleListeners) {
            listener.onAppear();
        }
    }

    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        WXSDKManager.getInstance().getWXBridgeManager().fireGlobalEvent(instanceId, eventName, params);
    }

    public void onActivityStop() {
        WXSDKManager.getInstance().getWXBridgeManager().onActivityStop(instanceId);
    }

    public void onActivityDestroy() {
        destroy();
    }

    public void destroy() {
        renderListener = null;
        WXSDKManager.getInstance().removeInstance(instanceId);
    }
}
