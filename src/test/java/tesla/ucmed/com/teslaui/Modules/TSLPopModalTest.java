/*
 * Drives the TSLPopModal module the way page script would. pop shows another bundle in a popup
 * anchored on a registered component. The nested page inside that popup then answers the caller
 * through returndata and close. The test checks the popup window, the dimming of the host window,
 * and the callback messages the bridge recorded.
 */
package tesla.ucmed.com.teslaui.Modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import tesla.ucmed.com.teslaui.Activity.BaseActivity;
import tesla.ucmed.com.teslaui.WeexPages;

@RunWith(RobolectricTestRunner.class)
public class TSLPopModalTest {

    @Test
    public void popShowsTheBundleOverThePageAndItsPageAnswersTheCallback() throws Exception {
        WeexPages.reset();
        BaseActivity index = WeexPages.launch();
        WXSDKInstance page = index.getWXSDKInstance();
        // The second argument of pop names this ref, so the component is registered before the
        // call.
        WXSDKManager.getInstance().getWXRenderManager().createComponent(page, "anchor", "list");

        WeexPages.call(page, "TSLPopModal", "pop",
                "[{\"src\":\"http://127.0.0.1:8081/output/alert\",\"data\":{\"a\":1}}, \"anchor\", \"cb\"]");

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The content view shows the requested src with ".js" appended, which is how the test
        // tells which bundle was asked for.
        assertEquals("http://127.0.0.1:8081/output/alert.js", ((TextView) popup.getContentView()).getText());
        // While the popup shows, the activity window's alpha is 0.4; after close it is back to 1.
        assertEquals(0.4f, index.getWindow().getAttributes().alpha, 0.001);
        NestedInstance alert = null;
        // The popup's page is the NestedInstance whose father is the index page; if several match,
        // the loop keeps the last one.
        for (WXSDKInstance i : WXSDKManager.getInstance().getAllInstanceMap().values()) {
            if (i instanceof NestedInstance && ((NestedInstance) i).getFatherInstance() == page) {
                alert = (NestedInstance) i;
            }
        }

        // the popup's own page returns data, then closes
        WeexPages.call(alert, "TSLPopModal", "returndata", "[{\"pick\":1}]");
        WeexPages.call(alert, "TSLPopModal", "close", "[{\"pick\":2}]");
        // A second close after the popup is gone sends nothing more, which the count of two
        // messages below checks.
        WeexPages.call(alert, "TSLPopModal", "close", "[{\"pick\":3}]");

        assertFalse(popup.isShowing());
        assertEquals(1f, index.getWindow().getAttributes().alpha, 0.001);
        assertEquals(2, WeexPages.sent().size());
        // returndata keeps the callback alive, so close can still answer it with its own data
        // afterwards.
        assertTrue(WeexPages.sent().get(0).keepAlive);
        assertEquals(1, ((Map) WeexPages.sent().get(0).data).get("pick"));
        assertEquals(2, ((Map) WeexPages.sent().get(1).data).get("pick"));
    }
}
