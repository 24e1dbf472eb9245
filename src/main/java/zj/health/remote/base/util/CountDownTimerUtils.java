/*
 * Runs a countdown on a button. Each tick disables the button, shows the remaining seconds and
 * swaps its background, and onFinish restores the resend text, the clickability and the other
 * background.
 */
package zj.health.remote.base.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

import zj.health.remote.R;

/**
 * 倒计时
 */
public class CountDownTimerUtils  extends CountDownTimer {
    private Button button;


    /**
     *
     * @param button 传入的按钮
     * @param millisInFuture 毫秒数   总共多少毫秒
     * @param countDownInterval 倒数时间间隔  多少毫秒减1
     */
    public CountDownTimerUtils(Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) { // 计时过程
        button.setClickable(false); // 防止重复点击
        // Integer division drops the remainder, so 59800 ms left shows 59.
        button.setText(millisUntilFinished/1000+"秒后可重新发送");
        button.setBackgroundResource(R.drawable.buttonshape3);
        SpannableString spannableString=new SpannableString(button.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.BLACK);
        // Colors the first two characters black. With two digits left, as in 59, that covers the
        // number; with one digit left, as in 9, it covers the digit and 秒.
        spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        button.setText(spannableString);
    }

    @Override
    public void onFinish() { // 计时完毕时触发
        button.setText("重新获取验证码");
        button.setClickable(true);
        button.setBackgroundResource(R.drawable.buttonshape2);
    }

}
