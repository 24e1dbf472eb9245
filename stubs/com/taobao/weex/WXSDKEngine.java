/*
 * Registering only stores the class in a map that other code reads back; unlike the engine,
 * nothing is made known to a JS framework, and getActivityNavBarSetter always gives null because
 * this stub has no setActivityNavBarSetter.
 */
package com.taobao.weex;

/* Stand-in for the Weex engine (com.taobao.weex, not served): the module and component registries
 * (name -> class) and the host's navigation bar setter (none is set by this app). */

import com.taobao.weex.appfram.navigator.IActivityNavBarSetter;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> MODULES = new ConcurrentHashMap<>();
    private static final Map<String, Class<? extends WXComponent>> COMPONENTS = new ConcurrentHashMap<>();
    private static IActivityNavBarSetter activityNavBarSetter;

    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass)
            throws WXException {
        if (moduleName == null || moduleClass == null) {
            throw new WXException("registerModule: name and class are required");
        }
        MODULES.put(moduleName, moduleClass);
        return true;
    }

    public static Class<? extends WXModule> getModuleClass(String moduleName) {
        return MODULES.get(moduleName);
    }

    public static boolean registerComponent(String type, Class<? extends WXComponent> clazz) {
        COMPONENTS.put(type, clazz);
        return true;
    }

    public static Class<? extends WXComponent> getComponentClass(String type) {
        return COMPONENTS.get(type);
    }

    public static IActivityNavBarSetter getActivityNavBarSetter() {
        return activityNavBarSetter;
    }
}
