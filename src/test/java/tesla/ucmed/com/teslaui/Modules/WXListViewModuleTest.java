package tesla.ucmed.com.teslaui.Modules;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taobao.weex.WXSDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tesla.ucmed.com.teslaui.Activity.BaseActivity;
import tesla.ucmed.com.teslaui.Components.listview.recode.BounceRecyclerView;
import tesla.ucmed.com.teslaui.Components.listview.recode.WXListComponent;
import tesla.ucmed.com.teslaui.Components.listview.recode.WXSwipeLayout;
import tesla.ucmed.com.teslaui.WeexPages;

@RunWith(RobolectricTestRunner.class)
public class WXListViewModuleTest {

    @Test
    public void endsRefreshAndLoadingOfTheListWithThatRef() {
        WeexPages.reset();
        BaseActivity index = WeexPages.launch();
        BounceRecyclerView list = new BounceRecyclerView(index);
        WXSDKManager.getInstance().getWXRenderManager().registerComponent(
                new WXListComponent(index.getWXSDKInstance(), "list1", list));
        WXSwipeLayout swipe = list.getSwipeLayout();
        swipe.setRefreshing(true);
        swipe.setLoadingMore(true);

        WeexPages.call(index.getWXSDKInstance(), "WXListViewModule", "endRefresh", "[\"list1\"]");
        assertFalse(swipe.isRefreshing() || swipe.isLoadingMore());

        swipe.setLoadingMore(true);
        WeexPages.call(index.getWXSDKInstance(), "WXListViewModule", "endNoMoreLoading", "[\"list1\"]");
        assertFalse(swipe.isLoadingMore());
        assertTrue(swipe.isNoMore());
    }
}
