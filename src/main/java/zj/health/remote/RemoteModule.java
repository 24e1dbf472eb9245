/*
 * Bridges Weex JavaScript calls to the native remote-care screens. Each start method opens one
 * activity directly with the Weex instance's context. pushNative does more. It takes a JSON user
 * description and records the URLs for the chosen workspace. It then fetches the user's profile
 * from the given host with the token, stores it in FJZL_AppConfig, starts a QAVTask for the doctor
 * id, and only then opens the matching activity. All this setup goes through static state in
 * Constants, FJZL_AppConfig and AppContext, so the latest successful pushNative call decides what
 * later screens see.
 */
package zj.health.remote;

import android.content.Intent;

import com.google.gson.Gson;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import zj.health.remote.base.AppContext;
import zj.health.remote.base.Constants;
import zj.health.remote.base.FJZL_AppConfig;
import zj.health.remote.base.util.NetUtils;
import zj.health.remote.consult.RemoteConsultationActivity;
import zj.health.remote.image.RemoteImageActivity;
import zj.health.remote.pathology.RemotePathologyActivity;
import zj.health.remote.trans.TwoWayReferralActivity;
import zj.health.remote.video.QAVTask;

public class RemoteModule extends WXModule {
    /**
     * Copied into Constants.isDebug on every pushNative call, so Constants.isDebug is true after
     * each call.
     */
    private final static boolean isDebug = true;


    /**
     * Launches the consultation screen without any of the setup that pushNative performs.
     */
    @JSMethod(uiThread = true)
    public void startConsult() {
        Intent intent = new Intent(mWXSDKInstance.getContext(), RemoteConsultationActivity.class);
        mWXSDKInstance.getContext().startActivity(intent);
    }

    @JSMethod(uiThread = true)
    public void startConsultHenan() {
        Intent intent = new Intent(mWXSDKInstance.getContext(), zj.health.remote.consult_henan.RemoteConsultationActivity.class);
        mWXSDKInstance.getContext().startActivity(intent);
    }

    @JSMethod(uiThread = true)
    public void startImage() {
        Intent intent = new Intent(mWXSDKInstance.getContext(), RemoteImageActivity.class);
        mWXSDKInstance.getContext().startActivity(intent);
    }

    @JSMethod(uiThread = true)
    public void startPathology() {
        Intent intent = new Intent(mWXSDKInstance.getContext(), RemotePathologyActivity.class);
        mWXSDKInstance.getContext().startActivity(intent);
    }

    @JSMethod(uiThread = true)
    public void startTrans() {
        Intent intent = new Intent(mWXSDKInstance.getContext(), TwoWayReferralActivity.class);
        mWXSDKInstance.getContext().startActivity(intent);
    }


    private void initHttp() {
    }


    public static AppContext getAppContext() {
        return AppContext.getAppContext();
    }

    /**
     * Runs off the UI thread because saveData blocks on a network post before any activity is
     * started. It expects JSON with plat, token, requestHost, imUrl and pathUrl keys. A missing
     * plat makes the String switch throw NullPointerException.
     */
    @JSMethod(uiThread = false)
    public void pushNative(String userInfo) {

        Gson gson = new Gson();
        Model m = gson.fromJson(userInfo, Model.class);
        // This default applies when plat matches none of the four cases. No path URL is saved, but
        // code 1 is still posted and the consultation screen opens. For example, "work/image"
        // gives "4", stores pathUrl under REMOTEIMAGE and later opens RemoteImageActivity.
        String plat = "1";
        switch (m.getPlat()) {

            case "work/consult":
                plat = "1";
                Constants.saveUrl(Constants.REMOTECONSULTAION, m.getPathUrl());
                break;
            case "work/trans":
                plat = "2";
                Constants.saveUrl(Constants.TWOWAYREFERRAL, m.getPathUrl());
                break;
            case "work/pathology":
                plat = "3";
                Constants.saveUrl(Constants.REMOTEPATHOLOGY, m.getPathUrl());
                break;
            case "work/image":
                plat = "4";
                Constants.saveUrl(Constants.REMOTEIMAGE, m.getPathUrl());
                break;
        }
        // Must come before setDebug, which reads Constants.isDebug and pushes it into AppConfig
        // and HttpConstants.
        Constants.isDebug = isDebug;
        AppContext appContext = getAppContext();
        appContext.setDebug();


        // On IOException, setAll is skipped and nothing further is started or opened, so no screen
        // runs with the values FJZL_AppConfig held before.
        if (!saveData(m.getRequestHost(), m.getToken(), plat)) {
            return;
        }

        // Saved only after the profile fetch succeeds, so a failed fetch leaves the previous main
        // and QAV URLs in place.
        Constants.saveUrl(Constants.MAIN, m.getRequestHost());
        Constants.saveUrl(Constants.QAV, m.getImUrl());
        // DoctorId is read here, after setAll in saveData has stored the fetched profile.
        QAVTask task = new QAVTask(AppContext.getAppContext());
        task.execute(FJZL_AppConfig.DoctorId);


        Intent intent = null;
        switch (plat) {

            case "1":
                intent = new Intent(mWXSDKInstance.getContext(), RemoteConsultationActivity.class);
                break;
            case "2":
                intent = new Intent(mWXSDKInstance.getContext(), TwoWayReferralActivity.class);
                break;
            case "3":
                intent = new Intent(mWXSDKInstance.getContext(), RemotePathologyActivity.class);
                break;
            case "4":
                intent = new Intent(mWXSDKInstance.getContext(), RemoteImageActivity.class);
                break;
        }
        if (intent != null)
            mWXSDKInstance.getContext().startActivity(intent);
    }

    /**
     * Posts token and plat as form fields to requestHost + "/User/GetUserInfo" and parses the
     * reply into UserInfoModel. Only IOException becomes false. A malformed JSON reply raises
     * Gson's unchecked exception out of pushNative.
     */
    private boolean saveData(String requestHost, String token, String plat) {

        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("plat", plat);
        try {
            String response = NetUtils.simplePost(map, requestHost + "/User/GetUserInfo");
            UserInfoModel model = new Gson().fromJson(response, UserInfoModel.class);
            FJZL_AppConfig.setAll(model);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

    }


    /**
     * Shape of the JSON passed to pushNative; Gson fills these fields by matching their names to
     * the JSON keys.
     */
    class Model {
        String plat;
        String token;
        String requestHost;
        String imUrl;
        String pathUrl;

        public String getPlat() {
            return plat;
        }

        public void setPlat(String plat) {
            this.plat = plat;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getImUrl() {
            return imUrl;
        }

        public void setImUrl(String imUrl) {
            this.imUrl = imUrl;
        }

        public String getRequestHost() {
            return requestHost;
        }

        public void setRequestHost(String requestHost) {
            this.requestHost = requestHost;
        }

        public String getPathUrl() {
            return pathUrl;
        }

        public void setPathUrl(String pathUrl) {
            this.pathUrl = pathUrl;
        }
    }
}
