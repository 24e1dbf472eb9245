/*
 * Base activity that styles the status bar according to the Android version and wraps each
 * lifecycle callback in ActivityInfo tracing calls, so subclasses get both by calling super.
 */
package zj.health.remote.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.gyf.barlibrary.ImmersionBar;

@SuppressLint("Registered")
@Instrumented
public class BaseActivity extends Activity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());

        super.onCreate(savedInstanceState);
        // Dark status bar icons need API 23, so older versions get a translucent bar instead. From
        // 23 on, the bar is white with dark icons, plus a black font colour for Flyme.
        if (Build.VERSION.SDK_INT < 23) {
            //设置共同沉浸式样式
            ImmersionBar.with(this).statusBarAlpha(0.4f).init();
        }else{
            ImmersionBar.with(this).statusBarColorInt(Color.WHITE)
                    .flymeOSStatusBarFontColor("#000000")
                    .statusBarDarkFont(true).init();
        }
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onResume() {

        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());

        super.onResume();

        ActivityInfo.endResumeTrace(getClass().getName());


    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());

        super.onPause();


    }


    @Override
    public void finish() {
        super.finish();

        ActivityInfo.finishActivity(getClass().getName());
    }

    /**
     * Traced with the simple class name, unlike the other callbacks, which pass the full name.
     */
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());

    }


    @Override
    public void onStop() {
        super.onStop();

        ActivityInfo.stopActivity();

    }

}
