package tesla.ucmed.com.teslaui.Components.listview.recode;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Refresh header, content and load-more footer in a column; the header shows while refreshing,
 * the footer while loading more or once there is no more.
 */
public class WXSwipeLayout extends LinearLayout {
    /** Told when a pull-down refresh starts. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    private final TextView headerView;
    private final TextView footerView;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private OnRefreshListener onRefreshListener;

    public WXSwipeLayout(Context context, View content) {
        super(context);
        setOrientation(VERTICAL);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setText("正在刷新…");
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        addView(headerView);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footerView);
        update();
    }

    public TextView getHeaderView() {
        return headerView;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public boolean isNoMore() {
        return noMore;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /** A pull-down: the header shows and the refresh listener is told. */
    public void startRefresh() {
        setRefreshing(true);
        onRefreshListener.onRefresh();
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        update();
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        update();
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        update();
    }

    private void update() {
        headerView.setVisibility(refreshing ? VISIBLE : GONE);
        footerView.setText(noMore ? "没有更多了" : "正在加载…");
        footerView.setVisibility(loadingMore || noMore ? VISIBLE : GONE);
    }
}
