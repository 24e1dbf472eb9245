/*
 * Robolectric tests of the medical calculator screens. Each test opens a screen with
 * ToolScreens.open, passing a formula type (0 where the screen has only one). It fills fields with
 * calculate, or ticks boxes, clicks radios or picks dialog items, then compares result views with
 * fixed strings. Those strings include units and number formatting such as "48.0" against "48".
 * calculate only types the fields it is given, so earlier values stay on screen and a later call
 * can complete a form that was refused.
 */
package com.lanrelor.medicaltools;

import static com.lanrelor.medicaltools.ToolScreens.calculate;
import static com.lanrelor.medicaltools.ToolScreens.click;
import static com.lanrelor.medicaltools.ToolScreens.open;
import static com.lanrelor.medicaltools.ToolScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each calculator screen: inputs typed, Calculate clicked, result read. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {
    /**
     * Shared field ids. W and H are also reused for other inputs: ToolYidao types H before W,
     * ToolJiSuHuanSuan types its dose into H, and the weeks screen uses them as its two date
     * fields.
     */
    private static final int FIRST = R.id.doctor_tool_first, SECOND = R.id.doctor_tool_second, THIRD = R.id.doctor_tool_third;
    private static final int W = R.id.doctor_tool_tizhong, H = R.id.doctor_tool_shengao, RESULT = R.id.doctor_tool_result;
    /**
     * Clicked before a calculation to pick the female variant on the screens that offer one.
     */
    private static final int FEMALE = R.id.condition_search_department;

    /** ToolMeibo's 12 formulas, ToolFeishunying's 7 and ToolDina's 2: {tpye, inputs..., result}. */
    @Test
    public void sharedFormulaScreens() {
        // Each row is {type, first input, second input, expected}. For example, {"4", "80", "0.4",
        // "200"} opens type 4, types 80 and 0.4, and expects "200".
        String[][] meibo = {{"1", "5", "2", "2.5"}, {"2", "3", "12", "25"}, {"3", "10", "5.5", "15.5"}, {"4", "80", "0.4", "200"},
                {"5", "30", "90", "0.33"}, {"6", "20", "1", "20"}, {"7", "150", "1.5", "48.0"}, {"8", "24", "14", "2"},
                {"9", "120", "80", "40"}, {"10", "90", "1.73", "90"}, {"11", "120", "20", "40"}, {"12", "80", "110", "90"}};
        // A fresh screen is opened for every row, and the type in the assertion message identifies
        // the failing row.
        for (String[] c : meibo) {
            ToolMeibo screen = open(ToolMeibo.class, Integer.parseInt(c[0]));
            calculate(screen, new int[] {FIRST, SECOND}, c[1], c[2]);
            assertEquals("meibo " + c[0], c[3], text(screen, RESULT));
        }
        // These rows carry three inputs before the expected value, typed into FIRST, SECOND and
        // THIRD.
        String[][] feishunying = {{"1", "500", "25", "5", "25"}, {"2", "30", "20", "0.5", "20"}, {"3", "12", "10", "1", "10.2"},
                {"4", "4", "3", "2", "12"}, {"5", "50", "40", "16", "20"}, {"6", "40", "30", "60", "1050"}, {"7", "20", "70", "98", "5.6"}};
        for (String[] c : feishunying) {
            ToolFeishunying screen = open(ToolFeishunying.class, Integer.parseInt(c[0]));
            calculate(screen, new int[] {FIRST, SECOND, THIRD}, c[1], c[2], c[3]);
            assertEquals("feishunying " + c[0], c[4], text(screen, RESULT));
        }
        // Type 1 with no sex click and type 2 after clicking FEMALE receive the same inputs, 130
        // and 60, but expect different results.
        ToolDina salt = open(ToolDina.class, 1);
        calculate(salt, new int[] {FIRST, SECOND}, "130", "60");
        assertEquals("25.2", text(salt, RESULT));
        ToolDina saline = open(ToolDina.class, 2);
        click(saline, FEMALE);
        calculate(saline, new int[] {FIRST, SECOND}, "130", "60");
        assertEquals("2383.92", text(saline, RESULT));
    }

    @Test
    public void bodyMeasureScreens() {
        // The expected text includes the unit, so formatting changes break these checks.
        Activity bsa = open(ToolBMPPeople.class, 0);
        calculate(bsa, new int[] {W, H}, "70", "175");
        assertEquals("1.881 m2", text(bsa, RESULT));

        // Four inputs fill two result views.
        Activity lv = open(ToolZuoxinshi.class, 0);
        calculate(lv, new int[] {W, H, R.id.doctor_tool_zuoxin1, R.id.doctor_tool_zuoxin2}, "70", "170", "150", "100");
        assertEquals("81.033", text(lv, R.id.doctor_tool_result1));
        assertEquals("54.022", text(lv, R.id.doctor_tool_result2));

        Activity bee = open(ToolJichunenghao.class, 0);
        calculate(bee, new int[] {W, H, R.id.doctor_tool_nianji}, "70", "175", "30");
        assertEquals("1701.275", text(bee, RESULT));

        // the stress factor scales the whole Harris-Benedict value, female constant 655
        Activity trauma = open(ToolChuangshang.class, 0);
        // Female and the second radio choice are both set before the fields are typed and
        // calculated.
        click(trauma, FEMALE);
        click(trauma, R.id.radio2);
        calculate(trauma, new int[] {W, H, R.id.doctor_tool_nianling}, "60", "165", "30");
        assertEquals("1644.6", text(trauma, R.id.doctor_tool_result1));

        Activity islet = open(ToolYidao.class, 0);
        // The input order here is H first, then W.
        calculate(islet, new int[] {H, W, R.id.doctor_tool_nianling}, "170", "60", "30");
        assertEquals("38.41", text(islet, R.id.doctor_tool_result1));
    }

    @Test
    public void sodiumAndRenalScreens() {
        // The first result uses the screen's default sex and method. The later steps switch to
        // female, pick list item 2 and recalculate without retyping.
        ToolNa na = open(ToolNa.class, 0);
        calculate(na, new int[] {W, H}, "60", "130");
        assertEquals("432 mmol", text(na, RESULT));
        click(na, FEMALE);
        click(na, R.id.doctor_tool_na);
        // clickOnItem counts from 0, so this picks the third entry of the method list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        click(na, R.id.doctor_tool_calculate_btn);
        assertEquals("0.9%NaCl", text(na, R.id.doctor_tool_add_method));
        assertEquals("2337.84 mL", text(na, RESULT));

        Activity ccr = open(ToolXuJiNongDu.class, 0);
        // Without the third field the screen refuses with a toast. The second call types only H,
        // and the earlier weight and creatinine values stay.
        calculate(ccr, new int[] {W, R.id.doctor_tool_xuejinong}, "70", "100");
        assertEquals("请输入年龄", ShadowToast.getTextOfLatestToast());
        calculate(ccr, new int[] {H}, "40");
        assertEquals("86.1 mL/min", text(ccr, RESULT));

        Activity rfi = open(ToolShenshuai.class, 0);
        calculate(rfi, new int[] {R.id.doctor_tool_niaona, R.id.doctor_tool_xuejigan, R.id.doctor_tool_niaojigan}, "10", "2", "4");
        assertEquals("5", text(rfi, RESULT));

        Activity osm = open(ToolXuejiang.class, 0);
        // Three of the four fields give the incomplete-data toast, and typing the fourth completes
        // the form.
        calculate(osm, new int[] {FIRST, SECOND, THIRD}, "140", "4", "5");
        assertEquals("请输入完整数据", ShadowToast.getTextOfLatestToast());
        calculate(osm, new int[] {R.id.doctor_tool_forth}, "5");
        assertEquals("298", text(osm, RESULT));
    }

    @Test
    public void doseAndFluidScreens() {
        ToolJiSuHuanSuan steroid = open(ToolJiSuHuanSuan.class, 0);
        // Picks list item 6 from the dialog opened by doctor_tool_yucahnq. These ids serve as
        // due-date and weeks views on the weeks screen.
        click(steroid, R.id.doctor_tool_yucahnq);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
        calculate(steroid, new int[] {H}, "100");
        assertEquals("3", text(steroid, R.id.doctor_tool_yuzhou));

        Activity drip = open(ToolShuye.class, 0);
        calculate(drip, new int[] {R.id.doctor_tool_yaowuliang, R.id.doctor_tool_rongyeliang, R.id.doctor_tool_yizhuyaosu}, "100", "50", "20");
        // Three results, each formatted with one decimal.
        assertEquals("600.0", text(drip, R.id.doctor_tool_result1));
        assertEquals("10.0", text(drip, R.id.doctor_tool_result2));
        assertEquals("100.0", text(drip, R.id.doctor_tool_result3));

        Activity child = open(ToolXiaoer.class, 0);
        // A month age of 13 is refused, and typing 6 alone reuses the dose of 100. The second
        // radio relabels the field to years before 4 is typed.
        calculate(child, new int[] {R.id.doctor_tool_jiliang, R.id.doctor_tool_yueling}, "100", "13");
        assertEquals("月龄应在0～12之间", ShadowToast.getTextOfLatestToast());
        calculate(child, new int[] {R.id.doctor_tool_yueling}, "6");
        assertEquals("9", text(child, R.id.doctor_tool_result1));
        click(child, R.id.radio2);
        assertEquals("年龄（岁）", text(child, R.id.tv_doctor_tool_yueling));
        calculate(child, new int[] {R.id.doctor_tool_yueling}, "4");
        assertEquals("30", text(child, R.id.doctor_tool_result1));

        Activity water = open(ToolErtong.class, 0);
        calculate(water, new int[] {FIRST}, "15");
        // One input fills two result views with different formats.
        assertEquals("53.0", text(water, R.id.doctor_tool_result1));
        assertEquals("1250", text(water, R.id.doctor_tool_result2));

        Activity energy = open(ToolErtongjichu.class, 0);
        // The second radio choice is set before typing.
        click(energy, R.id.radio2);
        calculate(energy, new int[] {FIRST}, "10");
        assertEquals("1840", text(energy, R.id.doctor_tool_result1));
        assertEquals("440", text(energy, R.id.doctor_tool_result2));

        Activity burn = open(ToolShaoShang.class, 0);
        calculate(burn, new int[] {FIRST, SECOND, THIRD, R.id.doctor_tool_forth}, "60", "30", "2", "500");
        // expected[i] is checked against results[i], so both arrays must stay the same length and
        // order.
        String[] expected = {"5600.0", "2700.0", "900.0", "2000", "2300.0", "384.0", "2800.0", "175.0"};
        int[] results = {R.id.doctor_tool_result1, R.id.doctor_tool_result2, R.id.doctor_tool_result3, R.id.doctor_tool_result4,
                R.id.doctor_tool_result5, R.id.doctor_tool_result6, R.id.doctor_tool_result7, R.id.doctor_tool_result8};
        for (int i = 0; i < results.length; i++) {
            assertEquals(expected[i], text(burn, results[i]));
        }
    }

    @Test
    public void scoreScreens() {
        Activity bisap = open(ToolFuBu.class, 0);
        // check ticks the boxes and then presses Calculate once.
        check(bisap, R.id.tool_fubu_cb1, R.id.tool_fubu_cb3, R.id.tool_fubu_cb5);
        assertEquals("3分", text(bisap, R.id.doctor_tool_result1));

        Activity bleed = open(ToolXiaXiaohua.class, 0);
        check(bleed, R.id.tool_xiaxiao_cb1, R.id.tool_xiaxiao_cb2, R.id.tool_xiaxiao_cb4, R.id.tool_xiaxiao_cb6);
        assertEquals("4分", text(bleed, R.id.doctor_tool_result1));
        assertEquals("84%", text(bleed, R.id.doctor_tool_result2));

        Activity chads = open(ToolXinFan.class, 0);
        // This screen reuses the tool_fubu box ids.
        check(chads, R.id.tool_fubu_cb1, R.id.tool_fubu_cb5);
        assertEquals("3分", text(chads, R.id.doctor_tool_result1));

        Activity child = open(ToolGanyinghua.class, 0);
        // This score comes only from radio choices, followed by an explicit Calculate.
        click(child, R.id.radio5);
        click(child, R.id.radio9);
        click(child, R.id.doctor_tool_calculate_btn);
        assertEquals("8分", text(child, RESULT));

        Activity meld = open(ToolMeld.class, 0);
        // The third field's id is spelled doctor_tool_thrid. The second radio plus a recalculation
        // without retyping raises the score from 8 to 14.
        calculate(meld, new int[] {FIRST, SECOND, R.id.doctor_tool_thrid}, "2", "1.5", "1.2");
        assertEquals("8分", text(meld, RESULT));
        click(meld, R.id.radio2);
        click(meld, R.id.doctor_tool_calculate_btn);
        assertEquals("14分", text(meld, RESULT));

        Activity a1c = open(ToolTanghua.class, 0);
        // A single input gives the result.
        calculate(a1c, new int[] {FIRST}, "7");
        assertEquals("154.2", text(a1c, RESULT));
    }

    /** LMP 2026-01-01, check date 45 days later; a check date before the LMP is refused. */
    @Test
    public void gestationalWeeks() {
        Activity weeks = open(ToolGestationaWeeks.class, 0);
        // Dialog months count from 0, so month 0 is January and month 1 is February. The LMP to
        // the check date is 31 + 14 = 45 days, that is 6 weeks 3 days. "2026-10-8" is 280 days
        // after the LMP, shown without zero padding.
        pickDate(weeks, W, 2026, 0, 1);
        pickDate(weeks, H, 2025, 11, 1);
        assertEquals("检查日期不能早于末次月经日期", ShadowToast.getTextOfLatestToast());
        pickDate(weeks, H, 2026, 1, 15);
        click(weeks, R.id.doctor_tool_calculate_btn);
        assertEquals("2026-10-8", text(weeks, R.id.doctor_tool_yucahnq));
        assertEquals("6周3天", text(weeks, R.id.doctor_tool_yuzhou));
    }

    /**
     * Ticks every listed box, then clicks Calculate once.
     */
    private static void check(Activity screen, int... boxes) {
        for (int id : boxes) {
            ((CheckBox) screen.findViewById(id)).setChecked(true);
        }
        click(screen, R.id.doctor_tool_calculate_btn);
    }

    /**
     * Clicks the field to open the dialog, sets the date on the latest dialog and presses OK. It
     * then idles so the listener's update reaches the screen before the next step.
     */
    private static void pickDate(Activity screen, int field, int year, int month, int day) {
        click(screen, field);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
