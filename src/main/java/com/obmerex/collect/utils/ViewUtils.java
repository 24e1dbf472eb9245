/*
 * Toggles a view between VISIBLE and one hidden state by a boolean, skipping null views so callers
 * may pass a view that was never found.
 */
package com.obmerex.collect.utils;

import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * gone 为 true 时隐藏(GONE)，否则显示
     */
    public static void setGone(View view, boolean gone) {
        if (view != null) {
            view.setVisibility(gone ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * invisible 为 true 时隐藏(INVISIBLE，仍占位)，否则显示
     */
    public static void setInvisible(View view, boolean invisible) {
        if (view != null) {
            view.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
