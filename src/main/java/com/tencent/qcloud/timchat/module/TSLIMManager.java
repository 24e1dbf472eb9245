/*
 * Weex module with no members of its own beyond what WXModule provides.
 */
package com.tencent.qcloud.timchat.module;

import com.taobao.weex.common.WXModule;

public class TSLIMManager extends WXModule {
}
