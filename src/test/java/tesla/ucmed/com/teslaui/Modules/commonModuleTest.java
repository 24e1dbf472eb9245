package tesla.ucmed.com.teslaui.Modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import tesla.ucmed.com.teslaui.Activity.BaseActivity;
import tesla.ucmed.com.teslaui.WeexPages;

@RunWith(RobolectricTestRunner.class)
public class commonModuleTest {

    @Test
    public void showOpensTheCalendarDialogAndShow1LaysTheCalendarOverThePage() {
        WeexPages.reset();
        BaseActivity index = WeexPages.launch();

        WeexPages.call(index.getWXSDKInstance(), "commonModule", "show", "[]");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        ViewGroup content = index.findViewById(android.R.id.content);
        int before = content.getChildCount();
        WeexPages.call(index.getWXSDKInstance(), "commonModule", "show1", "[]");
        assertEquals(before + 1, content.getChildCount());
        ViewGroup overlay = (ViewGroup) content.getChildAt(before);
        assertTrue(((ViewGroup) overlay.getChildAt(0)).getChildAt(0) instanceof MaterialCalendarView);
    }
}
