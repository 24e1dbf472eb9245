// Stand-in for AndroidPdfViewer's page listener: told the shown page (1..pageCount) and the page count.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
