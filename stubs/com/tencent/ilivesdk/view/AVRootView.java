// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk, proprietary, not served): the view the room's video is
// rendered into, a plain FrameLayout (nothing is drawn) holding MAX_VIEWS video slots (AVVideoView), slot 0 the main
// one, the others the small windows (sized by the sub width / height and margins). The room (AVRoomMulti) renders a
// member's video into the first free slot.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AVRootView extends FrameLayout {
    public static final int MAX_VIEWS = 4;

    private final AVVideoView[] views = new AVVideoView[MAX_VIEWS];
    private int gravity;
    private int subWidth;
    private int subHeight;
    private int subMarginX;
    private int subMarginY;

    public AVRootView(Context context) {
        this(context, null);
    }

    public AVRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < MAX_VIEWS; i++) {
            views[i] = new AVVideoView();
        }
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setSubWidth(int subWidth) {
        this.subWidth = subWidth;
    }

    public void setSubHeight(int subHeight) {
        this.subHeight = subHeight;
    }

    public void setSubMarginX(int subMarginX) {
        this.subMarginX = subMarginX;
    }

    public void setSubMarginY(int subMarginY) {
        this.subMarginY = subMarginY;
    }

    public AVVideoView getViewByIndex(int index) {
        return views[index];
    }

    /** The slot showing id's video of that source type, -1 when none. */
    public int findUserViewIndex(String id, int videoSrcType) {
        for (int i = 0; i < MAX_VIEWS; i++) {
            if (id != null && id.equals(views[i].identifier) && views[i].videoSrcType == videoSrcType) {
                return i;
            }
        }
        return -1;
    }

    /** Shows id's video in the first free slot (a small window sized by the sub size); false when all are taken. */
    public boolean renderUserView(String id, int videoSrcType) {
        if (findUserViewIndex(id, videoSrcType) != -1) {
            return true;
        }
        for (int i = 0; i < MAX_VIEWS; i++) {
            if (views[i].identifier == null) {
                views[i].identifier = id;
                views[i].videoSrcType = videoSrcType;
                views[i].setPosWidth(subWidth);
                views[i].setPosHeight(subHeight);
                views[i].autoLayout();
                return true;
            }
        }
        return false;
    }

    /** Empties the slot showing id's video of that source type; the other slots stay where they are. */
    public void closeUserView(String id, int videoSrcType, boolean remove) {
        int index = findUserViewIndex(id, videoSrcType);
        if (index != -1) {
            views[index].identifier = null;
            views[index].videoSrcType = 0;
        }
    }

    /** Swaps the videos shown in two slots (each slot keeps its size and position). */
    public void swapVideoView(int a, int b) {
        String id = views[a].identifier;
        int type = views[a].videoSrcType;
        views[a].identifier = views[b].identifier;
        views[a].videoSrcType = views[b].videoSrcType;
        views[b].identifier = id;
        views[b].videoSrcType = type;
    }

    public void clearUserView() {
        for (AVVideoView view : views) {
            view.identifier = null;
            view.videoSrcType = 0;
        }
    }
}
