// Stand-in for Tencent X5's chrome-client interfaces (the X5 browser core cannot load here): only the
// callback a full-screen view is closed with.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
