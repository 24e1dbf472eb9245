/*
 * An instance enters this map when it is constructed and leaves it through WXSDKInstance.destroy,
 * which also clears its render and bridge state.
 */
package com.taobao.weex;

/* Stand-in for the Weex engine (com.taobao.weex, not served): the live instances, the render
 * manager (components by ref) and the bridge. */

import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.ui.WXRenderManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXSDKManager {
    private static final WXSDKManager INSTANCE = new WXSDKManager();
    private final WXRenderManager renderManager = new WXRenderManager();
    private final Map<String, WXSDKInstance> instances = new ConcurrentHashMap<>();

    public static WXSDKManager getInstance() {
        return INSTANCE;
    }

    public WXRenderManager getWXRenderManager() {
        return renderManager;
    }

    public WXBridgeManager getWXBridgeManager() {
        return WXBridgeManager.getInstance();
    }

    public WXSDKInstance getSDKInstance(String instanceId) {
        return instanceId == null ? null : instances.get(instanceId);
    }

    public Map<String, WXSDKInstance> getAllInstanceMap() {
        return instances;
    }

    void addInstance(WXSDKInstance instance) {
        instances.put(instance.getInstanceId(), instance);
    }

    void removeInstance(String instanceId) {
        instances.remove(instanceId);
        renderManager.removeRenderStatement(instanceId);
        WXBridgeManager.getInstance().destroyInstance(instanceId);
    }
}
