/*
 * Exercises DZBLActivity's tabs under Robolectric against a StandInServer signed in through
 * CaseTestSupport, which also writes the server address into the "fwq" preferences. setUp opens
 * the screen for one clinic and case with rukou 0. tab() clicks a tab button, finds its fragment
 * by tag and waits for the list, and open() checks where an intent points before building that
 * screen. The tests read list cells and the detail screens the rows open, and check that HTML
 * reaches the WebView unchanged. They also check lab icons on a recycled row, and that rukou 1
 * shows the attachments first.
 */
package zj.health.remote.emr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static zj.health.remote.image.CaseTestSupport.cell;
import static zj.health.remote.image.CaseTestSupport.rows;
import static zj.health.remote.image.CaseTestSupport.tap;
import static zj.health.remote.image.CaseTestSupport.text;
import static zj.health.remote.image.CaseTestSupport.waitFor;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import standin.server.StandInServer;
import zj.health.remote.R;
import zj.health.remote.base.Constants;
import zj.health.remote.image.CaseTestSupport;

/** The five records tabs against the stand-in server (the "fwq" preference) and their detail screens. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    private StandInServer server;
    /**
     * Built in setUp with rukou 0 and the patient's name, sex and age. The attachment test builds
     * its own screen instead.
     */
    private DZBLActivity records;

    @Before
    public void setUp() throws Exception {
        server = CaseTestSupport.signIn();
        records = Robolectric.buildActivity(DZBLActivity.class, new Intent().putExtra("lanrelor_clinic_id", "1001")
                .putExtra("case_id", "1").putExtra("name", "张伟").putExtra("sex", "M").putExtra("age", "31")
                .putExtra("rukou", "0")).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the tab by its button and returns its list once the server's records are in it. */
    private ListView tab(int button, String fragment, int count) throws InterruptedException {
        // A fragment switch is committed asynchronously, so the main looper is idled before
        // findFragmentByTag looks for the fragment.
        records.findViewById(button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The fragment is looked up by tag, so each tag string passed in must match the tag
        // DZBLActivity gives that fragment.
        final ListView list = (ListView) records.getSupportFragmentManager().findFragmentByTag(fragment).getView().findViewById(R.id.listView);
        waitFor(fragment, () -> rows(list) != null && rows(list).getCount() == count);
        // The open tab's own button must be disabled once its list is showing.
        assertEquals(false, records.findViewById(button).isEnabled());
        return list;
    }

    private <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        // Fails on the class name if the row opened a different screen, before any screen is built
        // from the intent.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void progressNotesAndOperationsOpenWithTheirDateAndContent() throws Exception {
        assertEquals("病程", text(records, R.id.activity_1));
        ListView notes = tab(R.id.activity_1, "BCFragment", 2);
        assertEquals("首次病程记录", cell(notes, 0, R.id.course_name));
        // The list cell shows the date and the time on two lines, with a space before the time.
        // The detail screen shows them on one line.
        assertEquals("2026-12-01\n 08:30:00", cell(notes, 0, R.id.data_update_time));
        BCXQActivity note = open(BCXQActivity.class, tap(records, notes, 0, R.id.casecase));
        assertEquals("2026-12-01 08:30:00", text(note, R.id.time));

        ListView operations = tab(R.id.activity_6, "SSFragment", 1);
        assertEquals("胸腔镜右肺上叶切除术", cell(operations, 0, R.id.operation_name));
        Intent operation = tap(records, operations, 0, R.id.casecase);
        // The operation row passes its HTML content in the "url" extra, not a link.
        assertEquals("<p>麻醉成功后取左侧卧位。</p>", operation.getStringExtra("url"));
        assertEquals("2026-12-05 09:00:00", text(open(SSXQActivity.class, operation), R.id.time));
    }

    @Test
    public void noteAndOperationTextWithPercentAndHashReachTheWebViewWhole() {
        // The text contains % and #, which have special meaning in URL-encoded data, so the check
        // compares it character for character.
        String html = "<p>SpO2 95%，#2 引流管通畅</p>";
        for (Class<? extends android.app.Activity> screen : java.util.Arrays.asList(BCXQActivity.class, SSXQActivity.class)) {
            // Each screen gets an intent aimed at its own class, so open() accepts it, and the
            // intent carries only the url extra.
            android.app.Activity detail = open(screen, new Intent(records, screen).putExtra("url", html));
            ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL();
            // page is null when nothing was loaded with loadDataWithBaseURL, and the assertion
            // then fails showing null.
            assertEquals(html, page == null ? null : page.data);
        }
    }

    @Test
    public void ordersAndExamReports() throws Exception {
        ListView orders = tab(R.id.activity_2, "YZFragment", 2);
        assertEquals("头孢呋辛 1.5g 静滴 bid", cell(orders, 0, R.id.course_name));

        // The exam tab holds one report, and its detail shows the result and the conclusion in
        // separate fields.
        ListView exams = tab(R.id.activity_5, "BLFragment", 1);
        assertEquals("胸部CT", cell(exams, 0, R.id.check_name));
        BLXQActivity exam = open(BLXQActivity.class, tap(records, exams, 0, R.id.casecase));
        assertEquals("右肺上叶见结节影", text(exam, R.id.check_result));
        assertEquals("右肺结节", text(exam, R.id.check_conclusion));
    }

    @Test
    public void labReportRowsShowTheirStatusIconAndARecycledNormalRowNone() throws Exception {
        ListView labs = tab(R.id.activity_3, "JYFragment", 1);
        assertEquals("血常规", cell(labs, 0, R.id.assay_name));
        JYXQActivity lab = open(JYXQActivity.class, tap(records, labs, 0, R.id.casecase));
        assertEquals("血常规", text(lab, R.id.test_name));
        assertEquals("全血", text(lab, R.id.sample_type));
        ListView items = (ListView) lab.findViewById(R.id.list_view);
        // The lab report's detail lists five items.
        assertEquals(5, items.getAdapter().getCount());
        // Row 0 is built without a view to reuse, and its status image must carry a drawable.
        View low = items.getAdapter().getView(0, null, items);
        assertEquals("参考范围:3.5-9.5", ((TextView) low.findViewById(R.id.ref_range)).getText().toString());
        assertNotNull(((ImageView) low.findViewById(R.id.result_state)).getDrawable());
        // Row 1 reuses row 0's view as convertView. The null drawable shows that a normal item
        // clears the icon left over from row 0.
        View normal = items.getAdapter().getView(1, low, items);
        assertEquals("血红蛋白", ((TextView) normal.findViewById(R.id.item_name)).getText().toString());
        assertNull(((ImageView) normal.findViewById(R.id.result_state)).getDrawable());
    }

    @Test
    public void fromAConsultationTheFirstTabIsItsAttachments() throws Exception {
        // The attachments come from the consult area, so its URL is saved before the screen
        // starts.
        Constants.saveUrl(Constants.REMOTECONSULTAION, server.url() + "/work/consult");
        // With rukou 1 and an ac_id in place of case_id, the first tab button reads 附件 and the
        // attachments fill the RecyclerView.
        DZBLActivity consult = Robolectric.buildActivity(DZBLActivity.class, new Intent().putExtra("lanrelor_clinic_id", "1001")
                .putExtra("ac_id", "101").putExtra("rukou", "1")).setup().get();
        assertEquals("附件", text(consult, R.id.activity_1));
        final RecyclerView gallery = (RecyclerView) consult.findViewById(R.id.rv);
        waitFor("the attachments", () -> gallery.getAdapter() != null);
        // The expected count is the size of attlist in the first stored consult case, so it
        // follows the seed data rather than a fixed number.
        assertEquals(server.data("consult").getAsJsonArray("cases").get(0).getAsJsonObject().getAsJsonArray("attlist").size(),
                gallery.getAdapter().getItemCount());
    }
}
