package com.taobao.weex.ui;

/* Stand-in for the Weex engine (com.taobao.weex, not served): finds a page's components by ref. */

import com.taobao.weex.ui.component.WXComponent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXRenderManager {
    private final Map<String, WXComponent> components = new ConcurrentHashMap<>();

    public WXComponent getWXComponent(String instanceId, String ref) {
        return instanceId == null || ref == null ? null : components.get(instanceId + "/" + ref);
    }

    /** The renderer's part: a component created for a page becomes findable by its ref. */
    public void registerComponent(WXComponent component) {
        components.put(component.getInstance().getInstanceId() + "/" + component.getRef(), component);
    }

    public void removeRenderStatement(String instanceId) {
        for (String key : components.keySet()) {
            if (key.startsWith(instanceId + "/")) {
                components.remove(key);
            }
        }
    }
}
