package zj.health.remote.consult;

import static org.robolectric.Shadows.shadowOf;
import static zj.health.remote.image.CaseTestSupport.cell;
import static zj.health.remote.image.CaseTestSupport.rows;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.JsonElement;

import standin.server.StandInServer;
import zj.health.remote.R;
import zj.health.remote.base.Constants;
import zj.health.remote.image.CaseTestSupport;

/** Signs in against the stand-in server as pushNative does for plat "work/consult", and reads the case lists. */
public class ConsultTestSupport {

    public static StandInServer signIn(String token) throws Exception {
        StandInServer server = StandInServer.start(0);
        Constants.saveUrl(Constants.REMOTECONSULTAION, server.url() + "/work/consult");
        CaseTestSupport.signIn(server, token, "1");
        return server;
    }

    /** Clicks the view and runs what the click posted. */
    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row whose view id shows the text and returns the intent it sends. */
    public static Intent tapRow(Activity screen, int id, String text) {
        ListView list = (ListView) screen.findViewById(R.id.list_caselist4);
        for (int i = 0; i < rows(list).getCount(); i++) {
            if (cell(list, i, id).equals(text)) {
                rows(list).getView(i, null, list).findViewById(R.id.casecase6).performClick();
                return shadowOf(screen).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** A case's field in the server's store. */
    public static String stored(StandInServer server, String acId, String field) {
        return StandInServer.find(server.data("consult").getAsJsonArray("cases"), "ac_id", acId).get(field).getAsString();
    }

    /** The SMS code the server last sent to the phone, or null. */
    public static String sms(StandInServer server, String phone) {
        JsonElement code = server.data("consult").getAsJsonObject("sms").get(phone);
        return code == null ? null : code.getAsString();
    }
}
