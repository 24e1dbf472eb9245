/*
 * Drives the remote-pathology screens under Robolectric against a StandInServer that
 * CaseTestSupport.signIn starts and signs into before each test. Each flow (case list, case
 * detail, write report, rating, report detail, slide and file viewers) is followed hop by hop. The
 * next screen is built from the intent the previous one started, read with
 * shadowOf(...).getNextStartedActivity(). Server replies are awaited with waitFor on a visible
 * effect before anything is asserted. Outcomes are read back from the server's stored case fields
 * with stored(...).
 */
package zj.health.remote.pathology;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static zj.health.remote.image.CaseTestSupport.cell;
import static zj.health.remote.image.CaseTestSupport.pick;
import static zj.health.remote.image.CaseTestSupport.rows;
import static zj.health.remote.image.CaseTestSupport.smsCode;
import static zj.health.remote.image.CaseTestSupport.stored;
import static zj.health.remote.image.CaseTestSupport.tap;
import static zj.health.remote.image.CaseTestSupport.text;
import static zj.health.remote.image.CaseTestSupport.type;
import static zj.health.remote.image.CaseTestSupport.waitFor;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import zj.health.remote.R;
import zj.health.remote.emr.DZBLWebActivity;
import zj.health.remote.image.CaseTestSupport;

/** Remote pathology against the stand-in server: hospital filter, agree, reject, report with and without rating. */
@RunWith(RobolectricTestRunner.class)
public class RemotePathologyTest {
    /**
     * Reassigned by the failed-load test, so tearDown stops whichever server is current at the
     * end.
     */
    private StandInServer server;
    /** The open case list, closed after the test so that it no longer hears the refresh events. */
    private ActivityController<RemotePathologyActivity> list;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own signed-in server, and tearDown stops it again.
        server = CaseTestSupport.signIn();
    }

    @After
    public void tearDown() {
        // Only the list tests assign list, so it stays null elsewhere. It is destroyed before the
        // server stops so the screen no longer reacts to refresh events.
        if (list != null) list.destroy();
        server.stop();
    }

    /**
     * Opens a case's detail with the "case_id" extra and blocks until patient_name is non-empty,
     * that is, until the server's reply for the case has been shown. Callers click the detail's
     * buttons only after this, when the screen holds the case data.
     */
    private BLCaseDetailsActivity detail(String caseId) throws InterruptedException {
        final BLCaseDetailsActivity d = Robolectric.buildActivity(BLCaseDetailsActivity.class,
                new Intent().putExtra("case_id", caseId)).setup().get();
        waitFor("the case", () -> !text(d, R.id.patient_name).isEmpty());
        return d;
    }

    /** From the detail's write-report button to the commit: returns the screen that commits. */
    private RPXBGActivity writeReport(String caseId) throws InterruptedException {
        BLCaseDetailsActivity d = detail(caseId);
        d.findViewById(R.id.btn_txbg).performClick();
        RPXBGActivity write = Robolectric.buildActivity(RPXBGActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        // Reads the verification code the server issued for the "pathology" request made by this
        // screen. It is typed into fjzl_bl_yzm below, so the commit carries the code the server
        // holds.
        String code = smsCode(server, "pathology", write);
        type(write, R.id.gennerally_see, "腺体排列紊乱");
        type(write, R.id.diagnosis, "高级别上皮内瘤变");
        type(write, R.id.fjzl_bl_yzm, code);
        // Returns right after the click without waiting. Callers either wait for the screen to
        // finish or read the activity it started next.
        write.findViewById(R.id.btn_tijiao).performClick();
        return write;
    }

    @Test
    public void hospitalFilterCanGoBackToAllHospitals() throws Exception {
        // The controller is kept in list so tearDown can destroy it.
        RemotePathologyActivity screen = (list = Robolectric.buildActivity(RemotePathologyActivity.class).setup()).get();
        final ListView cases = (ListView) screen.findViewById(R.id.list_caselist1);
        // rows(cases) stays null until the first page has arrived.
        waitFor("the cases", () -> rows(cases) != null);
        assertEquals(8, rows(cases).getCount());
        // Spinner position 2 is 市第一医院, which narrows the 8 cases to its 4.
        pick(screen, R.id.spinner_hospital, 2);
        waitFor("市第一医院's", () -> rows(cases).getCount() == 4);
        assertEquals("市第一医院", cell(cases, 0, R.id.hospital_name));
        // Going back to position 0 must reload all 8 rows and show 全部医院 again in the spinner.
        pick(screen, R.id.spinner_hospital, 0);
        waitFor("all hospitals", () -> rows(cases).getCount() == 8);
        assertEquals("全部医院", text(screen, R.id.spinner_hospital));

        // Tapping row 0's casecase1 view starts the detail. The first row is case "201", passed as
        // the "case_id" extra.
        Intent open = tap(screen, cases, 0, R.id.casecase1);
        assertEquals(BLCaseDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("201", open.getStringExtra("case_id"));
    }

    @Test
    public void afterAFailedFirstLoadLoadMoreWaitsAndRefreshShowsTheList() throws Exception {
        // With the server down, the screen's first load fails and shows exactly one toast.
        server.stop();
        RemotePathologyActivity screen = (list = Robolectric.buildActivity(RemotePathologyActivity.class).setup()).get();
        waitFor("the failed load", () -> ShadowToast.shownToastCount() == 1);
        // A new signed-in server replaces the stopped one before the screen retries.
        server = CaseTestSupport.signIn();
        // Load-more is called while no list has loaded yet. The following refresh must still bring
        // up the full list of 8.
        screen.onLoadMore();
        screen.onRefresh();
        final ListView cases = (ListView) screen.findViewById(R.id.list_caselist1);
        waitFor("the refreshed list", () -> rows(cases) != null);
        assertEquals(8, rows(cases).getCount());
    }

    @Test
    public void agreeAndRejectChangeTheStatus() throws Exception {
        BLCaseDetailsActivity pending = detail("204");
        pending.findViewById(R.id.btn_ty).performClick();
        // Agree gives no extra screen; the detail finishes once the reply arrives.
        waitFor("the agree's reply", pending::isFinishing);
        // Agree moves case 204 to status "3" and returns to the case list.
        assertEquals("3", stored(server, "pathology", "204", "case_status"));
        assertEquals(RemotePathologyActivity.class.getName(), shadowOf(pending).getNextStartedActivity().getComponent().getClassName());

        BLCaseDetailsActivity other = detail("208");
        other.findViewById(R.id.btn_jj).performClick();
        // Reject opens its own screen, built from the intent the reject button started, where the
        // reason is entered.
        RPJJBLActivity reject = Robolectric.buildActivity(RPJJBLActivity.class, shadowOf(other).getNextStartedActivity()).setup().get();
        type(reject, R.id.reason_refuse, "切片数量不足");
        reject.findViewById(R.id.btn_tijiao).performClick();
        waitFor("the reject's reply", reject::isFinishing);
        // Reject stores status "4" together with the typed reason.
        assertEquals("4", stored(server, "pathology", "208", "case_status"));
        assertEquals("切片数量不足", stored(server, "pathology", "208", "reason_refuse"));
    }

    @Test
    public void withoutRatingTheWriteScreenCommits() throws Exception {
        // Case 205 has no rating step, so the write screen's button reads 提交 and commits itself,
        // taking the case to status "5".
        RPXBGActivity write = writeReport("205");
        assertEquals("提交", text(write, R.id.btn_tijiao));
        waitFor("the commit's reply", write::isFinishing);
        assertEquals("5", stored(server, "pathology", "205", "case_status"));
        assertEquals("报告提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withRatingTheRatingScreenCommitsAndTheReportShowsIt() throws Exception {
        RPXBGActivity write = writeReport("201");
        // Case 201 goes through rating: the write screen starts the rating screen and passes the
        // typed gennerally_see along.
        Intent rate = shadowOf(write).getNextStartedActivity();
        assertEquals("腺体排列紊乱", rate.getStringExtra("gennerally_see"));
        // The case is still at "3" here. It reaches "5" only when the rating screen commits.
        assertEquals("3", stored(server, "pathology", "201", "case_status"));

        RPZLPJActivity rating = Robolectric.buildActivity(RPZLPJActivity.class, rate).setup().get();
        ((Spinner) rating.findViewById(R.id.spinner_slide_estimate)).setSelection(2);
        ((Spinner) rating.findViewById(R.id.spinner_diagnosis_estimate)).setSelection(3);
        type(rating, R.id.comments, "制片良好");
        rating.findViewById(R.id.btn_tijiao).performClick();
        waitFor("the commit's reply", rating::isFinishing);
        assertEquals("5", stored(server, "pathology", "201", "case_status"));
        // Selecting spinner index 2 stores slide_estimate "4", so spinner positions and stored
        // codes are not the same numbers.
        assertEquals("4", stored(server, "pathology", "201", "slide_estimate"));

        BLCaseDetailsActivity d = detail("201");
        // qiepian1 opens the slide viewer. Its WebView loads the view URL for case 201, slide 1.
        d.findViewById(R.id.qiepian1).performClick();
        RPSlideWebActivity viewer = Robolectric.buildActivity(RPSlideWebActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        assertEquals("http://127.0.0.1/slide/view?case=201&slide=1",
                shadowOf((WebView) viewer.findViewById(R.id.web_qiepian)).getLastLoadedUrl());
        // btn_hzbg opens the report detail. The test waits for diagnosis to fill before checking
        // that the rating texts are shown.
        d.findViewById(R.id.btn_hzbg).performClick();
        final RPReportDetailActivity report = Robolectric.buildActivity(RPReportDetailActivity.class,
                shadowOf(d).getNextStartedActivity()).setup().get();
        waitFor("the report", () -> !text(report, R.id.diagnosis).isEmpty());
        assertEquals("高级别上皮内瘤变", text(report, R.id.diagnosis));
        assertEquals("质量优秀", text(report, R.id.slide_estimate));
        assertEquals("诊断完全正确", text(report, R.id.diagnosis_estimate));
        assertEquals("制片良好", text(report, R.id.comments));
    }

    @Test
    public void reportWithoutRatingHidesItAndOpensItsFiles() throws Exception {
        // The report is opened directly, with is_estimate "0" for case 203.
        final RPReportDetailActivity report = Robolectric.buildActivity(RPReportDetailActivity.class,
                new Intent().putExtra("case_id", "203").putExtra("is_estimate", "0")).setup().get();
        waitFor("the report", () -> !text(report, R.id.diagnosis).isEmpty());
        // Without a rating, the whole estimate block is GONE rather than shown empty.
        assertEquals(View.GONE, report.findViewById(R.id.layout_estimate).getVisibility());
        ((LinearLayout) report.findViewById(R.id.file_list)).getChildAt(0).performClick();
        // Clicking the first entry in file_list starts DZBLWebActivity. Its WebView loads that
        // file's URL, bl3.pdf.
        Intent file = shadowOf(report).getNextStartedActivity();
        DZBLWebActivity viewer = Robolectric.buildActivity(DZBLWebActivity.class, file).setup().get();
        assertEquals("http://127.0.0.1/files/bl3.pdf", shadowOf((WebView) viewer.findViewById(R.id.web_qiepian)).getLastLoadedUrl());
    }
}
