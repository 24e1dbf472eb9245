/*
 * Sends one API request and hands the reply to a TaskListener. The constructor points the app-wide
 * HTTP client at url and sets its changeMode flag, so that setting is shared with other requests.
 * start or startNew then copies a Bundle into the request and sends it. The library calls parse,
 * which delegates to listener.makeNewObj, and then result, which passes the parsed object to
 * listener.doThis.
 */
package zj.health.remote.base.net;

import android.app.Activity;
import android.os.Bundle;

import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONException;
import org.json.JSONObject;

import zj.health.remote.base.AppContext;

public class NormalTask<T> extends RequestCallBackAdapter<T>
		implements ListPagerRequestListener {

	private AppHttpRequest<T> appHttpPageRequest;

	public TaskListener<T> listener;

	/**
	 * Only startNew reads this, so set it through hasParams before calling startNew.
	 */
	private boolean hasParams = true;

	public NormalTask(String url, String apiName, Activity activity,
			TaskListener<T> listener) {
		super(activity);
		appHttpPageRequest = new AppHttpRequest<T>(activity, this);
		AppContext.getAppContext().getHttpClient().updateDebug(url);
		AppContext.getAppContext().getHttpClient().changeMode=true;
		appHttpPageRequest.setApiName(apiName);

		this.listener = listener;

	}

	/**
	 * Always sends bundle entries as top-level fields, whatever hasParams holds.
	 */
	public void start(Bundle bundle) {
		addFields(bundle);
		requestIndex();
	}

	public void startNew(Bundle bundle) {
		addParams(bundle);
		requestIndex();
	}

	/**
	 * Returns this for chaining, as in task.hasParams(false).startNew(bundle).
	 */
	public NormalTask<T> hasParams(boolean hasParams) {

		this.hasParams = hasParams;
		return this;
	}

	/**
	 * With hasParams, all bundle entries go as one JSON object under "params"; otherwise each
	 * entry is added as a top-level field, as addFields does. If put throws, the loop stops and the
	 * request still goes with the keys copied so far.
	 */
	private NormalTask<T> addParams(Bundle bundle) {
		if (hasParams) {
			JSONObject params = new JSONObject();
			try {

				for (String key : bundle.keySet()) {

					params.put(key, bundle.get(key));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			appHttpPageRequest.add("params", params);
		} else {
			for (String key : bundle.keySet()) {

				appHttpPageRequest.add(key, bundle.get(key));
			}
		}

		return this;

	}

	private NormalTask<T> addFields(Bundle bundle) {

		for (String key : bundle.keySet()) {

			appHttpPageRequest.add(key, bundle.get(key));
		}

		return this;

	}

	@Override
	public void requestIndex() {

		appHttpPageRequest.request();

	}

	@Override
	public void result(T t) {
		if (listener != null) {

			listener.doThis(t);
		}

	}

	/**
	 * Unlike result, this has no null check, so listener must be non-null whenever a reply is
	 * parsed.
	 */
	@Override
	public T parse(JSONObject jsonObject) throws AppPaserException {
		return listener.makeNewObj(jsonObject);
	}

}
