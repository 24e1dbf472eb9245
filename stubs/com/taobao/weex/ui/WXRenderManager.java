package com.taobao.weex.ui;

/* Stand-in for the Weex engine (com.taobao.weex, not served): creates a page's components from
 * their registered names and finds them by ref. */

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXException;
import com.taobao.weex.ui.component.WXComponent;

import java.lang.reflect.Constructor;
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

    /**
     * The renderer's part for an element of a page: the component registered under type
     * (WXSDKEngine.registerComponent), made by its constructor (instance, ref, host view) with a
     * new host view of the page's context, shown at the foot of the page and registered under ref.
     */
    public WXComponent createComponent(WXSDKInstance instance, String ref, String type) throws Exception {
        Class<? extends WXComponent> clazz = WXSDKEngine.getComponentClass(type);
        if (clazz == null) {
            throw new WXException("no component registered as " + type);
        }
        Constructor<?> constructor = clazz.getConstructors()[0];
        Object hostView = constructor.getParameterTypes()[2].getConstructor(Context.class).newInstance(instance.getContext());
        WXComponent component = (WXComponent) constructor.newInstance(instance, ref, hostView);
        ((Activity) instance.getContext()).addContentView((View) hostView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        registerComponent(component);
        return component;
    }

    public void removeRenderStatement(String instanceId) {
        for (String key : components.keySet()) {
            if (key.startsWith(instanceId + "/")) {
                components.remove(key);
            }
        }
    }
}
