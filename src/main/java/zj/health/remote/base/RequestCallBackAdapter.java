/*
 * Partial RequestCallback that shows a loading indicator in beforeRequest and dismisses it in
 * finishRequest, but only when its target implements OnLoadingDialogListener. Subclasses supply
 * the remaining callbacks.
 */
package zj.health.remote.base;

import android.app.Activity;
import android.os.Message;

import com.yaming.httpclient.RequestCallback;

/**
 * 通用 {@link RequestCallback} 实现, 支持 loading 框显示
 */
public abstract class RequestCallBackAdapter<T> implements RequestCallback<T> {

    protected Activity mActivity;
    protected Object mTarget;

    public RequestCallBackAdapter(Activity activity) {
        // The activity serves as the target, so it gets loading calls only if it implements
        // OnLoadingDialogListener.
        this(activity, activity);
    }

    public RequestCallBackAdapter(Activity activity, Object target) {
        mActivity = activity;
        mTarget = target;
    }

    @Override
    public void beforeRequest() {
        if (mTarget instanceof OnLoadingDialogListener) {
            ((OnLoadingDialogListener) mTarget).show();
        }
    }

    @Override
    public void finishRequest(Message message) {
        // The request's Message is handed to dismiss so the target can act on the outcome.
        if (mTarget instanceof OnLoadingDialogListener) {
            ((OnLoadingDialogListener) mTarget).dismiss(message);
        }
    }

    /**
     * The cast is unchecked, so asking for the wrong type fails with ClassCastException at the
     * call site.
     */
    public <V> V getTarget() {
        return (V) mTarget;
    }

    @Override
    public int getSuccess() {
        // Success is reported as 0 and error, below, as -1.
        return 0;
    }

    @Override
    public int getError() {
        return -1;
    }
}
