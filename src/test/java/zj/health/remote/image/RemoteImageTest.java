/*
 * Drives the remote imaging screens under Robolectric against a StandInServer that CaseTestSupport
 * signs into before each test. detail() opens a case and waits for its data. Tests that open the
 * case list keep its controller in list so that tearDown can destroy it before stopping the
 * server. The tests cover paging and filters, recovery after a failed first load, and the detail's
 * buttons and linked screens. They also check that agree and reject change the stored case, and
 * that writing a report needs a captcha and then an SMS code.
 */
package zj.health.remote.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.ListView;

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
import zj.health.remote.emr.DZBLActivity;

/** Remote imaging against the stand-in server: list and filters, detail, slides, agree, reject, report. */
@RunWith(RobolectricTestRunner.class)
public class RemoteImageTest {
    /**
     * Reassigned in the failed-load test after being stopped, so tearDown stops the server started
     * last.
     */
    private StandInServer server;
    /** The open case list, closed after the test so that it no longer hears the refresh events. */
    private ActivityController<RemoteImageActivity> list;

    @Before
    public void setUp() throws Exception {
        server = CaseTestSupport.signIn();
    }

    @After
    public void tearDown() {
        // list is null in tests that never open the case list.
        if (list != null) list.destroy();
        server.stop();
    }

    /**
     * Opens a case's detail by id and waits until the patient name is filled in from the reply, so
     * callers can read the fields at once.
     */
    private YXCaseDetailsActivity detail(String caseId) throws InterruptedException {
        final YXCaseDetailsActivity d = Robolectric.buildActivity(YXCaseDetailsActivity.class,
                new Intent().putExtra("case_id", caseId)).setup().get();
        waitFor("the case", () -> !text(d, R.id.patient_name).isEmpty());
        return d;
    }

    @Test
    public void listPagesAndFiltersByStatusAndHospital() throws Exception {
        // Assigning list here lets tearDown destroy this screen.
        RemoteImageActivity screen = (list = Robolectric.buildActivity(RemoteImageActivity.class).setup()).get();
        final ListView cases = (ListView) screen.findViewById(R.id.list_caselist2);
        waitFor("page 1", () -> rows(cases) != null);
        // The first page holds 20 rows. The footer click asks for the next page, which brings the
        // total to 22.
        assertEquals(20, rows(cases).getCount());
        assertEquals("王芳", cell(cases, 0, R.id.case_type));
        assertEquals("2026-12-02 09:30:00", cell(cases, 0, R.id.apply_time));
        screen.findViewById(R.id.xlistview_footer_content).performClick();
        waitFor("page 2", () -> rows(cases).getCount() == 22);

        pick(screen, R.id.spinner_status, 2);
        // Status entry 2 leaves six cases, each of which shows 待诊断.
        waitFor("待诊断 cases", () -> rows(cases).getCount() == 6);
        for (int i = 0; i < 6; i++) assertEquals("待诊断", cell(cases, i, R.id.case_status));
        pick(screen, R.id.spinner_hospital, 2);
        // The hospital filter combines with the status filter, leaving 3 of those 6 cases.
        waitFor("市第一医院's", () -> rows(cases).getCount() == 3);
        assertEquals("市第一医院", cell(cases, 0, R.id.hospital_name));
        // Entry 0 drops the hospital filter but keeps the status, so the count goes back to 6.
        pick(screen, R.id.spinner_hospital, 0);
        waitFor("all hospitals again", () -> rows(cases).getCount() == 6);

        Intent open = tap(screen, cases, 0, R.id.casecase5);
        assertEquals(YXCaseDetailsActivity.class.getName(), open.getComponent().getClassName());
        // After the filters, the top row opens case 1.
        assertEquals("1", open.getStringExtra("case_id"));
    }

    @Test
    public void afterAFailedFirstLoadLoadMoreWaitsAndRefreshShowsTheList() throws Exception {
        // The server is stopped first, so the list's first request fails and shows one toast.
        server.stop();
        RemoteImageActivity screen = (list = Robolectric.buildActivity(RemoteImageActivity.class).setup()).get();
        waitFor("the failed load", () -> ShadowToast.shownToastCount() == 1);
        // A new server is started and signed into, and its URLs are saved again before the list
        // tries again.
        server = CaseTestSupport.signIn();
        // onLoadMore comes before onRefresh. The list then holds exactly page 1's 20 rows, with no
        // second page added on top.
        screen.onLoadMore();
        screen.onRefresh();
        final ListView cases = (ListView) screen.findViewById(R.id.list_caselist2);
        waitFor("the refreshed list", () -> rows(cases) != null);
        assertEquals(20, rows(cases).getCount());
    }

    @Test
    public void detailShowsTheCaseAndOpensSlidesRecordsAndReport() throws Exception {
        YXCaseDetailsActivity d = detail("1");
        assertEquals("男", text(d, R.id.patient_sex));
        assertEquals("待诊断", text(d, R.id.case_status));
        // Case 1 is waiting for diagnosis, so it shows the write-report button and hides agree.
        assertEquals(View.VISIBLE, d.findViewById(R.id.btn_txbg).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.btn_ty).getVisibility());

        d.findViewById(R.id.qiepian2).performClick();
        Intent slide = shadowOf(d).getNextStartedActivity();
        // The slide link reaches the viewer as pacs_url, and the viewer loads it as a URL.
        assertEquals("http://127.0.0.1/pacs/view?case=1&slide=2", slide.getStringExtra("pacs_url"));
        YXSlideWebActivity viewer = Robolectric.buildActivity(YXSlideWebActivity.class, slide).setup().get();
        assertEquals("http://127.0.0.1/pacs/view?case=1&slide=2",
                shadowOf((WebView) viewer.findViewById(R.id.web_qiepian)).getLastLoadedUrl());

        d.findViewById(R.id.btn_blzl).performClick();
        Intent records = shadowOf(d).getNextStartedActivity();
        assertEquals(DZBLActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("1001", records.getStringExtra("lanrelor_clinic_id"));
        // rukou 0 opens the records for the case itself, not for a consultation.
        assertEquals("0", records.getStringExtra("rukou"));

        YXCaseDetailsActivity returned = detail("2");
        // Case 2 was sent back, so its reason is visible with a prefix.
        assertEquals("退回理由：资料不全", text(returned, R.id.back_reason));
        assertEquals(View.VISIBLE, returned.findViewById(R.id.back_reason).getVisibility());

        YXCaseDetailsActivity diagnosed = detail("3");
        // Case 3 already has a report, and btn_hzbg opens it.
        diagnosed.findViewById(R.id.btn_hzbg).performClick();
        final YXReportDetailActivity report = Robolectric.buildActivity(YXReportDetailActivity.class,
                shadowOf(diagnosed).getNextStartedActivity()).setup().get();
        waitFor("the report", () -> !text(report, R.id.diagnosis).isEmpty());
        assertEquals("右肺上叶结节，建议随访", text(report, R.id.diagnosis));
        assertEquals("右肺上叶见一结节影", text(report, R.id.gennerally_see));
    }

    @Test
    public void agreeMovesThePendingCaseOnAndTheOpenListRefreshes() throws Exception {
        RemoteImageActivity screen = (list = Robolectric.buildActivity(RemoteImageActivity.class).setup()).get();
        final ListView cases = (ListView) screen.findViewById(R.id.list_caselist2);
        waitFor("page 1", () -> rows(cases) != null);
        // Row 3's status before the agree. Afterwards the same row must read 待诊断, so the row order
        // has to hold across the refresh.
        assertEquals("未审批", cell(cases, 3, R.id.case_status));

        YXCaseDetailsActivity d = detail("4");
        assertEquals(View.VISIBLE, d.findViewById(R.id.btn_ty).getVisibility());
        d.findViewById(R.id.btn_ty).performClick();
        // The detail finishes once the agree reply arrives.
        waitFor("the agree's reply", d::isFinishing);
        assertEquals("3", stored(server, "image", "4", "case_status"));
        // The list is not reloaded by the test. The new status at row 3 comes from the refresh the
        // agree triggers in the open list.
        waitFor("the list refreshed", () -> "待诊断".equals(cell(cases, 3, R.id.case_status)));
        assertEquals("已同意会诊", ShadowToast.getTextOfLatestToast());
        assertEquals(RemoteImageActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rejectSendsTheReason() throws Exception {
        YXCaseDetailsActivity d = detail("8");
        d.findViewById(R.id.btn_jj).performClick();
        YXJJBLActivity reject = Robolectric.buildActivity(YXJJBLActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        // An empty reason is refused with a toast, before any reply is awaited.
        reject.findViewById(R.id.btn_tijiao).performClick();
        assertEquals("请填写拒绝理由", ShadowToast.getTextOfLatestToast());

        type(reject, R.id.reason_refuse, "影像不清晰");
        reject.findViewById(R.id.btn_tijiao).performClick();
        waitFor("the reject's reply", reject::isFinishing);
        // The reject stores status 4 and keeps the typed reason word for word.
        assertEquals("4", stored(server, "image", "8", "case_status"));
        assertEquals("影像不清晰", stored(server, "image", "8", "reason_refuse"));
    }

    @Test
    public void writeReportChecksTheCaptchaThenCommitsWithTheSmsCode() throws Exception {
        YXCaseDetailsActivity d = detail("5");
        d.findViewById(R.id.btn_txbg).performClick();
        YXXBGActivity write = Robolectric.buildActivity(YXXBGActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();

        type(write, R.id.txyzm_txt, "wrong");
        write.findViewById(R.id.btn_hqyzm).performClick();
        assertEquals("请填写正确的图片验证码", ShadowToast.getTextOfLatestToast());
        // A wrong captcha is refused, and nothing is recorded for the phone in the image area's
        // SMS store.
        assertFalse(server.data("image").getAsJsonObject("sms").has(CaseTestSupport.PHONE));

        // smsCode types the captcha shown, requests the code and reads it back from the server's
        // store.
        String code = smsCode(server, "image", write);
        type(write, R.id.gennerally_see, "左肺下叶片状影");
        type(write, R.id.diagnosis, "左肺下叶炎症");
        type(write, R.id.fjzl_bl_yzm, code);
        write.findViewById(R.id.btn_tijiao).performClick();
        waitFor("the commit's reply", write::isFinishing);
        // A committed report moves case 5 to status 5.
        assertEquals("5", stored(server, "image", "5", "case_status"));
        assertEquals("报告提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(RemoteImageActivity.class.getName(), shadowOf(write).getNextStartedActivity().getComponent().getClassName());

        // A new report screen opened by case id alone shows what was written, read back from the
        // server.
        final YXReportDetailActivity report = Robolectric.buildActivity(YXReportDetailActivity.class,
                new Intent().putExtra("case_id", "5")).setup().get();
        waitFor("the report", () -> !text(report, R.id.diagnosis).isEmpty());
        assertEquals("左肺下叶片状影", text(report, R.id.gennerally_see));
    }
}
