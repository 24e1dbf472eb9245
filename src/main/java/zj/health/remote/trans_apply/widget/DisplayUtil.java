/*
 * Converts between pixels, dp and sp using the screen's display metrics.
 */
package zj.health.remote.trans_apply.widget;

import android.content.Context;

/**
 * Conversions between px, dp and sp on the device's screen.
 */
public class DisplayUtil {

    /**
     * The added 0.5f rounds before the cast truncates: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
