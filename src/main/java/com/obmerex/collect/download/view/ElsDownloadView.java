/*
 * A horizontal, determinate progress bar on a scale of 0 to 100, so a percentage maps straight to
 * its progress.
 */
package com.obmerex.collect.download.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 下载进度条：startIntro 从 0 开始，setProgress 为百分比，success 满格，fail 归零
 */
public class ElsDownloadView extends ProgressBar {

    public ElsDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
        setMax(100);
    }

    public void startIntro() {
        setProgress(0);
    }

    public void setProgress(float progress) {
        // The cast truncates toward zero, so 99.9 shows as 99, not 100.
        setProgress((int) progress);
    }

    public void success() {
        setProgress(getMax());
    }

    public void fail() {
        setProgress(0);
    }
}
