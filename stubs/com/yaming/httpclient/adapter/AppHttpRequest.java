package com.yaming.httpclient.adapter;

/*
 * Stand-in for the in-house HTTP client library com.yaming.httpclient (not served anywhere):
 * written from how zj.health.remote.base.net.NormalTask and AppContext drive it.
 *
 * WIRE FORMAT (a server stand-in answers this):
 *  - Request: HTTP POST to the base URL last given to HttpClient.updateDebug(url) (NormalTask sets
 *    it, e.g. "<consultUrl>/Doctor/GetPatientList" or a module base URL), with
 *    Content-Type "application/x-www-form-urlencoded; charset=UTF-8" and these form fields
 *    (UTF-8 URL-encoded):
 *      api_name = <apiName>               only when setApiName was given a non-empty name
 *      session  = <AbsHttpContext.getSession()>   only when that is not null
 *      <key>    = <value>                 one field per add(key, value); the value is
 *                                         String.valueOf(value), so a JSONObject (NormalTask's
 *                                         "params") travels as its JSON text
 *  - Reply: HTTP 200 with a JSON object body, e.g. {"ret_code":0,"ret_info":"...", ...payload}.
 *    If the object holds a "return_data" object, that inner object is what is parsed.
 *    RequestCallback.parse(json) runs on the background thread; result(T) and
 *    finishRequest(Message what=getSuccess()) then run on the main thread. ret_code is left to
 *    parse (the app's models read it themselves).
 *  - Failures, reported on the main thread through the Application's RequestFail
 *    (AbsHttpContext.getRequestFail().fail(true, activity, code, message)) after
 *    finishRequest(Message what=getError()):
 *      HTTP status other than 200 (e.g. 401/403: expired login) -> code = that status,
 *                                                                  message = the body text
 *      no connection, a body that is not a JSON object, or AppPaserException from parse
 *                                                               -> code = -1, message = reason
 */

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.yaming.httpclient.RequestCallback;
import com.yaming.httpclient.abs.AbsHttpContext;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppHttpRequest<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Activity activity;
    private final RequestCallback<T> callback;
    private final Map<String, Object> fields = new LinkedHashMap<>();
    private String apiName;

    public AppHttpRequest(Activity activity, RequestCallback<T> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public AppHttpRequest<T> setApiName(String apiName) {
        this.apiName = apiName;
        return this;
    }

    public AppHttpRequest<T> add(String key, Object value) {
        fields.put(key, value);
        return this;
    }

    /** Sends the request on a background thread; see the wire format above. */
    public void request() {
        final AbsHttpContext context = (AbsHttpContext) activity.getApplication();
        final String url = context.getHttpClient().getBaseUrl();
        final String body = formBody(context.getSession());
        callback.beforeRequest();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                String text;
                T result = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                    int status = conn.getResponseCode();
                    text = read(status < 400 ? conn.getInputStream() : conn.getErrorStream());
                    conn.disconnect();
                    if (status != 200) {
                        code = status;
                    } else {
                        JSONObject json = new JSONObject(text);
                        JSONObject inner = json.optJSONObject("return_data");
                        result = callback.parse(inner != null ? inner : json);
                        code = 200;
                    }
                } catch (Exception e) {
                    text = e.toString();
                }
                deliver(code, text, result);
            }
        }).start();
    }

    private void deliver(final int code, final String text, final T result) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                if (code == 200) {
                    msg.what = callback.getSuccess();
                    callback.finishRequest(msg);
                    callback.result(result);
                } else {
                    msg.what = callback.getError();
                    callback.finishRequest(msg);
                    ((AbsHttpContext) activity.getApplication()).getRequestFail()
                            .fail(true, activity, code, text == null ? "" : text);
                }
            }
        });
    }

    private String formBody(String session) {
        Map<String, Object> all = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(apiName)) {
            all.put("api_name", apiName);
        }
        if (session != null) {
            all.put("session", session);
        }
        all.putAll(fields);
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, Object> e : all.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException ignored) {
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        in.close();
        return buf.toString("UTF-8");
    }
}
