/*
 * Inserts a header whose inner container height follows the finger and a footer added on the first
 * setAdapter call. onTouchEvent tracks vertical movement: at the top it grows the header, at the
 * last row it sums an upward pull, and on release it starts the matching action or collapses the
 * header. The refreshing and loading flags block repeat starts until stopRefresh or stopLoadMore
 * clears them, and every touch event is still passed to ListView for scrolling.
 */
package zj.health.remote.base.widget.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import zj.health.remote.R;

/**
 * A ListView with pull-down refresh (a header that shows while pulled and while refreshing) and
 * load more (a footer: tap it, or pull up at the end of the list). The listener's onRefresh /
 * onLoadMore start the work; the screen ends it with stopRefresh / stopLoadMore.
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Pulling moves the header by the finger's distance divided by this. */
    private static final float OFFSET_RATIO = 1.8f;
    /**
     * Shared by header and footer: NORMAL shows the idle hint, READY the release hint, LOADING the
     * spinner with the loading hint.
     */
    private static final int STATE_NORMAL = 0, STATE_READY = 1, STATE_LOADING = 2;

    private IXListViewListener listener;
    private View header, headerContainer, headerProgress, footerContent, footerProgress;
    private TextView headerHint, footerHint;
    private final View footer;
    /**
     * headerHeight is both the pull that arms a refresh and the height held while refreshing;
     * pullLoadDelta is the upward pull that arms a load. They are 60 and 50 dp scaled by density,
     * so 120 and 100 pixels on a density-2 screen.
     */
    private final int headerHeight, pullLoadDelta;
    /**
     * lastY is -1 while no gesture is tracked; pullUp sums the damped upward movement of the
     * current gesture.
     */
    private float lastY = -1, pullUp;
    private boolean pullRefreshEnable = true, pullLoadEnable, refreshing, loading, footerAdded;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (60 * density);
        pullLoadDelta = (int) (50 * density);

        header = inflater.inflate(R.layout.xlistview_header, this, false);
        headerContainer = header.findViewById(R.id.xlistview_header_container);
        headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
        headerProgress = header.findViewById(R.id.xlistview_header_progressbar);
        addHeaderView(header);
        // The header starts collapsed; only its container's height changes, so the header row
        // itself stays in the list.
        setHeaderHeight(0);

        footer = inflater.inflate(R.layout.xlistview_footer, this, false);
        footerContent = footer.findViewById(R.id.xlistview_footer_content);
        footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
        footerProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
        footerContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Load more starts off, with the footer content hidden until the screen enables it.
        setPullLoadEnable(false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes last, after every header and row.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerContent.setVisibility(enable ? VISIBLE : GONE);
        setFooterState(STATE_NORMAL);
    }

    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
        setHeaderState(STATE_NORMAL);
    }

    public void stopLoadMore() {
        loading = false;
        setFooterState(STATE_NORMAL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pullUp = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int visible = headerContainer.getLayoutParams().height;
                // The header follows the finger only at the top of the list, and only once it is
                // already open or the finger moves down; a 90-pixel drag adds 50 pixels of height.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (visible > 0 || dy > 0)) {
                    setHeaderHeight((int) Math.max(0, visible + dy / OFFSET_RATIO));
                    setHeaderState(headerContainer.getLayoutParams().height > headerHeight ? STATE_READY : STATE_NORMAL);
                    // Keeps the header row in view while it grows.
                    setSelection(0);
                } else if (pullLoadEnable && !loading && getLastVisiblePosition() == getCount() - 1 && dy < 0) {
                    pullUp -= dy / OFFSET_RATIO;
                    setFooterState(pullUp > pullLoadDelta ? STATE_READY : STATE_NORMAL);
                }
                break;
            default:
                // Up, cancel and every other action end the gesture; resetting lastY makes the
                // next move measure from its own position.
                lastY = -1;
                if (!refreshing && headerContainer.getLayoutParams().height > 0) {
                    // Releasing with the header taller than headerHeight starts a refresh; a
                    // shorter pull snaps it shut.
                    if (pullRefreshEnable && headerContainer.getLayoutParams().height > headerHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                // startLoadMore still rejects the call itself when load more is disabled or
                // already running.
                if (pullUp > pullLoadDelta) {
                    startLoadMore();
                }
                pullUp = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        refreshing = true;
        setHeaderHeight(headerHeight);
        setHeaderState(STATE_LOADING);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Guards the footer tap and the pull-up release alike, so a second trigger while loading
        // does nothing.
        if (!pullLoadEnable || loading) {
            return;
        }
        loading = true;
        setFooterState(STATE_LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    /**
     * Resizing the container's layout params is what makes the header row grow or shrink inside
     * the list.
     */
    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        lp.height = height;
        headerContainer.setLayoutParams(lp);
    }

    private void setHeaderState(int state) {
        headerProgress.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        headerHint.setText(state == STATE_READY ? R.string.xlistview_header_hint_ready
                : state == STATE_LOADING ? R.string.xlistview_header_hint_loading : R.string.xlistview_header_hint_normal);
    }

    private void setFooterState(int state) {
        footerProgress.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        footerHint.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
                : state == STATE_LOADING ? R.string.xlistview_footer_hint_loading : R.string.xlistview_footer_hint_normal);
    }
}
