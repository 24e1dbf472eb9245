/*
 * Base callback that shows a loading dialog before a request and dismisses it afterwards, but only
 * when the target implements OnLoadingDialogListener. Subclasses still supply parse and result. It
 * reports 0 as the success code and -1 as the error code.
 */
package zj.health.remote.base.net;

import android.app.Activity;
import android.os.Message;

import com.yaming.httpclient.RequestCallback;

import zj.health.remote.base.OnLoadingDialogListener;

public abstract  class RequestCallBackAdapter<T> implements
		RequestCallback<T> {
	protected Activity mActivity;
	protected Object mTarget;

	public RequestCallBackAdapter(Activity activity) {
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
	public void finishRequest(Message msg) {
		if (mTarget instanceof OnLoadingDialogListener) {
			((OnLoadingDialogListener) mTarget).dismiss(msg);
		}
	}

	/**
	 * The cast is unchecked, so asking for the wrong type fails with ClassCastException at the
	 * caller's assignment.
	 */
	@SuppressWarnings("unchecked")
	public <V> V getTarget() {
		return (V) mTarget;
	}

	@Override
	public int getSuccess() {
		return 0;
	}

	@Override
	public int getError() {
		return -1;
	}

}
