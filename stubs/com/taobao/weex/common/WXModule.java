package com.taobao.weex.common;

/* Stand-in for the Weex engine (com.taobao.weex, not served): a module; the bridge makes one per
 * instance and name, and binds it to that instance. */

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;

    /** Lifecycle hook: the instance's activity stopped. */
    public void onActivityStop() {
    }
}
