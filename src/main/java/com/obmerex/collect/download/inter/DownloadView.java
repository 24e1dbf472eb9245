/*
 * Display contract a downloader drives with progress, the finished file, or failure.
 */
package com.obmerex.collect.download.inter;

import java.io.File;

public interface DownloadView {
    void setCurrentDown(float progress);
    void downSuccess(File file);
    void downFail();
}
