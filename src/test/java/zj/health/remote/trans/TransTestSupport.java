package zj.health.remote.trans;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import standin.server.StandInServer;
import zj.health.remote.R;
import zj.health.remote.base.Constants;
import zj.health.remote.image.CaseTestSupport;
import zj.health.remote.trans_apply.widget.DataLayout;

/** Starts the stand-in server and signs in as pushNative does for plat "work/trans" (2). */
public class TransTestSupport {

    public static StandInServer signIn(String token) throws Exception {
        StandInServer server = StandInServer.start(0);
        Constants.saveUrl(Constants.TWOWAYREFERRAL, server.url());
        CaseTestSupport.signIn(server, token, "2");
        return server;
    }

    /** Clicks the view and runs what the click posted. */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The value shown by the DataLayout row. */
    public static String row(Activity screen, int id) {
        return ((DataLayout) screen.findViewById(id)).getRightText();
    }

    /** The list of the home's page 0 (turn-in) or 1 (turn-out), null before the page is made. */
    public static ListView list(TwoWayReferralActivity home, int page) {
        View v = home.fragments.get(page).getView();
        return v == null ? null : (ListView) v.findViewById(R.id.list_caselist);
    }
}
