// Stand-in for the Tencent IM SDK (com.tencent TIM*, proprietary, not served): an image element (its path or URL
// and format; the format is set by the SDK itself, so its setter is not public).
package com.tencent;

public class TIMImageElem extends TIMElem {
    private String path = "";
    private int imageFormat;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getImageFormat() {
        return imageFormat;
    }

    void setImageFormat(int imageFormat) {
        this.imageFormat = imageFormat;
    }
}
