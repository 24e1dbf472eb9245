package zj.health.remote.trans_apply;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import zj.health.remote.trans_apply.util.Immerge.ImmergeUtils;

/**
 * Base of the referral screens. onCreate runs the set-up in a fixed order: doSthBeforeSetView,
 * the content view, ButterKnife binding, doSthAfterSetView, the status-bar colour, then initView,
 * initData and initEvent.
 */
public abstract class BaseActivity extends FragmentActivity {

    /** Colour resource of the status bar; 0 leaves the bar as it is. */
    protected int immergeColor;
    /** The dialog the screen shows; closed when the screen goes. */
    protected Dialog dialog;
    protected Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return initCallback(msg);
        }
    });
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doSthBeforeSetView(savedInstanceState);
        setContentView(provideContentViewId());
        unbinder = ButterKnife.bind(this);
        doSthAfterSetView();
        if (immergeColor != 0) {
            ImmergeUtils.immerge(this, immergeColor);
        }
        initView(savedInstanceState);
        initData(savedInstanceState);
        initEvent(savedInstanceState);
    }

    protected void doSthBeforeSetView(Bundle savedInstanceState) {
    }

    protected void doSthAfterSetView() {
    }

    protected abstract int provideContentViewId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initEvent(Bundle savedInstanceState);

    protected abstract boolean initCallback(Message msg);

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        mHandler.removeCallbacksAndMessages(null);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
