/*
 * Sets only the window's status bar colour and, from Android M, the light-bar flag; unlike the
 * library it does nothing below Lollipop, where the library also handles KitKat, and sets no
 * layout flags, so content is not drawn under the bar.
 */
package com.gyf.barlibrary;

/*
 * Stand-in for com.gyf.barlibrary:barlibrary (ImmersionBar, not served), with the members the app
 * calls: collects the status bar settings and applies them to the activity's window on init().
 * flymeOSStatusBarFontColor only matters on Flyme OS, so it is only kept.
 */

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private final Activity activity;
    private int statusBarColor = Color.TRANSPARENT;
    private float statusBarAlpha;
    private boolean darkFont;
    private String flymeFontColor;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarColorInt(int color) {
        statusBarColor = color;
        return this;
    }

    public ImmersionBar statusBarAlpha(float alpha) {
        statusBarAlpha = alpha;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean dark) {
        darkFont = dark;
        return this;
    }

    public ImmersionBar flymeOSStatusBarFontColor(String color) {
        flymeFontColor = color;
        return this;
    }

    public void init() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int alpha = Math.round(255 * statusBarAlpha);
        window.setStatusBarColor(Color.argb(Math.max(Color.alpha(statusBarColor), alpha),
                Color.red(statusBarColor), Color.green(statusBarColor), Color.blue(statusBarColor)));
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
