/*
 * Wraps the title bar views of a screen so callers can set its title, icons, progress indicator
 * and back behaviour through chained calls. Both constructors look up the same six header views,
 * either from the activity's layout or from a supplied view, and hook the small left button to
 * back(). back() finishes the held activity. When setNeedStart(true) was called, it then starts
 * the class given to setBackClass, so both must be set before the button is pressed.
 */
package com.lanrelor.medicaltools.widget;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.lanrelor.medicaltools.R;
import com.lanrelor.medicaltools.utils.ActivityUtils;
import com.lanrelor.medicaltools.utils.ViewUtils;

/**
 * 标题栏 帮助类
 */
public final class HeaderView {
    /**
     * This is the activity that back() finishes, even when the header views were found in a
     * separate view.
     */
    private final Activity currentActivity;
    ImageButton leftLarge, leftSmall, rightLarge, rightSmall;
    ProgressBar progressBar;
    TextView title;
    private Class<? extends Activity> clazz = null;
    /**
     * Defaults to false, so back() only finishes the activity unless setNeedStart(true) is called.
     */
    private boolean needStart;

    public HeaderView(Activity activity) {
        leftLarge = (ImageButton) activity.findViewById(R.id.header_left_large);
        leftSmall = (ImageButton) activity.findViewById(R.id.header_left_small);
        title = (TextView) activity.findViewById(R.id.header_title);
        rightLarge = (ImageButton) activity.findViewById(R.id.header_right_large);
        rightSmall = (ImageButton) activity.findViewById(R.id.header_right_small);
        progressBar = (ProgressBar) activity.findViewById(R.id.header_progress);
        this.currentActivity = activity;
        leftSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HeaderView.class);
                back();
            }
        });
    }

    /**
     * Does the same lookup as the other constructor but searches the given view, for headers that
     * are not part of the activity's content view.
     */
    public HeaderView(Activity activity, View view) {
        leftLarge = (ImageButton) view.findViewById(R.id.header_left_large);
        leftSmall = (ImageButton) view.findViewById(R.id.header_left_small);
        title = (TextView) view.findViewById(R.id.header_title);
        rightLarge = (ImageButton) view.findViewById(R.id.header_right_large);
        rightSmall = (ImageButton) view.findViewById(R.id.header_right_small);
        progressBar = (ProgressBar) view.findViewById(R.id.header_progress);
        this.currentActivity = activity;
        leftSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HeaderView.class);
                back();
            }
        });
    }


    public ImageButton getLeftLarge() {
        return leftLarge;
    }

    public void setLeftLarge(ImageButton leftLarge) {
        this.leftLarge = leftLarge;
    }

    public ImageButton getLeftSmall() {
        return leftSmall;
    }

    /**
     * Only swaps the stored reference. The back click listener stays on the button found by the
     * constructor, while goneLeft, setHome and similar calls then act on the new button.
     */
    public void setLeftSmall(ImageButton leftSmall) {
        this.leftSmall = leftSmall;
    }

    public ImageButton getRightLarge() {
        return rightLarge;
    }

    public void setRightLarge(ImageButton rightLarge) {
        this.rightLarge = rightLarge;
    }

    public ImageButton getRightSmall() {
        return rightSmall;
    }

    public void setRightSmall(ImageButton rightSmall) {
        this.rightSmall = rightSmall;
    }

    /**
     * 隐藏左边header
     */
    public HeaderView goneLeft(boolean gone) {
        // Only the small button is affected, here and in goneRight; the large buttons are changed
        // only through their getters and setters.
        ViewUtils.setInvisible(leftSmall, gone);
        return this;

    }

    /**
     * 隐藏右边header
     */
    public HeaderView goneRight(boolean gone) {
        ViewUtils.setInvisible(rightSmall, gone);
        return this;
    }

    public HeaderView setLeftBackgroud(int res) {
        leftSmall.setImageResource(res);
        return this;
    }

    public HeaderView setRightBackgroud(int res) {
        rightSmall.setImageResource(res);
        // Setting an icon also makes the right button visible, unlike setLeftBackgroud, which
        // leaves visibility alone.
        ViewUtils.setGone(rightSmall, false);
        return this;
    }

    /**
     * 标题栏加载显示
     */
    public HeaderView setLoad(boolean gone) {
        // The flag goes straight to ViewUtils.setGone, as it does for the right button in
        // setRightBackgroud.
        ViewUtils.setGone(progressBar, gone);
        return this;
    }

    /**
     * 设置显示标题栏为主页
     */
    public HeaderView setHome() {
        leftSmall.setImageResource(R.drawable.btn_home_selector);
        return this;
    }

    /**
     * 设置显示标题栏为返回
     */
    public HeaderView setBack() {
        leftSmall.setImageResource(R.drawable.btn_back_selector);
        return this;
    }

    /**
     * 设置Header标题,多用于文字标题Header
     */
    public HeaderView setTitle(int resId) {
        title.setText(resId);
        return this;
    }

    /**
     * 设置Header标题
     */
    public HeaderView setTitle(CharSequence text) {
        title.setText(text);
        return this;
    }

    /**
     * 返回标题文本
     */
    public String getTitle() {
        return title.getText().toString();
    }

    /**
     * 设置标题栏背景图片,用于图片标题Header
     */
    public HeaderView setTitleBackgroud(int resId) {
        title.setBackgroundResource(resId);
        return this;
    }

    public HeaderView setBackClass(Class<? extends Activity> clazz) {

        // Used by back() only when needStart is true; a null class with needStart true is passed
        // on to ActivityUtils as is.
        this.clazz = clazz;
        return this;
    }

    public void setNeedStart(boolean needStart) {
        this.needStart = needStart;
    }

    /**
     * 返回上一界面
     */
    public void back() {
        // The activity is finished before the next one is started, so the new screen takes this
        // one's place instead of stacking on top of it.
        this.currentActivity.finish();
        if (needStart && currentActivity != null) {
            ActivityUtils.startActivity(currentActivity, clazz);
        }
    }

}
