package com.taobao.weex.ui.component;

/* Stand-in for the Weex engine (com.taobao.weex, not served): the host of a nested instance. */

import android.view.ViewGroup;

import com.taobao.weex.WXSDKInstance;

public interface NestedContainer {
    interface OnNestedInstanceEventListener {
        void onCreated(NestedContainer comp, WXSDKInstance nestedInstance);
    }

    void setOnNestEventListener(OnNestedInstanceEventListener listener);

    ViewGroup getViewContainer();

    void renderNewURL(String url);

    void reload();
}
