package tesla.ucmed.com.teslaui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * Screen sizes in pixels for rendering Weex pages; init fills the static fields.
 */
public class ScreenUtil {
    public static int DisplayWidth;
    /** The display height less the status bar. */
    public static int NoBarHeight;

    public static void init(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        DisplayWidth = metrics.widthPixels;
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        NoBarHeight = metrics.heightPixels - Math.max(frame.top, 0);
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
