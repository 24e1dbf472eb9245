// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk, proprietary, not served): one video slot of AVRootView,
// a plain GLView: whose video it shows (identifier, null when empty, and source type 1 camera / 2 screen) and its
// position size; nothing is drawn.
package com.tencent.ilivesdk.view;

import com.tencent.av.opengl.ui.GLView;

public class AVVideoView extends GLView {
    String identifier;
    int videoSrcType;
    private int posWidth;
    private int posHeight;
    private boolean dragable;

    public String getIdentifier() {
        return identifier;
    }

    public int getVideoSrcType() {
        return videoSrcType;
    }

    public void setPosWidth(int posWidth) {
        this.posWidth = posWidth;
    }

    public void setPosHeight(int posHeight) {
        this.posHeight = posHeight;
    }

    /** Lays the slot out at its position size: nothing to do, as nothing is drawn. */
    public void autoLayout() {
    }

    public void setDragable(boolean dragable) {
        this.dragable = dragable;
    }
}
