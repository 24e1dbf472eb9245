package zj.health.remote.trans_apply.util.Immerge;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;

public class ImmergeUtils {

    /**
     * 沉浸式状态栏
     * @param activity 需要实现沉浸式的界面
     * @param color 设置沉浸式的颜色
     */
    public static void immerge(Activity activity, @ColorRes int color){
        // On 5.0 and above, the layout flags let content extend under the status bar, and the
        // window itself draws the bar in the color (the status bar stays opaque).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上使用原生方法
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, color));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //4.4 - 5.0采用TINTMANAGER
            setStatusBarColor(activity, color);
        }
    }

    /**
     * 使用TINTMANAGER
     * @param activity 需要实现沉浸式的界面
     * @param color 需要设置的背景颜色
     */
    private static void setStatusBarColor(Activity activity, @ColorRes int color){
        // Below 4.4 this does nothing, and the status bar keeps the system default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            SystemBarTintManager tintManager = new SystemBarTintManager(activity);
            // color is a color resource id, not an ARGB value.
            tintManager.setStatusBarTintResource(color);// 通知栏所需颜色
            tintManager.setStatusBarTintEnabled(true);
        }
    }

}
