package tesla.ucmed.com.teslaui.Components.listview.recode;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.WXComponent;

/**
 * The page's pull-to-refresh list: a component whose host view (BounceRecyclerView) shows the
 * refresh header and the load-more footer that WXListViewModule ends.
 */
public class WXListComponent extends WXComponent<BounceRecyclerView> {
    public WXListComponent(WXSDKInstance instance, String ref, BounceRecyclerView hostView) {
        super(instance, ref, hostView);
        // A pull-down refresh is the page's "refresh" event on this list.
        hostView.getSwipeLayout().setOnRefreshListener(new WXSwipeLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fireEvent("refresh");
            }
        });
        // A pull-up load is its "loadmore" event.
        hostView.getSwipeLayout().setOnLoadMoreListener(new WXSwipeLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                fireEvent("loadmore");
            }
        });
    }
}
