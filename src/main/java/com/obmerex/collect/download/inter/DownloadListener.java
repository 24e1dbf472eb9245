/*
 * Callback contract reporting a download's cancellation, result path, progress and failure.
 */
package com.obmerex.collect.download.inter;

public interface DownloadListener {
    void cancelDownload();
    void endDownload(String path);
    void updataDownload(float percent);
    void failDownload();
}
