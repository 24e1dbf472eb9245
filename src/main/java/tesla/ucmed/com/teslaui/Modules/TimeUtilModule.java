/*
 * Exposes TimeUtil's two timestamp formatters to JS, and each method returns the formatted string
 * once through its callback.
 */
package tesla.ucmed.com.teslaui.Modules;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import tesla.ucmed.com.teslaui.util.TimeUtil;

/**
 * 时间处理模块
 */

public class TimeUtilModule extends WXModule {
    @JSMethod
    public void getTimeStr(long timestamp,JSCallback jsCallback){
        jsCallback.invoke(TimeUtil.getTimeStr(timestamp));
    }
    @JSMethod
    public void getChatTimeStr(long timestamp,JSCallback jsCallback){
        jsCallback.invoke(TimeUtil.getChatTimeStr(timestamp));
    }
}
