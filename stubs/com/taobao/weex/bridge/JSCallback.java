package com.taobao.weex.bridge;

/* Stand-in for the Weex engine (com.taobao.weex, not served): a JS function handed to a module.
 * invoke answers it once (JS then forgets it); invokeAndKeepAlive may answer it again. */
public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
