package tesla.ucmed.com.teslaui.Modules;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
    public void endsRefreshAndLoadingOfTheListWithThatRef() throws Exception {
        WeexPages.reset();
        WXSDKInstance page = WeexPages.launch().getWXSDKInstance();
        WXListComponent list = (WXListComponent) WXSDKManager.getInstance().getWXRenderManager()
                .createComponent(page, "list1", "list");
        WXSwipeLayout swipe = list.getHostView().getSwipeLayout();

        swipe.setRefreshing(true);
        swipe.setLoadingMore(true);
        WeexPages.call(page, "WXListViewModule", "endRefresh", "[\"list1\"]");
        assertFalse(swipe.isRefreshing() || swipe.isLoadingMore());

        swipe.setLoadingMore(true);
        WeexPages.call(page, "WXListViewModule", "endNoMoreLoading", "[\"list1\"]");
        assertFalse(swipe.isLoadingMore());
        assertTrue(swipe.isNoMore());
    }
}
