/*
 * Drives TSLNavigationModule the way page scripts do: WeexPages.call() sends a module call to a
 * page's instance, and WeexPages.startNext() starts the activity the call asked for. Each test
 * launches the index page first. push() then stacks pages on it, with a callback id for each push.
 * The tests then check the AppManager activity stack and the messages sent back to JS. Callbacks
 * go out in call order, so the tests index WeexPages.sent() by position.
 */
package tesla.ucmed.com.teslaui.Modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

import tesla.ucmed.com.teslaui.Activity.BaseActivity;
import tesla.ucmed.com.teslaui.Activity.BaseWeexActivity;
import tesla.ucmed.com.teslaui.WeexPages;
import tesla.ucmed.com.teslaui.util.AppManager;

@RunWith(RobolectricTestRunner.class)
public class TSLNavigationModuleTest {
    /**
     * The first page, launched fresh before every test.
     */
    private BaseActivity index;

    @Before
    public void start() {
        WeexPages.reset();
        index = WeexPages.launch();
    }

    /** JS on the page of `from` pushes url with a callback id; the new page is started. */
    private BaseWeexActivity push(BaseWeexActivity from, String url, String callbackId) throws Exception {
        // The first argument is a JSON string, escaped inside the JSON array, that holds the url
        // and a nav color. The second argument is the callback id that pop answers later.
        WeexPages.call(from.getWXSDKInstance(), "TSLNavigationModule", "push",
                "[\"{\\\"url\\\":\\\"" + url + "\\\",\\\"immergeColor\\\":\\\"#DADADA\\\"}\", \"" + callbackId + "\"]");
        // push only asks for the activity, and startNext() starts it and returns the new page.
        return WeexPages.startNext();
    }

    @Test
    public void pushOpensPageAndPopAnswersThePusher() throws Exception {
        BaseWeexActivity page = push(index, "detail", "c1");
        assertEquals("detail", page.url);
        assertSame(page, AppManager.currentActivity());

        // pop finishes the page and hands the object {"id":3} to the callback given when the page
        // was pushed, c1.
        WeexPages.call(page.getWXSDKInstance(), "TSLNavigationModule", "pop", "[{\"id\":3}]");

        assertTrue(page.isFinishing());
        assertSame(index, AppManager.currentActivity());
        assertEquals("c1", WeexPages.sent().get(0).name);
        assertEquals(3, ((Map) WeexPages.sent().get(0).data).get("id"));
    }

    @Test
    public void popBackpagesClosesThatManyAndAnswersThePageBelow() throws Exception {
        BaseWeexActivity b = push(index, "b", "c1");
        BaseWeexActivity c = push(b, "c", "c2");

        // Closing two pages from c answers only c1, the callback of the page that index pushed. c2
        // is not sent.
        WeexPages.call(c.getWXSDKInstance(), "TSLNavigationModule", "pop", "[{\"backpages\":2}]");

        assertTrue(b.isFinishing() && c.isFinishing());
        assertSame(index, AppManager.currentActivity());
        assertEquals(1, WeexPages.sent().size());
        assertEquals("c1", WeexPages.sent().get(0).name);
    }

    @Test
    public void stackQueriesAndMovesAnswerFromTheActivityStack() throws Exception {
        BaseWeexActivity b = push(index, "b", "c1");
        BaseWeexActivity c = push(b, "c", "c2");
        WeexPages.call(c.getWXSDKInstance(), "TSLNavigationModule", "getPageStack", "[\"s\"]");
        WeexPages.call(c.getWXSDKInstance(), "TSLNavigationModule", "isRootPage", "[\"r\"]");
        WeexPages.call(c.getWXSDKInstance(), "TSLNavigationModule", "isBackStage", "[\"g\"]");
        // The stack lists the pages' urls from the bottom, index, to the top.
        assertEquals(Arrays.asList("index", "b", "c"), WeexPages.sent().get(0).data);
        assertEquals("false", WeexPages.sent().get(1).data);
        // isRootPage answers the string "false", but isBackStage answers the boolean false.
        assertEquals(false, WeexPages.sent().get(2).data);

        WeexPages.call(c.getWXSDKInstance(), "TSLNavigationModule", "backpage", "[1]");
        assertSame(b, AppManager.currentActivity());
        push(b, "d", "c3");
        // Called from b's instance, goBack with 0 leaves index on top, so d and b are closed.
        WeexPages.call(b.getWXSDKInstance(), "TSLNavigationModule", "goBack", "[0]");
        assertSame(index, AppManager.currentActivity());
        push(index, "e", "c4");
        WeexPages.call(index.getWXSDKInstance(), "TSLNavigationModule", "gotoRoot", "[]");
        assertEquals(1, AppManager.getLength());
        // None of the backpage, goBack and gotoRoot calls sends a message, and the callbacks c3
        // and c4 are never answered. Only the three query answers are in the list.
        assertEquals(3, WeexPages.sent().size());
        WeexPages.call(index.getWXSDKInstance(), "TSLNavigationModule", "isRootPage", "[\"r0\"]");
        // After gotoRoot, index is the only page, so the fourth message says "true".
        assertEquals("true", WeexPages.sent().get(3).data);
    }

    @Test
    public void canAssistBackSetsTheCurrentPageEvenFromAnotherContext() throws Exception {
        BaseWeexActivity page = push(index, "form", "c1");
        // a module bound to an instance whose context is not that page (e.g. the application)
        WXSDKInstance other = new WXSDKInstance(RuntimeEnvironment.getApplication());

        // The call is made from an instance bound to the Application and not to the page, yet the
        // flag is still set on the page on top.
        WeexPages.call(other, "TSLNavigationModule", "canAssistBack", "[false]");
        // With the flag off, Back does not finish the page.
        page.onBackPressed();

        assertFalse(page.canAssistBack);
        assertFalse(page.isFinishing());
    }

    @Test
    public void appCountIsReportedAsPagesComeAndGo() throws Exception {
        WeexPages.call(index.getWXSDKInstance(), "TSLNavigationModule", "registerAppCount", "[\"n\"]");
        BaseWeexActivity page = push(index, "b", "c1");
        // The count callback fires again when a page is pushed, with 2 pages. keepAlive marks the
        // callback to stay registered for later counts.
        assertEquals(2, WeexPages.sent().get(0).data);
        assertTrue(WeexPages.sent().get(0).keepAlive);

        WeexPages.call(page.getWXSDKInstance(), "TSLNavigationModule", "setNavBarTitle", "[\"t\", \"x\"]");
        // setNavBarTitle is expected to answer with MSG_FAILED here.
        assertEquals("MSG_FAILED", WeexPages.sent().get(1).data);
    }
}
