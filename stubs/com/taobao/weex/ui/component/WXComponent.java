package com.taobao.weex.ui.component;

/* Stand-in for the Weex engine (com.taobao.weex, not served): a rendered element of a page,
 * found by its ref through WXSDKManager.getWXRenderManager().getWXComponent(instanceId, ref).
 * The stand-in renders no script, so components are registered by their creator
 * (WXRenderManager.registerComponent). Its events go to the page's script (WXBridgeManager). */

import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.WXBridgeManager;

public class WXComponent<T extends View> {
    private final WXSDKInstance instance;
    private final String ref;
    private final T hostView;

    public WXComponent(WXSDKInstance instance, String ref, T hostView) {
        this.instance = instance;
        this.ref = ref;
        this.hostView = hostView;
    }

    public WXSDKInstance getInstance() {
        return instance;
    }

    public String getRef() {
        return ref;
    }

    public T getHostView() {
        return hostView;
    }

    public void fireEvent(String type) {
        WXBridgeManager.getInstance().fireEventOnNode(instance.getInstanceId(), ref, type);
    }
}
