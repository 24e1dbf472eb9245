package zj.health.remote.trans;

import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import standin.server.StandInServer;
import zj.health.remote.R;
import zj.health.remote.UserInfoModel;
import zj.health.remote.base.Constants;
import zj.health.remote.base.FJZL_AppConfig;
import zj.health.remote.base.util.NetUtils;

/** Starts the stand-in server and signs in as pushNative does for plat "work/trans" (2). */
public class TransTestSupport {

    public static StandInServer signIn(String token) throws Exception {
        StandInServer server = StandInServer.start(0);
        Constants.saveUrl(Constants.TWOWAYREFERRAL, server.url());
        Map<String, String> form = new HashMap<>();
        form.put("token", token);
        form.put("plat", "2");
        FJZL_AppConfig.setAll(new Gson().fromJson(NetUtils.simplePost(form, server.url() + "/User/GetUserInfo"), UserInfoModel.class));
        return server;
    }

    /** The list of the home's page 0 (turn-in) or 1 (turn-out), null before the page is made. */
    public static ListView list(TwoWayReferralActivity home, int page) {
        View v = home.fragments.get(page).getView();
        return v == null ? null : (ListView) v.findViewById(R.id.list_caselist);
    }
}
