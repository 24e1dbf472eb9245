package com.taobao.weex.common;

/* Stand-in for the Weex engine (com.taobao.weex, not served). */
public class WXException extends Exception {
    public WXException(String message) {
        super(message);
    }
}
