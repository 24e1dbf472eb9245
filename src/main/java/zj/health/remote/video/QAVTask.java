/*
 * Runs a background POST of the doctor id to the video login endpoint and parses the reply as
 * JSON. On the main thread it copies result and mes into the static QAVData fields. appid, type,
 * classid and sig are overwritten only when result is "0", so after a refused login they keep
 * whatever an earlier successful run stored.
 */
package zj.health.remote.video;

import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import zj.health.remote.base.AppContext;
import zj.health.remote.base.Constants;
import zj.health.remote.base.util.NetUtils;

/**
 * Fetches the video login data of a doctor (execute(doctorId)) from the QAV server
 * (Constants.getQavUrl(), slot 6) and keeps it in QAVData.
 */
public class QAVTask extends AsyncTask<String, Void, JSONObject> {
    private static final String TAG = "QAVTask";
    public static final String QAV_LOGIN = "/QAV/GetLoginData";

    private final AppContext context;

    public QAVTask(AppContext context) {
        this.context = context;
    }

    @Override
    protected JSONObject doInBackground(String... doctorIds) {
        Map<String, String> map = new HashMap<>();
        // Only the first argument of execute is sent.
        map.put("doctorId", doctorIds[0]);
        // Any failure, whether network or JSON parsing, is logged and returns null. onPostExecute
        // then leaves QAVData untouched.
        try {
            return new JSONObject(NetUtils.simplePost(map, Constants.getQavUrl() + QAV_LOGIN));
        } catch (Exception e) {
            Log.e(TAG, "QAV login data not fetched", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        if (json == null) {
            return;
        }
        QAVData.result = json.optString("result");
        QAVData.mes = json.optString("mes");
        if ("0".equals(QAVData.result)) {
            QAVData.appid = json.optInt("appid");
            QAVData.type = json.optInt("type");
            QAVData.classid = json.optInt("classid");
            QAVData.sig = json.optString("sig");
        }
    }
}
