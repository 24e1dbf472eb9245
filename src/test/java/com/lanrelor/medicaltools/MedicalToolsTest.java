/*
 * Checks, under Robolectric, how the medical tools are reached and what their screens share. A
 * Weex module call made on a plain activity must start the tool list. Every list entry with a
 * nonzero type must start a screen, and two entries are checked for their exact class. The BMI
 * screen must toast on empty input, compute and clear, and the detail buttons must open ToolDetail
 * with the right text and title. Screens are opened, typed into, clicked and read through the
 * ToolScreens helpers, which build intents the way the list does.
 */
package com.lanrelor.medicaltools;

import static com.lanrelor.medicaltools.ToolScreens.calculate;
import static com.lanrelor.medicaltools.ToolScreens.click;
import static com.lanrelor.medicaltools.ToolScreens.open;
import static com.lanrelor.medicaltools.ToolScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.lanrelor.medicaltools.model.ToolItemModel;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.WXBridgeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The way in (Weex launch, tool list) and the shared parts of the screens (toast, clear, explanation). */
@RunWith(RobolectricTestRunner.class)
public class MedicalToolsTest {

    @Test
    public void launchFromWeexOpensTheToolList() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The Weex instance is tied to this activity, so the module's launch starts its activity
        // from this page, where shadowOf(page) can find the intent.
        WXSDKInstance instance = new WXSDKInstance(page);

        WXBridgeManager.getInstance().callModuleMethod(instance.getInstanceId(), "MedicalToolsModule", "launch", new JSONArray());

        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(ToolMainActivity.class.getName(), started.getComponent().getClassName());
        // The list is built from the intent the module sent, so any extras it set reach the list
        // unchanged.
        ToolMainActivity list = Robolectric.buildActivity(ToolMainActivity.class, started).setup().get();
        assertEquals("医学工具", text(list, R.id.header_title));
    }

    /** Every entry of R.xml.arrays opens a screen; spot checks of the screen and its "tpye". */
    @Test
    public void everyListEntryOpensItsTool() {
        ToolMainActivity list = open(ToolMainActivity.class, 0);
        ListView view = (ListView) list.findViewById(R.id.list_view);
        ListAdapter adapter = view.getAdapter();
        int tools = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            ToolItemModel item = (ToolItemModel) adapter.getItem(i);
            // This runs the list's item listener as a tap would. A fresh row view from the adapter
            // is passed as the clicked view, with position and id both i.
            view.performItemClick(adapter.getView(i, null, view), i, i);
            Intent started = shadowOf(list).getNextStartedActivity();
            // Entries of type 0 must start nothing; they are skipped and not counted.
            if (item.type == 0) {
                assertEquals(null, started);
                continue;
            }
            tools++;
            assertNotNull(item.name, started);
            // Only two entries are checked by id: 44 must open ToolMeld, and 27 must open
            // ToolMeibo with "tpye" 12, the key spelled as the screens read it.
            if (item.id == 44) {
                assertEquals(ToolMeld.class.getName(), started.getComponent().getClassName());
            } else if (item.id == 27) {
                assertEquals(ToolMeibo.class.getName(), started.getComponent().getClassName());
                assertEquals(12, started.getIntExtra("tpye", 0));
            }
        }
        // Exactly 45 entries of nonzero type, and each of them started an activity.
        assertEquals(45, tools);
    }

    @Test
    public void emptyInputGivesItsToastAndClearEmptiesTheScreen() {
        ToolBMP bmi = open(ToolBMP.class, 0);
        // Calculate with both fields empty must toast the prompt for the weight, the first field
        // checked.
        click(bmi, R.id.doctor_tool_calculate_btn);
        assertEquals("请输入体重", ShadowToast.getTextOfLatestToast());

        // Weight 70 and height 175 give 70 / 1.75² = 70 / 3.0625 ≈ 22.857, shown rounded to two
        // places as 22.86.
        calculate(bmi, new int[] {R.id.doctor_tool_tizhong, R.id.doctor_tool_shengao}, "70", "175");
        assertEquals("22.86", text(bmi, R.id.doctor_tool_result));
        // Clear must empty the fields and set the result back to its "-" placeholder.
        click(bmi, R.id.doctor_tool_calculate_clean);
        assertEquals("", text(bmi, R.id.doctor_tool_tizhong));
        assertEquals("-", text(bmi, R.id.doctor_tool_result));
    }

    /** The detail buttons of BMI and MELD open ToolDetail with its text and title. */
    @Test
    public void detailButtonOpensTheExplanation() {
        // Both screens are opened without "tpye", as the list opens screens of their own.
        Activity[] screens = {open(ToolBMP.class, 0), open(ToolMeld.class, 0)};
        int[] texts = {R.string.bmp, R.string.meld};
        String[] titles = {"BMI说明", "MELD评分"};
        for (int i = 0; i < screens.length; i++) {
            click(screens[i], R.id.doctor_tool_calculate_result);
            Intent started = shadowOf(screens[i]).getNextStartedActivity();
            ToolDetail detail = Robolectric.buildActivity(ToolDetail.class, started).setup().get();
            assertEquals(detail.getString(texts[i]), text(detail, R.id.doctor_tool_detail));
            assertEquals(titles[i], text(detail, R.id.header_title));
            // The header's left button must close the explanation screen.
            click(detail, R.id.header_left_small);
            assertEquals(true, detail.isFinishing());
        }
    }
}
