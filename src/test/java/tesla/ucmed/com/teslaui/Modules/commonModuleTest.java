/*
 * Checks both ways commonModule shows its calendar: show opens it as a dialog, and show1 adds it
 * as a view over the page content. A second test checks that the calendar dialog fragment is
 * rebuilt and shown again when its activity is recreated.
 */
package tesla.ucmed.com.teslaui.Modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.app.Fragment;
import android.view.ViewGroup;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import tesla.ucmed.com.teslaui.Activity.BaseActivity;
import tesla.ucmed.com.teslaui.Activity.IndexActivity;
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
        // The child count before the call says where show1's overlay lands, since it is appended
        // as the last child of the content view.
        int before = content.getChildCount();
        WeexPages.call(index.getWXSDKInstance(), "commonModule", "show1", "[]");
        assertEquals(before + 1, content.getChildCount());
        ViewGroup overlay = (ViewGroup) content.getChildAt(before);
        // The calendar sits two levels down, inside the overlay's first child.
        assertTrue(((ViewGroup) overlay.getChildAt(0)).getChildAt(0) instanceof MaterialCalendarView);
    }

    @Test
    public void theCalendarDialogIsShownAgainWhenItsPageIsRecreated() {
        WeexPages.reset();
        ActivityController<IndexActivity> page = Robolectric.buildActivity(IndexActivity.class).setup();
        // created by its class name, as the framework restores it
        DialogFragment calendar = (DialogFragment) Fragment.instantiate(page.get(),
                commonModule.SimpleCalendarDialogFragment.class.getName());
        calendar.show(page.get().getFragmentManager(), "calendar");
        // Pending transactions are run so the fragment is added under its tag before the activity
        // is torn down.
        page.get().getFragmentManager().executePendingTransactions();

        // recreate saves the state, destroys the activity and builds a new one, which restores its
        // fragments from that saved state.
        page.recreate();

        DialogFragment restored = (DialogFragment) page.get().getFragmentManager().findFragmentByTag("calendar");
        // The fragment found by the same tag is a new object, and its dialog is showing.
        assertTrue(restored != calendar && restored.getDialog().isShowing());
    }
}
