/*
 * Walks the referral application under Robolectric with a signed-in server, through
 * TransBasicActivity, TransIllnessActivity, TransInOutMsgActivity and then TransDetailActivity,
 * whose first button submits. Each step's button either shows a validation toast or starts the
 * next screen, and next() tells these apart by clearing toasts before the tap. Drafts are checked
 * by building a fresh instance of a step with no intent and reading its fields back, so entered
 * values outlive the activity. After submit, the test opens the referral home from the detail's
 * intent and follows the new turn-out row to its detail.
 */
package zj.health.remote.trans_apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zj.health.remote.image.CaseTestSupport.text;
import static zj.health.remote.image.CaseTestSupport.waitFor;
import static zj.health.remote.trans.TransTestSupport.click;
import static zj.health.remote.trans.TransTestSupport.row;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import zj.health.remote.R;
import zj.health.remote.base.Constants;
import zj.health.remote.trans.TransTestSupport;
import zj.health.remote.trans.TwoWayReferralActivity;
import zj.health.remote.trans_apply.widget.DataInputLayout;
import zj.health.remote.trans_apply.widget.StateButtonUtil;

/** The three-step referral application with its drafts, then the submit from the detail screen. */
@RunWith(RobolectricTestRunner.class)
public class TransApplyTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TransTestSupport.signIn("expert-token"); // 省人民医院 心内科
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void input(Activity a, int id, String text) {
        View v = a.findViewById(id);
        // DataInputLayout rows take text through setRightText. Any other id given here must be an
        // EditText, or the cast fails.
        if (v instanceof DataInputLayout) ((DataInputLayout) v).setRightText(text);
        else ((EditText) v).setText(text);
    }

    /** Taps the step's button: the toast it shows, or null when it went on to the next screen. */
    private static String next(Activity a, int button) {
        // Clearing toasts first means a null result can only mean this tap showed none and moved
        // on.
        ShadowToast.reset();
        click(a.findViewById(button));
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Fills a valid set of basic fields. Tests then break one field at a time to reach each rule;
     * the birth date matches the digits 19900307 in the id number.
     */
    private static TransBasicActivity basicFilledIn() {
        TransBasicActivity b = Robolectric.buildActivity(TransBasicActivity.class).setup().get();
        input(b, R.id.mApplyBasicNameDaL, "周九");
        click(b.findViewById(R.id.mApplyBasicSex2RaB));
        input(b, R.id.mApplyBasicUserIdDaL, "33010219900307123X");
        input(b, R.id.mApplyBasicYearEdt, "1990");
        input(b, R.id.mApplyBasicMonthEdt, "3");
        input(b, R.id.mApplyBasicDayEdt, "7");
        input(b, R.id.mApplyBasicAgeDaL, "35");
        input(b, R.id.mApplyBasicPhoneDaL, "13912345678");
        input(b, R.id.mApplyBasicRelationPhoneDaL, "13987654321");
        return b;
    }

    @Test
    public void basicInfoRefusesABadIdCardDateOrPhoneAndKeepsItsDraft() {
        TransBasicActivity b = basicFilledIn();
        // A 16-character id is refused, where the valid one has 18.
        input(b, R.id.mApplyBasicUserIdDaL, "3301021990030712");
        assertEquals("请填写正确身份证号", next(b, R.id.mApplyBasicBtn));
        input(b, R.id.mApplyBasicUserIdDaL, "33010219900307123X");
        // February 30 is refused as a date, and an empty day gives the "complete the date" message
        // instead.
        input(b, R.id.mApplyBasicMonthEdt, "2");
        input(b, R.id.mApplyBasicDayEdt, "30");
        assertEquals("请填写正确的出生日期", next(b, R.id.mApplyBasicBtn));
        input(b, R.id.mApplyBasicDayEdt, "");
        assertEquals("请将出生日期填写完整", next(b, R.id.mApplyBasicBtn));
        input(b, R.id.mApplyBasicMonthEdt, "3");
        input(b, R.id.mApplyBasicDayEdt, "7");
        // A 10-digit phone is refused; the 11-digit one passes.
        input(b, R.id.mApplyBasicPhoneDaL, "1391234567");
        assertEquals("请填写正确的联系电话", next(b, R.id.mApplyBasicBtn));
        input(b, R.id.mApplyBasicPhoneDaL, "13912345678");
        input(b, R.id.mApplyBasicRelationPhoneDaL, "");
        assertEquals("请填写家人联系方式", next(b, R.id.mApplyBasicBtn));
        // None of the refused taps started another screen.
        assertNull(shadowOf(b).getNextStartedActivity());

        input(b, R.id.mApplyBasicRelationPhoneDaL, "13987654321");
        assertNull(next(b, R.id.mApplyBasicBtn));
        assertEquals(TransIllnessActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());

        // A new instance opened without extras shows the saved draft. Month "3" and day "7" come
        // back zero-padded as "03" and "07".
        TransBasicActivity again = Robolectric.buildActivity(TransBasicActivity.class).setup().get();
        assertEquals("周九", ((DataInputLayout) again.findViewById(R.id.mApplyBasicNameDaL)).getRightText().toString());
        assertTrue(((RadioButton) again.findViewById(R.id.mApplyBasicSex2RaB)).isChecked());
        assertEquals("03", text(again, R.id.mApplyBasicMonthEdt));
        assertEquals("07", text(again, R.id.mApplyBasicDayEdt));
    }

    @Test
    public void aStepShowsTheStatusBarInItsColour() {
        TransBasicActivity b = Robolectric.buildActivity(TransBasicActivity.class).setup().get();
        // The step clears the translucent status flag and sets the bar colour to 0xFFDADADA.
        assertEquals(0, b.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        assertEquals(0xFFDADADA, b.getWindow().getStatusBarColor());
    }

    @Test
    public void threeStepsKeepTheirDraftsAndTheSubmittedReferralShowsInTurnOut() throws Exception {
        TransBasicActivity b = basicFilledIn();
        assertNull(next(b, R.id.mApplyBasicBtn));

        TransIllnessActivity ill = Robolectric.buildActivity(TransIllnessActivity.class, shadowOf(b).getNextStartedActivity()).setup().get();
        // An empty complaint is the first rule the illness step reports.
        assertEquals("请填写主诉", next(ill, R.id.mApplyIllnessBtn));
        input(ill, R.id.mApplyIllnessComplaintTxt, "发热咳嗽5天");
        input(ill, R.id.mApplyIllnessDiagnosisTxt, "重症肺炎");
        input(ill, R.id.mApplyIllnessTDIL, "38.5");
        input(ill, R.id.mApplyIllnessPDIL, "80");
        input(ill, R.id.mApplyIllnessRDIL, "22");
        input(ill, R.id.mApplyIllnessBEdt, "110");
        input(ill, R.id.mApplyIllnessSEdt, "70");
        input(ill, R.id.mApplyIllnessConditionEdt, "氧合下降");
        input(ill, R.id.mApplyIllnessTurnOutReasonEdt, "需ICU治疗");
        input(ill, R.id.mApplyIllnessOtherRequirementsEdt, "携带氧气");
        // The state buttons are fields on the activity and are clicked directly, not found by id.
        click(ill.mApplyIllnessDangerLevel3StB);
        click(ill.mApplyTransportTool2StB);
        click(ill.mApplyIllnessIsolationRequirements5StB);
        input(ill, R.id.mApplyIllnessRequireContentEdt, "负压病房");
        assertNull(next(ill, R.id.mApplyIllnessBtn));
        // The intent to the in/out step is read before another activity is built.
        Intent toInOut = shadowOf(ill).getNextStartedActivity();

        TransIllnessActivity illAgain = Robolectric.buildActivity(TransIllnessActivity.class).setup().get();
        // getStatesTrue returns the label of the selected button in a group. Here level 3 gives
        // 危重症, tool 2 gives 医院转运 and isolation option 5 gives 其他.
        assertEquals("危重症", StateButtonUtil.getStatesTrue(illAgain.mApplyIllnessDangerLevel1StB, illAgain.mApplyIllnessDangerLevel2StB, illAgain.mApplyIllnessDangerLevel3StB));
        assertEquals("医院转运", StateButtonUtil.getStatesTrue(illAgain.mApplyTransportTool1StB, illAgain.mApplyTransportTool2StB));
        assertEquals("其他", StateButtonUtil.getStatesTrue(illAgain.mApplyIllnessIsolationRequirements1StB, illAgain.mApplyIllnessIsolationRequirements2StB,
                illAgain.mApplyIllnessIsolationRequirements3StB, illAgain.mApplyIllnessIsolationRequirements4StB, illAgain.mApplyIllnessIsolationRequirements5StB));
        assertEquals("负压病房", text(illAgain, R.id.mApplyIllnessRequireContentEdt));

        TransInOutMsgActivity io = Robolectric.buildActivity(TransInOutMsgActivity.class, toInOut).setup().get();
        // The outgoing hospital is the signed-in user's. The incoming one defaults to the first
        // hospital, whose departments are fetched before 内科 appears.
        assertEquals("省人民医院", row(io, R.id.mTransInOutGoOutHospitalDaL));
        waitFor("the first hospital's departments", () -> row(io, R.id.mTransInOutGoInDepartmentDaL).equals("内科"));
        assertEquals("市第一医院", row(io, R.id.mTransInOutGoInHospitalDaL));
        click(io.findViewById(R.id.mTransInOutGoInHospitalDaL));
        MaterialDialog hospitals = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Selects dialog item 1 by calling the MaterialDialog callback directly. That hospital's
        // departments reload, so 全科 shows; the draft later reads 县中心医院 全科.
        hospitals.onItemSelected(hospitals, new View(io), 1, hospitals.getItems().get(1), false);
        waitFor("the chosen hospital's departments", () -> row(io, R.id.mTransInOutGoInDepartmentDaL).equals("全科"));
        input(io, R.id.mTransInOutDoctorNameDIL, "张三");
        input(io, R.id.mTransInOutDoctorPhoneDIL, "1380000");
        // A 7-digit doctor phone is refused. This step's button reuses the mApplyIllnessBtn id.
        assertEquals("请填写正确经治医生联系方式", next(io, R.id.mApplyIllnessBtn));
        input(io, R.id.mTransInOutDoctorPhoneDIL, "13800000001");
        assertNull(next(io, R.id.mApplyIllnessBtn));

        // The draft detail is built from the in/out step's intent. It joins the birth date as
        // 1990-03-07 and adds the unit to the pulse, giving 80次/分.
        TransDetailActivity draft = Robolectric.buildActivity(TransDetailActivity.class, shadowOf(io).getNextStartedActivity()).setup().get();
        assertEquals("1990-03-07", row(draft, R.id.mTransDetailPatientBirthdayDaL));
        assertEquals("80次/分", row(draft, R.id.mTransDetailPDaL));
        assertEquals("县中心医院 全科", row(draft, R.id.mTransDetailInDaL));
        assertEquals("提交", text(draft, R.id.mTransDetailFirBtn));
        click(draft.findViewById(R.id.mTransDetailFirBtn));
        waitFor("the submit", draft::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A successful submit clears the stored draft, so trans_name reads back empty.
        assertEquals("", Constants.getTransString("trans_name"));

        Intent toHome = shadowOf(draft).getNextStartedActivity();
        ActivityController<TwoWayReferralActivity> homeController = Robolectric.buildActivity(TwoWayReferralActivity.class, toHome).setup();
        waitFor("the turn-out list", () -> TransTestSupport.list(homeController.get(), 1) != null
                && TransTestSupport.list(homeController.get(), 1).getAdapter() != null);
        ListView out = TransTestSupport.list(homeController.get(), 1);
        // Turn-out now has 2 rows, with the new referral first, marked 申请已发送.
        assertEquals(2, out.getAdapter().getCount());
        View newRow = out.getAdapter().getView(0, null, out);
        assertEquals("周九", ((TextView) newRow.findViewById(R.id.mTransPatientNameTxt)).getText().toString());
        assertEquals("申请已发送", ((TextView) newRow.findViewById(R.id.mTransStatusTxt)).getText().toString());

        newRow.findViewById(R.id.cardOut).performClick();
        TransDetailActivity sent = Robolectric.buildActivity(TransDetailActivity.class, shadowOf(homeController.get()).getNextStartedActivity()).setup().get();
        // The submitted referral reloaded from the server keeps the illness, reason, extra
        // requirements, isolation and transport values typed in the steps.
        waitFor("the sent referral", () -> row(sent, R.id.mTransDetailPatientNameDaL).equals("周九"));
        assertEquals("1990-03-07", row(sent, R.id.mTransDetailPatientBirthdayDaL));
        assertEquals("氧合下降", text(sent, R.id.mTransDetailIllnessReasonTxt));
        assertEquals("需ICU治疗", text(sent, R.id.mTransDetailReasonTxt));
        assertEquals("携带氧气", text(sent, R.id.mTransDetailOtherReasonTxt));
        assertEquals("负压病房", row(sent, R.id.mTransDetailInsulateDaL));
        assertEquals("医院转运", row(sent, R.id.mTransDetailToolDaL));
        // No field holds this controller, so the test destroys the home itself.
        homeController.pause().stop().destroy();
    }

    @Test
    public void aRefusedSubmitLeavesTheButtonUsableAfterAQuickSecondTap() throws Exception {
        // A detail with isFromNet false and status 提交 holds an empty draft, which the server
        // refuses.
        Intent draft = new Intent().putExtra("isFromNet", false).putExtra("status", "提交");
        TransDetailActivity d = Robolectric.buildActivity(TransDetailActivity.class, draft).setup().get();
        View submit = d.findViewById(R.id.mTransDetailFirBtn);
        click(submit); // an empty draft: the server refuses it
        waitFor("the refusal", () -> "转诊申请信息不完整".equals(ShadowToast.getTextOfLatestToast()));
        // The second tap comes right after the refusal, and the button must end up enabled again.
        click(submit);
        waitFor("the button again", submit::isEnabled);
    }
}
