/*
 * Plain data holder for an available update, read by UpdataUtils for its prompt and download.
 */
package com.obmerex.collect.updata.model;

public class AppUpdataModel {
    public String appVersion;
    public String appDownloadUrl;
    public String appName;
    public String appStorePath;
    public String appMessage;
    public boolean appIsMust;
}
