package tesla.ucmed.com.teslaui.Components.listview.recode;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Refresh header, content and load-more footer in a column; the header shows while refreshing,
 * the footer while loading more or once there is no more. A finger's pull down at the list's top
 * starts a refresh, a pull up at its end starts loading more.
 */
public class WXSwipeLayout extends LinearLayout {
    /** Told when a pull-down refresh starts. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /** Told when a pull-up load starts. */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /** How far a finger pulls before a refresh or a load starts, in dp. */
    private static final int PULL_DISTANCE_DP = 40;

    private final TextView headerView;
    private final TextView footerView;
    private final View content;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private float downY;
    private boolean atTopOnDown;
    private boolean atEndOnDown;

    public WXSwipeLayout(Context context, View content) {
        super(context);
        setOrientation(VERTICAL);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setText("正在刷新…");
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        this.content = content;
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

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Watches the finger's drag on its way to the list: a pull that starts where the list can't
     * scroll that way and goes past the pull distance starts a refresh (down) or a load (up).
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            atTopOnDown = !content.canScrollVertically(-1);
            atEndOnDown = !content.canScrollVertically(1);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float pulled = (event.getY() - downY) / getResources().getDisplayMetrics().density;
            if (pulled > PULL_DISTANCE_DP && atTopOnDown && !refreshing) {
                startRefresh();
            } else if (pulled < -PULL_DISTANCE_DP && atEndOnDown && !loadingMore && !noMore) {
                setLoadingMore(true);
                onLoadMoreListener.onLoadMore();
            }
        }
        return super.dispatchTouchEvent(event);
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
