/*
 * App id and account type that LoginBusiness sends with each login.
 */
package com.tencent.qcloud.timchat;

/**
 * 全局常量
 */
public class Constant {
    //登录相关信息
    public final static int SDK_APPID = 0;
    public final static int ACCOUNT_TYPE = 0;
}
