/*
 * Base screen for the tool activities: it themes the status bar once in onCreate and brackets each
 * lifecycle callback with ActivityInfo trace calls. The start call comes before the super call and
 * the end call after it, so every subclass inherits both the theming and the tracing.
 */
package com.lanrelor.medicaltools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.gyf.barlibrary.ImmersionBar;

/**
 * Suppresses lint's warning for an activity that is not declared in the manifest.
 */
@SuppressLint("Registered")
@Instrumented
public class BaseActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Dark status bar icons need API 23, so only from that version is the bar made white with
        // a dark font; older versions get a partly transparent bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar.with(this)
                    .statusBarColorInt(Color.WHITE)//更改状态栏颜色
                    .flymeOSStatusBarFontColor("#000000")//修改flyme OS状态栏字体颜色
                    .statusBarDarkFont(true)//状态栏字体使用深色
                    .init();
        } else {
            //适配其它API
            ImmersionBar.with(this)
                    .statusBarAlpha(0.4f)
                    .init();
        }
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onStart() {
        // These trace calls pass the simple class name, whereas the other callbacks pass the fully
        // qualified one.
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
