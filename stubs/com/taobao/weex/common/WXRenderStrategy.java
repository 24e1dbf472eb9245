package com.taobao.weex.common;

/* Stand-in for the Weex engine (com.taobao.weex, not served). */
public enum WXRenderStrategy {
    APPEND_ASYNC, APPEND_ONCE
}
