/*
 * Starts the app under Robolectric the way its manifest describes and checks the Weex setup. The
 * checks cover the Application context, the registered modules, the first page and one module call
 * answered through a JS callback. WeexPages.reset() runs before each test, so every launch starts
 * from a reset helper state.
 */
package tesla.ucmed.com.teslaui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.bridge.WXBridgeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import tesla.ucmed.com.teslaui.Activity.BaseActivity;
import tesla.ucmed.com.teslaui.Modules.TSLPopModal;
import tesla.ucmed.com.teslaui.Modules.commonModule;
import tesla.ucmed.com.teslaui.util.AppManager;
import zj.health.remote.base.AppContext;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void clean() {
        WeexPages.reset();
    }

    @Test
    public void appStartsFromItsManifest() {
        // The Application that Robolectric builds from the manifest is the context AppContext
        // hands out.
        assertSame(RuntimeEnvironment.getApplication(), AppContext.getAppContext());
        assertSame(TSLPopModal.class, WXSDKEngine.getModuleClass("TSLPopModal"));
        assertSame(commonModule.class, WXSDKEngine.getModuleClass("commonModule"));

        BaseActivity activity = WeexPages.launch();

        assertSame(activity, AppManager.currentActivity());
        // One launch leaves the application's counter at 1.
        assertEquals(1, WXApplication.mCount);
        assertEquals("index", activity.url);
        // The instance's root view is a TextView whose text ends with the bundle's file name,
        // index.js.
        TextView page = (TextView) activity.getWXSDKInstance().getRootView();
        assertTrue(page.getText().toString().endsWith("index.js"));
    }

    @Test
    public void moduleCallReachesModuleAndCallback() {
        BaseActivity activity = WeexPages.launch();
        // The string "7" in a JSCallback position is the callback id. The answer is expected under
        // that name, with 5 under the key "oo" for the argument 4.
        WeexPages.call(activity.getWXSDKInstance(), "commonModule", "add", "[4, \"7\"]");

        WXBridgeManager.Message answer = WeexPages.sent().get(0);
        assertEquals("7", answer.name);
        assertEquals(5, ((Map) answer.data).get("oo"));
    }
}
