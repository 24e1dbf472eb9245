package tesla.ucmed.com.teslaui.Components.listview.recode;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

/**
 * The list's host view: a RecyclerView inside a WXSwipeLayout (refresh header above, load-more
 * footer below).
 */
public class BounceRecyclerView extends FrameLayout {
    private final WXSwipeLayout swipeLayout;

    public BounceRecyclerView(Context context) {
        super(context);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        swipeLayout = new WXSwipeLayout(context, recyclerView);
        addView(swipeLayout);
    }

    public WXSwipeLayout getSwipeLayout() {
        return swipeLayout;
    }

    public void finishPullRefresh() {
        swipeLayout.setRefreshing(false);
    }

    public void finishPullLoad() {
        swipeLayout.setLoadingMore(false);
    }

    /**
     * Ends loading for good: the footer says there is no more, and stays.
     */
    public void finishPullLoadFinal() {
        swipeLayout.setLoadingMore(false);
        swipeLayout.setNoMore(true);
    }
}
