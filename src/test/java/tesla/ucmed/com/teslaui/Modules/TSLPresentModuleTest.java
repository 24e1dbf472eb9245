/*
 * Checks TSLPresentModule. open reads a JSON string holding a url, starts a NoBackBaseActivity for
 * it and answers the callback, or answers with a failure when the url is missing; close finishes
 * the page it is called from.
 */
package tesla.ucmed.com.teslaui.Modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tesla.ucmed.com.teslaui.Activity.BaseActivity;
import tesla.ucmed.com.teslaui.Activity.BaseWeexActivity;
import tesla.ucmed.com.teslaui.Activity.NoBackBaseActivity;
import tesla.ucmed.com.teslaui.WeexPages;

@RunWith(RobolectricTestRunner.class)
public class TSLPresentModuleTest {
    private BaseActivity index;

    @Before
    public void start() {
        WeexPages.reset();
        index = WeexPages.launch();
    }

    @Test
    public void openShowsAPageWithoutBackAndCloseClosesIt() throws Exception {
        // The first argument is a JSON string rather than an object, so its quotes are escaped
        // twice: once for Java and once for the outer JSON array.
        WeexPages.call(index.getWXSDKInstance(), "TSLPresentModule", "open", "[\"{\\\"url\\\":\\\"sign\\\"}\", \"o\"]");
        BaseWeexActivity page = WeexPages.startNext();

        assertTrue(page instanceof NoBackBaseActivity);
        assertEquals("sign", page.url);
        assertEquals("WX_SUCCESS", WeexPages.sent().get(0).data);
        // A presented page ignores back; only close from its own script finishes it.
        page.onBackPressed();
        assertFalse(page.isFinishing());

        WeexPages.call(page.getWXSDKInstance(), "TSLPresentModule", "close", "[{}, \"c\"]");
        assertTrue(page.isFinishing());
    }

    @Test
    public void openWithoutUrlFails() {
        // An empty object has no url, so open fails without starting any activity.
        WeexPages.call(index.getWXSDKInstance(), "TSLPresentModule", "open", "[\"{}\", \"o\"]");
        assertEquals("MSG_FAILED", WeexPages.sent().get(0).data);
    }
}
