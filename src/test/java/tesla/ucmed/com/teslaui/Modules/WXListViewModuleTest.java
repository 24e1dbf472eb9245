package tesla.ucmed.com.teslaui.Modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tesla.ucmed.com.teslaui.Components.listview.recode.WXListComponent;
import tesla.ucmed.com.teslaui.Components.listview.recode.WXSwipeLayout;
import tesla.ucmed.com.teslaui.WeexPages;

@RunWith(RobolectricTestRunner.class)
public class WXListViewModuleTest {

    @Test
    public void beginsAndEndsRefreshAndLoadingOfTheListWithThatRef() throws Exception {
        WeexPages.reset();
        WXSDKInstance page = WeexPages.launch().getWXSDKInstance();
        WXListComponent list = (WXListComponent) WXSDKManager.getInstance().getWXRenderManager()
                .createComponent(page, "list1", "list");
        WXSwipeLayout swipe = list.getHostView().getSwipeLayout();

        WeexPages.call(page, "WXListViewModule", "beginRefresh", "[\"list1\"]");
        assertEquals(View.VISIBLE, swipe.getHeaderView().getVisibility());
        assertEquals("event refresh", WeexPages.sent().get(0).kind + " " + WeexPages.sent().get(0).name);
        assertEquals("list1", WeexPages.sent().get(0).data);

        swipe.setLoadingMore(true);
        WeexPages.call(page, "WXListViewModule", "endRefresh", "[\"list1\"]");
        assertFalse(swipe.isRefreshing() || swipe.isLoadingMore());

        swipe.setLoadingMore(true);
        WeexPages.call(page, "WXListViewModule", "endNoMoreLoading", "[\"list1\"]");
        assertFalse(swipe.isLoadingMore());
        assertTrue(swipe.isNoMore());
    }
}
