package com.taobao.weex.bridge;

/*
 * Stand-in for the Weex engine's bridge (com.taobao.weex, not served). It runs no script: it does
 * the engine's part between JS and the native modules.
 *  - callModuleMethod(instanceId, module, method, args): the way JS calls a module. It finds the
 *    module registered under that name (WXSDKEngine.registerModule), makes one module object per
 *    instance and name (kept for later calls) bound to the instance, converts the JSON arguments
 *    to the @JSMethod's declared parameter types (a JSCallback parameter takes a callback id),
 *    and runs it on the main thread when uiThread is true, else on the calling thread.
 *  - callback(...), global events (WXSDKInstance.fireGlobalEventCallback) and element events
 *    (WXComponent.fireEvent): what JS would receive. Each is logged (tag "weex-js") and kept in
 *    the list "sent" in order. A callback answered by invoke (not keep-alive) is gone on the JS
 *    side, so later answers are dropped.
 */

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.utils.WXLogUtils;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXBridgeManager {
    private static final WXBridgeManager INSTANCE = new WXBridgeManager();

    /** One message that reached the JS side. */
    public static class Message {
        public final String instanceId;
        /** "callback", "globalEvent" or "event" (an element's; data is its ref) */
        public final String kind;
        /** the callback id, or the event name */
        public final String name;
        public final Object data;
        public final boolean keepAlive;

        Message(String instanceId, String kind, String name, Object data, boolean keepAlive) {
            this.instanceId = instanceId;
            this.kind = kind;
            this.name = name;
            this.data = data;
            this.keepAlive = keepAlive;
        }

        @Override
        public String toString() {
            return kind + " " + name + " (instance " + instanceId + (keepAlive ? ", keep-alive" : "")
                    + "): " + JSON.toJSONString(data);
        }
    }

    public final List<Message> sent = new CopyOnWriteArrayList<>();
    private final Set<String> finished = ConcurrentHashMap.newKeySet();
    private final Map<String, WXModule> modules = new ConcurrentHashMap<>();

    public static WXBridgeManager getInstance() {
        return INSTANCE;
    }

    public void callback(String instanceId, String callback, Object data) {
        callback(instanceId, callback, data, false);
    }

    public void callback(String instanceId, String callback, Object data, boolean keepAlive) {
        String key = instanceId + "/" + callback;
        if (!keepAlive && !finished.add(key) || keepAlive && finished.contains(key)) {
            return;
        }
        record(new Message(instanceId, "callback", callback, data, keepAlive));
    }

    public void fireGlobalEvent(String instanceId, String eventName, Map<String, Object> params) {
        record(new Message(instanceId, "globalEvent", eventName, params, true));
    }

    public void fireEventOnNode(String instanceId, String ref, String type) {
        record(new Message(instanceId, "event", type, ref, true));
    }

    private void record(Message message) {
        sent.add(message);
        Log.i("weex-js", message.toString());
    }

    public Object callModuleMethod(final String instanceId, String moduleName, String methodName,
                                   JSONArray arguments) {
        WXSDKInstance instance = WXSDKManager.getInstance().getSDKInstance(instanceId);
        Class<? extends WXModule> clazz = WXSDKEngine.getModuleClass(moduleName);
        if (instance == null || clazz == null) {
            WXLogUtils.d("callModuleMethod: no instance " + instanceId + " or module " + moduleName);
            return null;
        }
        try {
            final WXModule module = module(instance, moduleName, clazz);
            final Method method = findMethod(clazz, methodName);
            if (method == null) {
                WXLogUtils.d("callModuleMethod: no @JSMethod " + moduleName + "." + methodName);
                return null;
            }
            final Object[] params = convert(instanceId, method, arguments);
            final Object[] result = new Object[1];
            Runnable call = new Runnable() {
                @Override
                public void run() {
                    try {
                        result[0] = method.invoke(module, params);
                    } catch (Exception e) {
                        WXLogUtils.eTag("weex-bridge", e.getCause() != null ? e.getCause() : e);
                    }
                }
            };
            if (method.getAnnotation(JSMethod.class).uiThread()
                    && Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(call);
                return null;
            }
            call.run();
            return result[0];
        } catch (Exception e) {
            WXLogUtils.eTag("weex-bridge", e);
            return null;
        }
    }

    /** Tells the module objects bound to an instance that its activity stopped. */
    public void onActivityStop(String instanceId) {
        for (Map.Entry<String, WXModule> e : modules.entrySet()) {
            if (e.getKey().startsWith(instanceId + "/")) {
                e.getValue().onActivityStop();
            }
        }
    }

    /** Drops the module objects bound to a destroyed instance. */
    public void destroyInstance(String instanceId) {
        for (String key : modules.keySet()) {
            if (key.startsWith(instanceId + "/")) {
                modules.remove(key);
            }
        }
    }

    private WXModule module(WXSDKInstance instance, String name, Class<? extends WXModule> clazz)
            throws Exception {
        String key = instance.getInstanceId() + "/" + name;
        WXModule module = modules.get(key);
        if (module == null) {
            module = clazz.newInstance();
            module.mWXSDKInstance = instance;
            modules.put(key, module);
        }
        return module;
    }

    private static Method findMethod(Class<?> clazz, String name) {
        for (Method m : clazz.getMethods()) {
            if (m.getName().equals(name) && m.isAnnotationPresent(JSMethod.class)) {
                return m;
            }
        }
        return null;
    }

    private static Object[] convert(String instanceId, Method method, JSONArray arguments) {
        Class<?>[] types = method.getParameterTypes();
        Object[] params = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Object arg = arguments != null && i < arguments.size() ? arguments.get(i) : null;
            Class<?> type = types[i];
            if (type == JSCallback.class) {
                params[i] = arg == null ? null : new SimpleJSCallback(instanceId, String.valueOf(arg));
            } else if (arg == null) {
                params[i] = !type.isPrimitive() ? null
                        : TypeUtils.cast(type == boolean.class ? (Object) false : 0, type, ParserConfig.getGlobalInstance());
            } else if (type == String.class) {
                params[i] = arg instanceof String ? arg : JSON.toJSONString(arg);
            } else if (type.isInstance(arg)) {
                params[i] = arg;
            } else if (arg instanceof Map && Map.class.isAssignableFrom(type)) {
                params[i] = JSON.parseObject(JSON.toJSONString(arg), method.getGenericParameterTypes()[i]);
            } else {
                params[i] = TypeUtils.cast(arg, type, ParserConfig.getGlobalInstance());
            }
        }
        return params;
    }
}
