/*
 * Sends HTTP GET and POST requests for Weex JavaScript and reports each outcome through JS
 * callbacks. post picks one of three paths: a multipart form when a file list is given, a JSON
 * body through postAsynHttp when the Content-Type header is exactly application/json, and a plain
 * form otherwise. Each path passes a 200 body that parses as a JSON object to responseObj. Other
 * codes, parse failures and transport errors go to errorInfo, with transport errors described as
 * Message, LocalizedMessage and errorstr. paramsTo and filesByName turn the JS maps into the
 * string and File maps that the request builders take.
 */
package tesla.ucmed.com.teslaui.Modules;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;

import tesla.ucmed.com.teslaui.util.JsonUtil;

/**
 * 网络
 */
public class TSLNetworkModule extends WXModule {
    @JSMethod(uiThread = false)
    public void post(Map<String, Object> param, final JSCallback progress, final JSCallback responseObj, final JSCallback errorInfo) {
        // An empty baseurl returns without invoking any callback.
        if (TextUtils.isEmpty(param.get("baseurl").toString()))
            return;
        final String baseurl = param.get("baseurl").toString();
        String url = param.get("url").toString();
        Map<String, Object> params = (Map<String, Object>) param.get("param");
        Map<String, Object> headerfields = (Map<String, Object>) param.get("headerfields");
        List<Map<String, Object>> file = (List<Map<String, Object>>) param.get("file");
        if (file != null) {
            PostFormBuilder builder = OkHttpUtils.post().url(baseurl + url).headers(paramsTo(headerfields));
            // Every file is attached under the form field name "files", using the map key from
            // filesByName as its file name.
            builder.params(paramsTo(params)).files("files", filesByName(file)).build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    // The body is read to a string here, so onResponse receives only this map with
                    // the status code and the text.
                    Map<String, Object> map = new HashMap<>();
                    map.put("responsecode", response.code());
                    map.put("response", response.body().string());
                    return map;
                }


                @Override
                public void onError(Call call, Exception e, int id) {
                    // Transport failures give errorInfo three string views of the exception
                    // instead of a status code.
                    e.printStackTrace();
                    Map<String, Object> resp = new HashMap<>();
                    resp.put("Message", e.getMessage());
                    resp.put("LocalizedMessage", e.getLocalizedMessage());
                    resp.put("errorstr", e.toString());
                    errorInfo.invoke(resp);
                }

                @Override
                public void onResponse(Object response, int id) {
                    // The code is stored boxed, so the cast unboxes it; only exactly 200 counts as
                    // success, so 201 or 204 also go to errorInfo.
                    if ((int) ((Map) response).get("responsecode") == 200) {
                        try {
                            responseObj.invoke(JSON.parseObject((String) ((Map) response).get("response")));
                        } catch (Exception e) {
                            // A 200 body that is not a JSON object goes to errorInfo with the raw body.
                            e.printStackTrace();
                            errorInfo.invoke(response);
                        }
                    } else {
                        // Non-200 replies hand errorInfo the same map, giving JS both responsecode
                        // and the body text.
                        errorInfo.invoke(response);
                    }
                }
            });
        } else {
            // Without headerfields it is a form post. The match is exact, so "application/json;
            // charset=utf-8" goes to the form branch.
            if (headerfields != null && TextUtils.equals(String.valueOf(headerfields.get("Content-Type")), "application/json")) {
                // headerfields is non-null here, which postAsynHttp relies on when copying
                // headers.
                postAsynHttp(baseurl + url, headerfields, params, progress, responseObj, errorInfo);
            } else {
                // In the form branch, null headerfields or params become empty maps through
                // paramsTo.
                PostFormBuilder builder = OkHttpUtils.post().url(baseurl + url).headers(paramsTo(headerfields));
                builder.params(paramsTo(params)).build().execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        Map<String, Object> map = new HashMap<>();
                        map.put("responsecode", response.code());
                        map.put("response", response.body().string());
                        return map;
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Map<String, Object> resp = new HashMap<>();
                        resp.put("Message", e.getMessage());
                        resp.put("LocalizedMessage", e.getLocalizedMessage());
                        resp.put("errorstr", e.toString());
                        errorInfo.invoke(resp);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        if ((int) ((Map) response).get("responsecode") == 200) {
                            try {
                                responseObj.invoke(JSON.parseObject((String) ((Map) response).get("response")));
                            } catch (Exception e) {
                                // A 200 body that is not a JSON object goes to errorInfo with the raw body.
                                e.printStackTrace();
                                errorInfo.invoke(response);
                            }
                        } else {
                            errorInfo.invoke(response);
                        }
                    }
                });
            }

        }
    }

    /**
     * Converts each value with String.valueOf, so 3 becomes "3", a null value becomes "null" and a
     * nested map becomes its toString text; a null map yields an empty map.
     */
    private HashMap<String, String> paramsTo(Map<String, Object> params) {
        HashMap<String, String> map = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                map.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return map;
    }

    @JSMethod(uiThread = false)
    public void get(Map<String, Object> param, final JSCallback progress, final JSCallback responseObj, final JSCallback errorInfo) {
        // The same empty-baseurl rule as post applies, with no callback invoked.
        if (TextUtils.isEmpty(param.get("baseurl").toString()))
            return;
        String baseurl = param.get("baseurl").toString();
        String url = param.get("url").toString();
        Map<String, Object> params = (Map<String, Object>) param.get("param");
        Map<String, Object> headerfields = (Map<String, Object>) param.get("headerfields");
        GetBuilder builder = OkHttpUtils.get().url(baseurl + url);
        // Unlike post, there is no file or JSON path here; params and headers both pass through
        // paramsTo.
        builder.params(paramsTo(params)).headers(paramsTo(headerfields)).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                Map<String, Object> map = new HashMap<>();
                map.put("responsecode", response.code());
                map.put("response", response.body().string());
                return map;
            }


            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                Map<String, Object> resp = new HashMap<>();
                resp.put("Message", e.getMessage());
                resp.put("LocalizedMessage", e.getLocalizedMessage());
                resp.put("errorstr", e.toString());
                errorInfo.invoke(resp);
            }

            @Override
            public void onResponse(Object response, int id) {
                // A 200 body that is not a JSON object goes to errorInfo with the raw body.
                if ((int) ((Map) response).get("responsecode") == 200) {
                    // The full body is logged at debug level before it is parsed.
                    Log.d("tsl-network", (String) ((Map) response).get("response"));
                    try {
                        responseObj.invoke(JSON.parseObject((String) ((Map) response).get("response")));
                    } catch (Exception e) {
                        e.printStackTrace();
                        errorInfo.invoke(response);
                    }
                } else {
                    errorInfo.invoke(response);
                }
            }
        });
    }

    /**
     * Keys come from the filename entries, so two files with the same filename keep only the later
     * one; an entry without filename or path ends the loop, and the files gathered before it are
     * still returned.
     */
    private HashMap<String, File> filesByName(List<Map<String, Object>> file) {
        HashMap<String, File> data = new HashMap<>();
        try {
            for (int i = 0; i < file.size(); i++) {
                String key = file.get(i).get("filename").toString();
                File value = new File(file.get(i).get("path").toString());
                data.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    private void postAsynHttp(String url, Map<String, Object> headerfields, Map<String, Object> params, final JSCallback progress, final JSCallback responseObj, final JSCallback errorInfo) {
        // This media type is set on the body whatever Content-Type header is copied below.
        final MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
        // A new client is created for each call instead of reusing the one behind OkHttpUtils.
        OkHttpClient client = new OkHttpClient();
        RequestBody body = null;
        try {
            // If JsonUtil cannot convert the map, the call ends here and no callback is invoked.
            body = RequestBody.create(jsonType, JsonUtil.Map2JsonStr(params));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        final Request.Builder requestbuilder = new Request.Builder();
        Request.Builder builder = requestbuilder.url(url);
        // header() replaces an earlier value of the same name, and each value is converted with
        // String.valueOf.
        for (Map.Entry<String, Object> entry : headerfields.entrySet()) {
            builder = requestbuilder.header(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Request request = builder.post(body
        ).build();
        Call call = client.newCall(request);
        // enqueue returns at once, and the callbacks below run later on an OkHttp dispatcher
        // thread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures give errorInfo the same three exception strings as the form
                // paths.
                Map<String, Object> resp = new HashMap<>();
                resp.put("Message", e.getMessage());
                resp.put("LocalizedMessage", e.getLocalizedMessage());
                resp.put("errorstr", e.toString());
                errorInfo.invoke(resp);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                Map<String, Object> resp = new HashMap<>();
                if (code == 200) {
                     try {
                         // The body is read inside the try, so a failure while reading it also
                         // lands in the catch.
                         responseObj.invoke(JSON.parseObject(response.body().string()));
                     } catch (Exception e) {
                         // A 200 body that is not a JSON object goes to errorInfo, as other codes do.
                         e.printStackTrace();
                         resp.put("responsecode", code);
                         errorInfo.invoke(resp);
                     }
                } else {
                    // The error map here holds only responsecode, without the response body that
                    // the other paths include; the unread body is closed.
                    response.close();
                    resp.put("responsecode", code);
                    errorInfo.invoke(resp);
                }
            }
        });
    }
}
