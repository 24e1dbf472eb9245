/*
 * Drives the consult_henan screens under Robolectric against a StandInServer that
 * ConsultTestSupport starts and signs into before each test. The first test launches the list
 * through the Weex module. It filters the list by hospital and then by status, and opens one
 * case's detail. It then writes that case's report with the SMS code the server recorded, and
 * checks the stored status and the return to the list. The second test makes the report endpoint
 * reply without a code and checks that the write-report screen stays open after a failure toast.
 */
package zj.health.remote.consult_henan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zj.health.remote.consult.ConsultTestSupport.click;
import static zj.health.remote.consult.ConsultTestSupport.sms;
import static zj.health.remote.consult.ConsultTestSupport.stored;
import static zj.health.remote.consult.ConsultTestSupport.tapRow;
import static zj.health.remote.image.CaseTestSupport.cell;
import static zj.health.remote.image.CaseTestSupport.pick;
import static zj.health.remote.image.CaseTestSupport.rows;
import static zj.health.remote.image.CaseTestSupport.text;
import static zj.health.remote.image.CaseTestSupport.waitFor;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import tesla.ucmed.com.teslaui.WeexPages;
import zj.health.remote.R;
import zj.health.remote.base.FJZL_AppConfig;
import zj.health.remote.consult.ConsultTestSupport;

/** The consult_henan variant: its list, detail and write-report screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ConsultHenanTest {

    /**
     * Started in setUp and stopped in tearDown, so each test works on its own server and store.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ConsultTestSupport.signIn("expert-token"); // an expert ("专家") may write the report
    }

    @After
    public void tearDown() {
        // Paired with setUp so that no server outlives its test.
        server.stop();
    }

    @Test
    public void listDetailAndReportOfTheVariant() throws Exception {
        // Calls the native module method the way the Weex page would, with an empty JSON argument
        // array. The screen it opens is read back from the application's started-activity queue,
        // not started directly.
        WeexPages.call(WeexPages.launch().getWXSDKInstance(), "RemoteModule", "startConsultHenan", "[]");
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RemoteConsultationActivity.class.getName(), start.getComponent().getClassName());
        // setup() takes the activity through create, start and resume. The rows come in later from
        // the server, so waitFor keeps idling the main looper until all three are there.
        RemoteConsultationActivity list = Robolectric.buildActivity(RemoteConsultationActivity.class, start).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.list_caselist4);
        // rows(rows) is null until an adapter is set, so the null check must come before getCount.
        waitFor("the cases waiting for the consultation", () -> rows(rows) != null && rows(rows).getCount() == 3);
        assertEquals("待会诊", cell(rows, 2, R.id.case_status));
        pick(list, R.id.spinner_hospital, 2); // 市第一医院, still under the 待会诊 label
        waitFor("its case waiting for the consultation", () -> rows(rows).getCount() == 1);
        assertEquals("待会诊", cell(rows, 0, R.id.case_status));
        pick(list, R.id.spinner_status, 6); // 待报告 = code 8
        waitFor("its case waiting for a report", () -> "待报告".equals(cell(rows, 0, R.id.case_status)));
        // The hospital picked earlier and the status picked now apply together, which leaves a
        // single case.
        assertEquals(1, rows(rows).getCount());

        // The row is found by its apply time rather than its position. tapRow clicks its casecase6
        // area and returns the intent for the detail screen.
        Intent open = tapRow(list, R.id.apply_time, "2026-12-02 09:00");
        YCHZDetailsActivity detail = Robolectric.buildActivity(YCHZDetailsActivity.class, open).setup().get();
        waitFor("the detail", () -> text(detail, R.id.name).equals("刘洋"));
        assertEquals("M000002", text(detail, R.id.s_chittycode));
        // Each name is followed by a space, the last one included, so the expected text ends in a
        // space.
        assertEquals("张三 赵六 ", text(detail, R.id.Name));
        assertEquals("反复头痛伴呕吐", text(detail, R.id.s_condition));
        // click idles the main looper, so the start of the write-report screen is already queued
        // when the next line reads it.
        click(detail, R.id.btn_hzbg);

        YCHZXBGActivity screen = Robolectric.buildActivity(YCHZXBGActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        click(screen, R.id.btn_hqyzm);
        // The code is sent to FJZL_AppConfig.Phone, the phone set at sign-in. sms() reads it from
        // the server's consult store, and it stays null until the request has been handled.
        waitFor("the SMS code", () -> sms(server, FJZL_AppConfig.Phone) != null);
        ((EditText) screen.findViewById(R.id.fjzl_bl_yzm)).setText(sms(server, FJZL_AppConfig.Phone));
        ((EditText) screen.findViewById(R.id.diagnosis)).setText("考虑脑梗死。");
        click(screen, R.id.btn_tijiao);
        // The submit reply arrives on a later looper turn, so success is detected by polling for
        // its toast.
        waitFor("the stored report", () -> "报告提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("11", stored(server, "102", "status"));
        assertEquals(RemoteConsultationActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anErrorReplyWithoutACodeKeepsTheReportScreen() throws Exception {
        // Replaces the FillReport handler with a reply that has ret_info but no code field.
        server.path("/Doctor/FillReport", r -> "{\"ret_info\":\"服务器繁忙\"}");
        // Opens the write-report screen straight from an intent with the case and report ids,
        // skipping the list and the detail. No SMS code is typed here.
        YCHZXBGActivity screen = Robolectric.buildActivity(YCHZXBGActivity.class, new Intent().putExtra("id", "102").putExtra("ar_id", "502")).setup().get();
        ((EditText) screen.findViewById(R.id.diagnosis)).setText("考虑脑梗死。");
        click(screen, R.id.btn_tijiao);
        waitFor("the refusal", () -> "报告提交失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // The screen is not finishing, so the report can be sent again.
        assertFalse(screen.isFinishing());
    }
}
