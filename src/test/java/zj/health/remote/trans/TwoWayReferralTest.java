/*
 * Tests the two-way referral home under Robolectric while signed in with "expert-token". setUp
 * opens TwoWayReferralActivity and waits until both pager pages, 0 for turn-in and 1 for turn-out,
 * have a list with an adapter. Rows are read by asking the adapter for fresh row views. Tapping a
 * row's card yields the started intent, from which TransDetailActivity and then
 * TransRefuseActivity are built. Some tests replace a server API handler with server.api to
 * capture request parameters or hold a reply back. tearDown destroys the home unless a test
 * already has, then stops the server.
 */
package zj.health.remote.trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zj.health.remote.image.CaseTestSupport.waitFor;
import static zj.health.remote.trans.TransTestSupport.click;
import static zj.health.remote.trans.TransTestSupport.row;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

import standin.server.StandInServer;
import zj.health.remote.R;
import zj.health.remote.trans_apply.TransBasicActivity;
import zj.health.remote.trans_apply.TransDetailActivity;

/** The referral home's two lists against the stand-in server, the detail, agree and refuse. */
@RunWith(RobolectricTestRunner.class)
public class TwoWayReferralTest {

    private StandInServer server;
    /**
     * Kept so tearDown, and the late-answer test, can drive the home through pause, stop and
     * destroy.
     */
    private ActivityController<TwoWayReferralActivity> homeController;
    private TwoWayReferralActivity home;

    @Before
    public void setUp() throws Exception {
        server = TransTestSupport.signIn("expert-token"); // unit 1, 省人民医院
        homeController = Robolectric.buildActivity(TwoWayReferralActivity.class).setup();
        home = homeController.get();
        // list(page) is null until the page fragment has a view, and the adapter is null until its
        // first load. Every step is checked, so the wait neither throws nor passes early.
        waitFor("both lists", () -> list(0) != null && list(0).getAdapter() != null && list(1) != null && list(1).getAdapter() != null);
    }

    @After
    public void tearDown() {
        // Skipped when a test has already destroyed the home itself.
        if (!home.isDestroyed()) homeController.pause().stop().destroy(); // its lists leave the event bus
        server.stop();
    }

    private ListView list(int page) {
        return TransTestSupport.list(home, page);
    }

    private String cell(int page, int row, int id) {
        ListView l = list(page);
        // Passing null as convertView builds a new row view from the adapter's current data,
        // independent of what the ListView has laid out.
        return ((TextView) l.getAdapter().getView(row, null, l).findViewById(id)).getText().toString();
    }

    /**
     * Finds a row by patient name with a linear search, or returns -1 when no row matches.
     */
    private int rowOf(int page, String name) {
        for (int i = 0; i < list(page).getAdapter().getCount(); i++) {
            if (cell(page, i, R.id.mTransPatientNameTxt).equals(name)) return i;
        }
        return -1;
    }

    /** Taps the row's card and returns the intent it sends. */
    private Intent tapRow(int page, String name) {
        ListView l = list(page);
        // Turn-in rows carry the cardIn view and turn-out rows carry cardOut. Clicking the card of
        // a freshly built row view starts the activity from the home.
        l.getAdapter().getView(rowOf(page, name), null, l).findViewById(page == 0 ? R.id.cardIn : R.id.cardOut).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void tabsListReferralsInAndOutFilterByHospitalAndOpenTheDetail() throws Exception {
        // Turn-in holds 3 referrals. The first row is a refused one, showing the source hospital
        // and department with 来自 and the target department with 转到.
        assertEquals(3, list(0).getAdapter().getCount());
        assertEquals("钱七", cell(0, 0, R.id.mTransPatientNameTxt));
        assertEquals("拒绝申请", cell(0, 0, R.id.mTransStatusTxt));
        assertEquals("来自：县中心医院 全科", cell(0, 0, R.id.mTransHospitalTxt));
        assertEquals("转到：骨科", cell(0, 0, R.id.mTransDepartmentTxt));
        assertEquals(1, list(1).getAdapter().getCount());
        assertEquals("孙八", cell(1, 0, R.id.mTransPatientNameTxt));
        assertEquals("申请获得同意", cell(1, 0, R.id.mTransStatusTxt));

        View tabIn = home.findViewById(R.id.activity_1), tabOut = home.findViewById(R.id.activity_2);
        // The current tab's button is disabled. Switching to page 1 swaps which button is enabled.
        assertFalse(tabIn.isEnabled());
        click(tabOut);
        assertEquals(1, home.mViewPager.getCurrentItem());
        assertTrue(tabIn.isEnabled());
        assertFalse(tabOut.isEnabled());

        // the hospital filter: 市第一医院 (the entry after 全部医院) leaves its one referral
        click(home.fragments.get(0).getView().findViewById(R.id.spinner_hospital));
        AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choices).clickOnItem(1);
        // Choosing the hospital reloads page 0, so the test waits for the new count.
        waitFor("the filtered list", () -> list(0).getAdapter().getCount() == 1);
        assertEquals("赵六", cell(0, 0, R.id.mTransPatientNameTxt));

        Intent detail = tapRow(0, "赵六");
        assertEquals(TransDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A pending turn-in row passes its id "2" and status 同意/拒绝, while a turn-out row passes an
        // empty status.
        assertEquals("2", detail.getStringExtra("id"));
        assertEquals("同意/拒绝", detail.getStringExtra("status"));
        assertEquals("", tapRow(1, "孙八").getStringExtra("status"));

        // The apply button starts the first step of a new application.
        click(home.findViewById(R.id.trans_apply_btn));
        assertEquals(TransBasicActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void agreeMovesAPendingReferralOnAndTheTurnInListRefreshes() throws Exception {
        TransDetailActivity d = Robolectric.buildActivity(TransDetailActivity.class, tapRow(0, "赵六")).setup().get();
        // The detail loads the referral from the server after it opens, so fields are read only
        // once the patient name appears.
        waitFor("the detail", () -> row(d, R.id.mTransDetailPatientNameDaL).equals("赵六"));
        assertEquals("88次/分", row(d, R.id.mTransDetailPDaL));
        assertEquals("170/100mmHg", row(d, R.id.mTransDetailBPDaL));
        assertEquals("发病2小时，需溶栓评估", ((TextView) d.findViewById(R.id.mTransDetailIllnessReasonTxt)).getText().toString());
        assertEquals("市第一医院 内科", row(d, R.id.mTransDetailOutDaL));
        // For a pending referral the second button, refuse, is visible.
        assertEquals(View.VISIBLE, d.findViewById(R.id.mTransDetailSecBtn).getVisibility());

        // The first button agrees. The detail finishes and toasts 操作成功. The home's turn-in list
        // refreshes on its own, so the row's status becomes 已待床 without the test reopening it.
        click(d.findViewById(R.id.mTransDetailFirBtn));
        waitFor("agree", d::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        waitFor("the refreshed list", () -> cell(0, rowOf(0, "赵六"), R.id.mTransStatusTxt).equals("已待床"));
    }

    @Test
    public void theDetailAsksWithTheApplyTypeItIsGiven() throws Exception {
        String[] sent = new String[1];
        // Replaces the detail API to record the apply_type sent. It answers with the referral from
        // the server's "trans" data whose id matches the request, under "model".
        server.api("api.turn.patient.infor.fresh", r -> {
            sent[0] = r.param("apply_type");
            JsonObject out = new JsonObject();
            out.add("model", StandInServer.find(server.data("trans").getAsJsonArray("referrals"), "id", r.param("id")));
            return out;
        });
        TransDetailActivity d = Robolectric.buildActivity(TransDetailActivity.class,
                tapRow(0, "赵六").putExtra(TransDetailActivity.EXTRA_APPLY_TYPE, "1")).setup().get();
        waitFor("the detail", () -> row(d, R.id.mTransDetailPatientNameDaL).equals("赵六"));
        assertEquals("1", sent[0]);
    }

    @Test
    public void aListAnsweringAfterTheScreenIsGoneDoesNoHarm() throws Exception {
        // The latch holds the turn-in reply until the home has been destroyed.
        CountDownLatch late = new CountDownLatch(1);
        server.api("api.turn.in.patient.list.fresh", r -> {
            late.await();
            // The late reply is an empty object with no list fields in it.
            return new JsonObject();
        });
        ListView shown = list(0);
        // The old adapter is kept to detect that the late reply was still applied, to the detached
        // list, without an exception.
        ListAdapter before = shown.getAdapter();
        click(home.fragments.get(0).getView().findViewById(R.id.spinner_hospital));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // reloads the turn-in list
        homeController.pause().stop().destroy(); // the user leaves while it loads
        // The reply is released only after destroy, so it lands on a screen that is gone.
        late.countDown();
        waitFor("the late answer", () -> shown.getAdapter() != before);
    }

    @Test
    public void refuseNeedsAReasonAndShowsItOnTheRefusedDetail() throws Exception {
        TransDetailActivity d = Robolectric.buildActivity(TransDetailActivity.class, tapRow(0, "王五")).setup().get();
        waitFor("the detail", () -> row(d, R.id.mTransDetailPatientNameDaL).equals("王五"));
        click(d.findViewById(R.id.mTransDetailSecBtn));
        Intent refuseIntent = shadowOf(d).getNextStartedActivity();
        // 王五's referral has id "1", which the detail passes to the refuse screen.
        assertEquals("1", refuseIntent.getStringExtra(TransRefuseActivity.EXTRA_ID));
        TransRefuseActivity refuse = Robolectric.buildActivity(TransRefuseActivity.class, refuseIntent).setup().get();
        EditText reason = refuse.findViewById(R.id.mRefuseReasonEdt);

        // With no reason, the refuse screen toasts and stays open.
        click(refuse.findViewById(R.id.mRefuseBtn));
        assertEquals("请填写拒绝理由", ShadowToast.getTextOfLatestToast());
        // A reason containing a surrogate pair is refused with the emoji message.
        reason.setText("床位紧张\uD83D\uDE00");
        click(refuse.findViewById(R.id.mRefuseBtn));
        assertEquals("请不要输入emoji表情", ShadowToast.getTextOfLatestToast());
        reason.setText("床位紧张");
        click(refuse.findViewById(R.id.mRefuseBtn));
        // A valid refuse finishes both the refuse screen and the detail under it.
        waitFor("refuse", () -> refuse.isFinishing() && d.isFinishing());
        waitFor("the refreshed list", () -> cell(0, rowOf(0, "王五"), R.id.mTransStatusTxt).equals("拒绝申请"));

        Intent refused = tapRow(0, "王五");
        // After refusal, the row's intent passes status 拒绝 instead of 同意/拒绝.
        assertEquals("拒绝", refused.getStringExtra("status"));
        TransDetailActivity again = Robolectric.buildActivity(TransDetailActivity.class, refused).setup().get();
        waitFor("the refused detail", () -> row(again, R.id.mTransDetailPatientNameDaL).equals("王五"));
        TextView refuseTxt = again.findViewById(R.id.mTransDetailRefuseReasonTxt);
        assertEquals(View.VISIBLE, refuseTxt.getVisibility());
        // The refused detail shows the typed reason with the 退回理由： prefix, next to the original
        // referral reason.
        assertEquals("退回理由：床位紧张", refuseTxt.getText().toString());
        assertEquals("需行冠脉造影，本院无条件", ((TextView) again.findViewById(R.id.mTransDetailReasonTxt)).getText().toString());
    }
}
