// Stand-in for the Tencent AV SDK's GL-drawn view (com.tencent.av.opengl.ui, proprietary, not served): a plain
// object, not an Android View (nothing is drawn); visibility 0 shown, 1 hidden.
package com.tencent.av.opengl.ui;

import android.view.MotionEvent;

public class GLView {
    public interface OnTouchListener {
        boolean onTouch(GLView view, MotionEvent event);
    }

    private int visibility;
    private OnTouchListener onTouchListener;

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public void setOnTouchListener(OnTouchListener listener) {
        onTouchListener = listener;
    }
}
