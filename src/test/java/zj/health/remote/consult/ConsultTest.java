/*
 * Runs the consultation screens as Robolectric activities against a local test server that
 * ConsultTestSupport signs in. It covers the case list with paging, status filter and
 * pull-to-refresh, then the case detail and its records, report and video buttons, and finally the
 * report form and its checks. Screens are opened through open, which keeps each controller so that
 * tearDown can take them down before stopping the server. Replies arrive asynchronously, so each
 * step waits with waitFor until a view changes. Some tests edit the server's data or replace a
 * path's reply to reach the failure branches.
 */
package zj.health.remote.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvotia.LivingRoomActivity;
import com.fenvotia.TSLLoginModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;
import zj.health.remote.R;
import zj.health.remote.base.Constants;
import zj.health.remote.base.FJZL_AppConfig;
import zj.health.remote.base.widget.VerificationCodeView;
import zj.health.remote.emr.DZBLActivity;
import zj.health.remote.video.QAVData;

/** The consultation list, detail, records, report, video and write-report screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ConsultTest {

    /**
     * The server is started by the sign-in in setUp and stopped in tearDown, only after every
     * screen has been destroyed.
     */
    private StandInServer server;
    /**
     * Holds every controller open has built, so that tearDown can destroy them all and no list
     * stays registered on the event bus into the next test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ConsultTestSupport.signIn("expert-token"); // doctor 2001 张三, 省人民医院
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : screens) c.pause().stop().destroy(); // the lists leave the event bus
        server.stop();
    }

    private <A extends Activity> A open(Class<A> screen, Intent intent) {
        // setup runs the activity through create, start, resume and visible, so the screen sends
        // its first request here.
        ActivityController<A> c = Robolectric.buildActivity(screen, intent).setup();
        screens.add(c);
        return c.get();
    }

    private static ListView list(Activity screen) {
        return (ListView) screen.findViewById(R.id.list_caselist4);
    }

    private RemoteConsultationActivity openList(Intent intent) throws InterruptedException {
        RemoteConsultationActivity screen = open(RemoteConsultationActivity.class, intent);
        // rows returns null until the first page is shown, so this waits for the first reply.
        waitFor("the first page", () -> rows(list(screen)) != null);
        return screen;
    }

    /**
     * Returns the status cell of the first row showing this patient name, or null when no row
     * matches.
     */
    private String statusOf(Activity screen, String patient) {
        for (int i = 0; i < rows(list(screen)).getCount(); i++) {
            if (cell(list(screen), i, R.id.patient_name).equals(patient)) return cell(list(screen), i, R.id.case_status);
        }
        return null;
    }

    private YCHZDetailsActivity openDetail(String patient) throws InterruptedException {
        // tapRow taps the row whose name cell matches and returns the Intent the list started;
        // that Intent then opens the detail screen.
        Intent intent = tapRow(openList(null), R.id.patient_name, patient);
        YCHZDetailsActivity screen = open(YCHZDetailsActivity.class, intent);
        // The doctors adapter is set only once the detail reply has been applied, so a non-null
        // adapter marks the detail as loaded.
        waitFor("the detail", () -> ((RecyclerView) screen.findViewById(R.id.mConsultDetailList)).getAdapter() != null);
        return screen;
    }

    @Test
    public void listFiltersByStatusAndLoadsTheNextPage() throws Exception {
        RemoteConsultationActivity screen = openList(null);
        ListView list = list(screen);
        // The first page holds 10 of the server's 12 cases.
        assertEquals(10, rows(list).getCount());
        assertEquals("陈静", cell(list, 0, R.id.patient_name));
        assertEquals("待会诊", cell(list, 0, R.id.case_status));
        assertEquals("县中心医院", cell(list, 0, R.id.hospital_name));

        // tapping the footer loads page 2: the last two of the 12 cases
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
                .findViewById(R.id.xlistview_footer_content).performClick();
        // Page 2 is appended rather than swapped in, so the count grows to 12 and the last row is
        // the server's last case.
        waitFor("page 2", () -> rows(list).getCount() == 12);
        assertEquals("郭芳", cell(list, 11, R.id.patient_name));

        // The spinner position is the key's index in Constants.consultStatus, so the test follows
        // that map's order instead of a fixed position.
        pick(screen, R.id.spinner_status, new ArrayList<>(Constants.consultStatus.keySet()).indexOf("待报告"));
        // Filtering replaces the rows with the server's answer for that status, which is two cases
        // here.
        waitFor("the cases waiting for a report", () -> rows(list).getCount() == 2);
        assertEquals("刘洋", cell(list, 0, R.id.patient_name));
        assertEquals("马超", cell(list, 1, R.id.patient_name));
        assertEquals("待报告", cell(list, 1, R.id.case_status));
    }

    @Test
    public void pullingTheListDownReloadsIt() throws Exception {
        RemoteConsultationActivity screen = openList(null);
        // The case's status is changed on the server after the first load, so only a real reload
        // can show the new value.
        StandInServer.find(server.data("consult").getAsJsonArray("cases"), "ac_id", "101").addProperty("status", "3");

        ListView list = list(screen);
        // A 400 pixel downward drag from the top is fed straight to onTouchEvent as down, move and
        // up.
        for (int[] move : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            list.onTouchEvent(MotionEvent.obtain(0, 0, move[0], 10, move[1], 0));
        }
        waitFor("the reloaded list", () -> "已取消".equals(statusOf(screen, "陈静")));
        // The count is still 10, so the reload replaced the first page instead of appending to it.
        assertEquals(10, rows(list).getCount());
    }

    @Test
    public void aCaseOpensItsDetailWithItsDoctors() throws Exception {
        YCHZDetailsActivity screen = openDetail("刘洋");
        // The detail reads case_id and s_id from the Intent that the list built from the tapped
        // row.
        assertEquals("102", screen.getIntent().getStringExtra("case_id"));
        assertEquals("2", screen.getIntent().getStringExtra("s_id"));
        assertEquals("刘洋", text(screen, R.id.name));
        assertEquals("待报告", text(screen, R.id.status));
        assertEquals("治疗方案", text(screen, R.id.ac_purpose)); // 会诊目的
        assertEquals("市第一医院", text(screen, R.id.a_AllHosName));
        assertEquals("赵六", text(screen, R.id.a_Name));

        RecyclerView doctors = (RecyclerView) screen.findViewById(R.id.mConsultDetailList);
        // The RecyclerView has no child views until it is measured and laid out, so this is done
        // by hand before the rows are counted.
        doctors.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        doctors.layout(0, 0, 480, 800);
        // There is one row for each doctor on the case.
        assertEquals(2, doctors.getChildCount());
        assertEquals("张三", ((TextView) doctors.getChildAt(0).findViewById(R.id.Name)).getText().toString());
        assertEquals("病理科", ((TextView) doctors.getChildAt(1).findViewById(R.id.SectionName)).getText().toString());
        // waiting for the report, and this doctor is not the case's a_deid: the report button is on
        assertTrue(screen.findViewById(R.id.btn_hzbg).isClickable());
    }

    @Test
    public void aDetailWithoutDoctorsShowsTheCase() throws Exception {
        // The detail reply is replaced with one that has no doctor list, to check that the case
        // fields still fill in.
        server.path("/Doctor/GetPatientDetail", r -> "{\"list\":{\"s_name\":\"陈静\",\"status_text\":\"待会诊\",\"report\":{}}}");
        YCHZDetailsActivity screen = open(YCHZDetailsActivity.class, new Intent().putExtra("case_id", "101"));
        waitFor("the detail", () -> text(screen, R.id.name).equals("陈静"));
        // The doctors adapter is set even so, with no items.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.mConsultDetailList)).getAdapter().getItemCount());
    }

    @Test
    public void theRecordsButtonOpensTheRecordTabs() throws Exception {
        YCHZDetailsActivity screen = openDetail("陈静");
        click(screen, R.id.btn_blzl);

        // getNextStartedActivity gives the Intent the button started without running that screen.
        Intent records = shadowOf(screen).getNextStartedActivity();
        assertEquals(DZBLActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("C0101", records.getStringExtra("lanrelor_clinic_id"));
        assertEquals("101", records.getStringExtra("ac_id"));
        assertEquals("陈静", records.getStringExtra("name"));
        assertEquals("1", records.getStringExtra("rukou"));
    }

    @Test
    public void theReportButtonShowsTheFinishedReport() throws Exception {
        YCHZDetailsActivity detail = openDetail("杨磊");
        click(detail, R.id.btn_hzbg);

        // The report screen is opened with the Intent the detail started, as the system would open
        // it.
        YCHZHZBGActivity screen = open(YCHZHZBGActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("考虑社区获得性肺炎，建议规范治疗并定期复查。", text(screen, R.id.report));
        assertEquals("张三", text(screen, R.id.name));
        assertEquals("省人民医院", text(screen, R.id.hospital));
        // Opened for a case whose report is already written, the screen hides its button.
        assertEquals(View.GONE, screen.findViewById(R.id.button).getVisibility());
    }

    @Test
    public void theVideoButtonOpensTheCaseRoom() throws Exception {
        // The video button uses the video login data in QAVData; these are the values pushNative
        // stores from the QAV server.
        QAVData.appid = 1400000001;
        QAVData.sig = "sig-2001-1";
        YCHZDetailsActivity screen = openDetail("陈静"); // waiting for the consultation: video is on
        click(screen, R.id.btn_kqsp);

        Intent room = shadowOf(screen).getNextStartedActivity();
        assertEquals(LivingRoomActivity.class.getName(), room.getComponent().getClassName());
        // union_id "1" + "3" + the case number 1 padded to 6 digits
        assertEquals(13000001, room.getIntExtra("roomId", -1));
        assertEquals("2001", room.getStringExtra("liveId"));
        assertEquals("张三", room.getStringExtra("nickname"));
        TSLLoginModel model = (TSLLoginModel) room.getSerializableExtra("model");
        assertEquals("sig-2001-1", model.getSig());
        assertEquals(1400000001, model.getAppid());
    }

    @Test
    public void aCaseNumberTooLongForARoomOpensNoRoom() throws Exception {
        // A seven-digit s_id does not fit the six-digit padding of the room number, so no room can
        // be formed.
        YCHZDetailsActivity screen = open(YCHZDetailsActivity.class, new Intent().putExtra("case_id", "101").putExtra("s_id", "1234567"));
        waitFor("the detail", () -> text(screen, R.id.name).equals("陈静"));
        click(screen, R.id.btn_kqsp);

        assertEquals("当前不可进行视频", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // After the refusal the button is still clickable.
        assertTrue(screen.findViewById(R.id.btn_kqsp).isClickable());
    }

    @Test
    public void writingTheReportSendsTheSmsCodeAndStoresIt() throws Exception {
        // The list stays open so that the test can later see it refresh through the ConsultRefresh
        // event.
        RemoteConsultationActivity list = openList(null);
        YCHZDetailsActivity detail = open(YCHZDetailsActivity.class, tapRow(list, R.id.patient_name, "刘洋"));
        waitFor("the detail", () -> ((RecyclerView) detail.findViewById(R.id.mConsultDetailList)).getAdapter() != null);
        click(detail, R.id.btn_hzbg);
        YCHZXBGActivity screen = open(YCHZXBGActivity.class, shadowOf(detail).getNextStartedActivity());

        ((EditText) screen.findViewById(R.id.txyzm_txt)).setText(((VerificationCodeView) screen.findViewById(R.id.txyzm)).getvCode());
        // The SMS code is requested only after the picture code matches, so the field is filled
        // with the view's own code first.
        click(screen, R.id.btn_hqyzm);
        waitFor("the SMS code", () -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful send, the button shows a countdown until another code can be
        // requested.
        assertTrue(text(screen, R.id.btn_hqyzm).endsWith("秒后可重新发送"));

        ((EditText) screen.findViewById(R.id.fjzl_bl_yzm)).setText(sms(server, FJZL_AppConfig.Phone));
        ((EditText) screen.findViewById(R.id.diagnosis)).setText("考虑脑梗死，建议溶栓评估。");
        // The form submits the SMS code the server issued for the signed-in phone, along with the
        // report text.
        click(screen, R.id.btn_tijiao);
        waitFor("the stored report", () -> "报告提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // stored reads a field of the case back from the server's data, so this checks what the
        // server saved rather than what the screen shows.
        assertEquals("11", stored(server, "102", "status"));
        assertEquals("考虑脑梗死，建议溶栓评估。", StandInServer.find(server.data("consult").getAsJsonArray("cases"), "ac_id", "102")
                .getAsJsonArray("consult_report").get(0).getAsJsonObject().get("cr_report").getAsString());
        // A successful submit finishes the form and starts a list screen, which the next step
        // opens.
        assertTrue(screen.isFinishing());

        // the list it opens, and the list below (told by ConsultRefresh), show the new status
        RemoteConsultationActivity again = openList(shadowOf(screen).getNextStartedActivity());
        assertEquals("已完成", statusOf(again, "刘洋"));
        waitFor("the refreshed list", () -> "已完成".equals(statusOf(list, "刘洋")));
    }

    @Test
    public void aWrongCaptchaEmojiEmptyReportOrWrongSmsCodeIsRefused() throws Exception {
        // The form is opened directly with the case id and ar_id it submits with, skipping the
        // list and the detail.
        Intent intent = new Intent().putExtra("id", "102").putExtra("ar_id", "502");
        YCHZXBGActivity screen = open(YCHZXBGActivity.class, intent);
        EditText captcha = (EditText) screen.findViewById(R.id.txyzm_txt);
        EditText code = (EditText) screen.findViewById(R.id.fjzl_bl_yzm);
        EditText report = (EditText) screen.findViewById(R.id.diagnosis);

        // One extra character makes the picture code wrong, so no SMS request reaches the server.
        captcha.setText(((VerificationCodeView) screen.findViewById(R.id.txyzm)).getvCode() + "x");
        click(screen, R.id.btn_hqyzm);
        assertEquals("请填写正确的图片验证码", ShadowToast.getTextOfLatestToast());
        // sms reads the code the server keeps for the phone; null means no request arrived.
        assertNull(sms(server, FJZL_AppConfig.Phone));

        code.setText("123456");
        // Local checks run before any request: first that the code and the report are both filled,
        // then that the report has no emoji, and only then the server call.
        click(screen, R.id.btn_tijiao);
        assertEquals("请先填写验证码及报告", ShadowToast.getTextOfLatestToast());
        // This surrogate pair is a single emoji character, which the form refuses.
        report.setText("同意\uD83D\uDE00");
        click(screen, R.id.btn_tijiao);
        assertEquals("请不要输入emoji表情", ShadowToast.getTextOfLatestToast());

        report.setText("同意原诊断");
        click(screen, R.id.btn_tijiao); // no code was sent: the server refuses it
        waitFor("the refusal", () -> "报告提交失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // The case keeps its earlier status on the server after the refused submit.
        assertEquals("8", stored(server, "102", "status"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anErrorReplyWithoutACodeKeepsTheReportScreen() throws Exception {
        // This reply carries a message but no result code, and the form takes it as a failure.
        server.path("/Doctor/FillReport", r -> "{\"ret_info\":\"服务器繁忙\"}");
        YCHZXBGActivity screen = open(YCHZXBGActivity.class, new Intent().putExtra("id", "102").putExtra("ar_id", "502"));
        ((EditText) screen.findViewById(R.id.fjzl_bl_yzm)).setText("123456");
        ((EditText) screen.findViewById(R.id.diagnosis)).setText("同意原诊断");
        click(screen, R.id.btn_tijiao);
        waitFor("the refusal", () -> "报告提交失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the form stays open with what was typed.
        assertFalse(screen.isFinishing());
    }
}
