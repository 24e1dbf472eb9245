package zj.health.remote.image;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;
import zj.health.remote.R;
import zj.health.remote.UserInfoModel;
import zj.health.remote.base.Constants;
import zj.health.remote.base.FJZL_AppConfig;
import zj.health.remote.base.util.NetUtils;
import zj.health.remote.base.widget.VerificationCodeView;

/** Signs the expert in against the stand-in server as pushNative does, and reads and drives the screens. */
public class CaseTestSupport {
    /** The expert's phone in seed/base.json, where the SMS codes go. */
    public static final String PHONE = "13800000001";

    public static StandInServer signIn() throws Exception {
        StandInServer server = StandInServer.start(0);
        Constants.saveUrl(Constants.REMOTEIMAGE, server.url() + "/work/image");
        Constants.saveUrl(Constants.REMOTEPATHOLOGY, server.url() + "/work/pathology");
        RuntimeEnvironment.getApplication().getSharedPreferences("fwq", 0).edit().putString("fuwuqi", server.url()).commit();
        signIn(server, "expert-token", "4");
        return server;
    }

    /** Signs the token's user in on the platform plat as pushNative does: GetUserInfo, then FJZL_AppConfig.setAll. */
    public static void signIn(StandInServer server, String token, String plat) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("token", token);
        form.put("plat", plat);
        FJZL_AppConfig.setAll(new Gson().fromJson(NetUtils.simplePost(form, server.url() + "/User/GetUserInfo"), UserInfoModel.class));
    }

    /** Runs the main looper until the server's replies have made the condition true. */
    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    /** The rows of a list without its header and footer, null before the first reply. */
    public static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    public static String cell(ListView list, int row, int id) {
        return ((TextView) rows(list).getView(row, null, list).findViewById(id)).getText().toString();
    }

    /** Taps the row's clickable area and returns the intent it sends. */
    public static Intent tap(Activity screen, ListView list, int row, int area) {
        rows(list).getView(row, null, list).findViewById(area).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Picks the entry of a filter spinner from its drop-down. */
    public static void pick(Activity screen, int spinner, int index) {
        screen.findViewById(spinner).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Solves the image captcha, asks for the SMS code and returns the code the server sent. */
    public static String smsCode(StandInServer server, String area, Activity screen) throws InterruptedException {
        type(screen, R.id.txyzm_txt, ((VerificationCodeView) screen.findViewById(R.id.txyzm)).getvCode());
        screen.findViewById(R.id.btn_hqyzm).performClick();
        waitFor("the SMS code", () -> server.data(area).getAsJsonObject("sms").has(PHONE));
        return server.data(area).getAsJsonObject("sms").get(PHONE).getAsString();
    }

    /** A field of a case in the server's store. */
    public static String stored(StandInServer server, String area, String caseId, String field) {
        JsonObject c = StandInServer.find(server.data(area).getAsJsonArray("cases"), "case_id", caseId);
        JsonElement v = c.get(field);
        return v == null ? null : v.getAsString();
    }
}
