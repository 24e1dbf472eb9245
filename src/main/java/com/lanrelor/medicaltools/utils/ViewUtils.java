/*
 * Switches a view between shown and hidden with one boolean; both methods ignore a null view, so
 * callers need not check first.
 */
package com.lanrelor.medicaltools.utils;

import android.view.View;

/**
 * View 显示隐藏帮助类
 */
public final class ViewUtils {

    /**
     * invisible 为 true 时隐藏（保留位置），否则显示
     */
    public static void setInvisible(View view, boolean invisible) {
        if (view != null) {
            view.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * gone 为 true 时隐藏（不占位置），否则显示
     */
    public static void setGone(View view, boolean gone) {
        if (view != null) {
            view.setVisibility(gone ? View.GONE : View.VISIBLE);
        }
    }
}
