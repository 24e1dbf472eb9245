package com.bigkoo.pickerview.utils;

/* Stand-in for com.bigkoo:pickerview's PickerViewAnimateUtil (not served): the animation
 * resource for a picker shown at a gravity, entering or leaving; uses the platform's animations. */

import android.view.Gravity;

public class PickerViewAnimateUtil {
    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        if (gravity == Gravity.BOTTOM) {
            return isInAnimation ? android.R.anim.slide_in_left : android.R.anim.slide_out_right;
        }
        return isInAnimation ? android.R.anim.fade_in : android.R.anim.fade_out;
    }
}
