package com.tencent.qcloud.timchat.utils;

/**
 * Time texts for IM times, which are seconds since 1970.
 */
public class TimeUtil {

    /**
     * As a chat list shows it, see tesla.ucmed.com.teslaui.util.TimeUtil.getChatTimeStr.
     */
    public static String getTimeStr(long timeStamp) {
        return tesla.ucmed.com.teslaui.util.TimeUtil.getChatTimeStr(timeStamp * 1000);
    }
}
