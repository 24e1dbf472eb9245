package com.taobao.weex.appfram.navigator;

/* Stand-in for the Weex engine (com.taobao.weex, not served): the host's navigation bar, which
 * WXSDKEngine.getActivityNavBarSetter hands out when the host has set one. */
public interface IActivityNavBarSetter {
    boolean push(String param);

    boolean setNavBarRightItem(String param);

    boolean clearNavBarRightItem(String param);

    boolean setNavBarLeftItem(String param);

    boolean clearNavBarLeftItem(String param);

    boolean setNavBarMoreItem(String param);

    boolean clearNavBarMoreItem(String param);

    boolean setNavBarTitle(String param);
}
