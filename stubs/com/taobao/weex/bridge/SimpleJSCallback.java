package com.taobao.weex.bridge;

/* Stand-in for the Weex engine (com.taobao.weex, not served): the JSCallback the bridge makes
 * from the callback id JS passes; what it receives goes back through WXBridgeManager.callback. */
public class SimpleJSCallback implements JSCallback {
    private final String instanceId;
    private final String callbackId;

    public SimpleJSCallback(String instanceId, String callbackId) {
        this.instanceId = instanceId;
        this.callbackId = callbackId;
    }

    @Override
    public void invoke(Object data) {
        WXBridgeManager.getInstance().callback(instanceId, callbackId, data, false);
    }

    @Override
    public void invokeAndKeepAlive(Object data) {
        WXBridgeManager.getInstance().callback(instanceId, callbackId, data, true);
    }
}
